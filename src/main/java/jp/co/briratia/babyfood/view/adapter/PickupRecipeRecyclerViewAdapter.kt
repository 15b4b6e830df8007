/*
 * Shows a RealmResults of recipes in which every position except the last is an item row with the
 * recipe's name and image. The last position is a footer row built from that last recipe, with an
 * overlay image picked by its period. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder branches on the holder class. A tap on an
 * item row passes the recipe to the listener, while a tap on the footer passes the recipe's Period
 * instead. The count is read from mValues on each call, so it follows the results' current size.
 */
package jp.co.briratia.babyfood.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.realm.RealmResults

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.models.entities.RecipeEntity
import jp.co.briratia.babyfood.view.fragment.PickupRecipeFragment

/**
 * [RecyclerView.Adapter] that can display a [RecipeEntity]
 *
 */
class PickupRecipeRecyclerViewAdapter(
        private val mValues: RealmResults<RecipeEntity>,
        private val mListener: PickupRecipeFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // すべて表示のBUTTONかどうかの判別ビューコード
        private const val TYPE_FOOTER = 0
        /**
         * These are the only codes getItemViewType returns, and onCreateViewHolder throws for any
         * other code.
         */
        private const val TYPE_ITEM = 1
    }

    class ItemViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mRecipeNameView: TextView = mView.findViewById(R.id.recipe_name)
        val mRecipeImageView: ImageView = mView.findViewById(R.id.recipe_image)

        var mItem: RecipeEntity? = null

        override fun toString(): String {
            return super.toString() + " '" + mItem + "'"
        }
    }

    class FooterViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mOverlayImageView: ImageView = mView.findViewById(R.id.overlay_image)
        val mRecipeImageView: ImageView = mView.findViewById(R.id.recipe_image)

        var mItem: RecipeEntity? = null

        override fun toString(): String {
            return super.toString() + " '" + mItem + "'"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val footerView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_pickuprecipe_link, parent, false)
                FooterViewHolder(footerView)
            }
            TYPE_ITEM -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_pickuprecipe, parent, false)
                ItemViewHolder(itemView)
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The !! throws if the results return null at this position.
        val recipeEntity = mValues[position]!!

        when (holder) {
            is ItemViewHolder -> {
                holder.mItem = recipeEntity
                holder.mRecipeNameView.text = recipeEntity.name
                val thumbnailUrl = recipeEntity.middleImageUrl
                Picasso.get().load(thumbnailUrl).into(holder.mRecipeImageView)

                holder.mView.setOnClickListener {
                    mListener?.onListFragmentInteraction(holder.mItem)
                }
            }
            is FooterViewHolder -> {
                val period = Period.fromValue(recipeEntity.period)
                // Only FIRST, MEDIUM and LATTER have a footer image, and any other period throws.
                // So the last recipe in the results must have one of these three periods.
                val drawableResId = when (period) {
                    Period.FIRST -> R.mipmap.button_period_first
                    Period.MEDIUM -> R.mipmap.button_period_medium
                    Period.LATTER -> R.mipmap.button_period_latter
                    else -> throw RuntimeException("有効なリソースがありません。")
                }
                holder.mItem = recipeEntity
                holder.mOverlayImageView.setImageResource(drawableResId)
                Picasso.get().load(recipeEntity.middleImageUrl).into(holder.mRecipeImageView)

                // holder.mItem is read at tap time, so the tap uses the recipe from the holder's
                // latest bind.
                holder.mView.setOnClickListener {
                    mListener?.onListFragmentInteraction(Period.fromValue(holder.mItem!!.period))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    // 表示のタイプを返す
    override fun getItemViewType(position: Int): Int {
        // With 5 results, positions 0 to 3 are items and position 4 is the footer, so the last
        // recipe appears only as the footer. With a single result, the only row is the footer.
        return if (position == itemCount - 1) TYPE_FOOTER else TYPE_ITEM
    }
}
