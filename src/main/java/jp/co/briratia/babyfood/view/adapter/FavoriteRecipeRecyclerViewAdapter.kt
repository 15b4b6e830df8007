/*
 * Binds a nullable list of favorite recipes into rows that show the name, a Picasso-loaded
 * thumbnail, the ingredient names and one period badge. Whether the badge shows depends on the
 * search query given at construction: it is hidden only for a period search on a single period. A
 * tap passes the recipe to the listener and then sends the TAPRECIPE_FAVOLIST_ event with the
 * recipe id. With no listener, a tap does nothing. updateDataSource replaces the list and redraws
 * every row.
 */
package jp.co.briratia.babyfood.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.enumerate.SearchField
import jp.co.briratia.babyfood.models.SearchQuery
import jp.co.briratia.babyfood.models.entities.RecipeEntity
import jp.co.briratia.babyfood.view.fragment.FavoriteRecipeFragment

class FavoriteRecipeRecyclerViewAdapter(private val mContext: Context,
                                        private var recipes: List<RecipeEntity>?,
                                        private val mQuery: SearchQuery,
                                        private val mListener: FavoriteRecipeFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<FavoriteRecipeRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTitleView: TextView = mView.findViewById(R.id.title)
        val mIngredientView: TextView = mView.findViewById(R.id.ingredient)
        val mThumbnailImageView: ImageView = mView.findViewById(R.id.thumbnail)
        private val mPeriodAllView: TextView = mView.findViewById(R.id.period_all)
        private val mPeriodFirstView: TextView = mView.findViewById(R.id.period_first)
        private val mPeriodMediumView: TextView = mView.findViewById(R.id.period_medium)
        private val mPeriodLatterView: TextView = mView.findViewById(R.id.period_latter)

        var mItem: RecipeEntity? = null

        override fun toString(): String {
            return super.toString() + " '" + mTitleView.text + "'"
        }

        /**
         * Hides all four badges first, so a recycled holder never keeps the badge from its
         * previous recipe. When display is true it then shows exactly one badge: the FIRST, MEDIUM
         * or LATTER badge by period, and the all badge for any other value from Period.fromValue.
         * mItem must already be set, as onBindViewHolder does before calling this.
         */
        fun updatePeriodView(display: Boolean) {
            val period = Period.fromValue(mItem!!.period)

            val periodViews = arrayOf<View>(
                    mPeriodAllView,
                    mPeriodFirstView,
                    mPeriodMediumView,
                    mPeriodLatterView
            )

            periodViews.forEach {
                it.visibility = View.INVISIBLE
            }

            if (!display) {
                return
            }

            when (period) {
                Period.FIRST -> mPeriodFirstView.visibility = View.VISIBLE
                Period.MEDIUM -> mPeriodMediumView.visibility = View.VISIBLE
                Period.LATTER -> mPeriodLatterView.visibility = View.VISIBLE
                else -> mPeriodAllView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_recipe, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding when the list is null or holds null at this position. A null
        // list already reports zero items.
        val recipe = recipes?.get(position) ?: return
        holder.mItem = recipe
        holder.mTitleView.text = recipe.name
        Picasso.get().load(recipe.smallImageUrl).into(holder.mThumbnailImageView)
        // Ingredients named A and B give "A｜B". An empty ingredient list leaves the text empty.
        holder.mIngredientView.text = TextUtils.join("｜", recipe.ingredients.map { it.name })

        // A PERIOD search for FIRST gives false and hides every badge. A non-period search, or a
        // PERIOD search for ALL, gives true.
        val display = mQuery.searchField != SearchField.PERIOD || mQuery.period == Period.ALL
        holder.updatePeriodView(display)

        // The listener is set again on each bind, so the captured recipe always matches the row's
        // current position.
        holder.mView.setOnClickListener {
            mListener?.let {
                mListener.onListFragmentInteraction(recipe)

                val params = mutableMapOf(
                        "recipe_id" to recipe.id.toString()
                )
                FAEventName.TAPRECIPE_FAVOLIST_.sendEvent(mContext, params)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return recipes?.size ?: 0
    }

    /**
     * notifyDataSetChanged rebinds every row rather than computing what changed.
     */
    fun updateDataSource(recipes: List<RecipeEntity>) {
        this.recipes = recipes
        notifyDataSetChanged()
    }
}
