/*
 * Shows the recipes that use one ingredient, filtered by a period chosen from a row of period
 * buttons. onCreate looks up the ingredient by the id in the intent extra, and setupView then
 * builds one IngredientPeriodButton for each Period value. Tapping an allowed button stores its
 * period in the activity's mPeriod and calls updateViews. updateViews restyles every button,
 * searches on the ingredient name and period, shows or hides the empty view, and swaps in a new
 * RecipeFragment. mIngredient is read with !! throughout, so it must be loaded before setupView
 * runs.
 */
package jp.co.briratia.babyfood.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.enumerate.SearchField
import jp.co.briratia.babyfood.models.IngredientModel
import jp.co.briratia.babyfood.models.RecipeModel
import jp.co.briratia.babyfood.models.SearchQuery
import jp.co.briratia.babyfood.models.entities.IngredientEntity
import jp.co.briratia.babyfood.view.fragment.RecipeFragment

class IngredientActivity : ApplicationAbstractActivity() {

    /**
     * Stays null until onCreate; if IngredientModel.find returns null, the first !! in setupView
     * throws.
     */
    private var mIngredient : IngredientEntity? = null
    /**
     * The selected period, shared with every button's click handler; starting at ALL makes the ALL
     * button active on first display.
     */
    private var mPeriod = Period.ALL
    private val mContext : Context = this

    /**
     * Filled in setupView in Period.values() order, one entry per period.
     */
    private val mIngredientPeriodButton = ArrayList<IngredientPeriodButton>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the extra is missing, for example when the activity is not started
        // through createIntent.
        val id = intent.getIntExtra(ARG_INGREDIENT_ID, 0)
        mIngredient =  IngredientModel.find(id)

        // Set view.
        setContentView(R.layout.activity_ingredient)

        // These base-class setters receive ids from activity_ingredient, so they run after
        // setContentView.
        setDrawerLayout(R.id.drawer_layout)
        setNavigationView(R.id.nav_view)
        setDefaultToolbar(R.id.toolbar)
        setBottomNavigation(R.id.bottom_navigation)

        setupView()
    }

    private fun setupView() {
        title = "「${mIngredient!!.name}」を使ったレシピ"

        // Each button view is found by its resource name, ingredient_button_<value>; getIdentifier
        // returns 0 when the layout has no such id.
        Period.values().forEach { period ->
            val viewId = resources.getIdentifier("ingredient_button_${period.value}",  "id", packageName)
            // Create button object.
            val buttonObject = IngredientPeriodButton(period, findViewById<View>(viewId))

            // Setup view
            buttonObject.setupViews()
            mIngredientPeriodButton.add(buttonObject)
        }

        updateViews()
    }

    private fun updateViews() {
        // Exactly one button is styled active: the one whose period equals the activity's mPeriod.
        mIngredientPeriodButton.forEach { b ->
            if (b.mPeriod == mPeriod) {
                b.updateViewActive()
            } else {
                b.updateViewInactive()
            }
        }

        val query = SearchQuery()
        query.keyword = mIngredient!!.name
        query.period = mPeriod
        query.searchField = SearchField.INGREDIENT

        // Show empty view
        val emptyView = findViewById<View>(R.id.empty_view)
        // The search result only decides the empty view's visibility; the fragment gets the same
        // query and loads its own list.
        val searched = RecipeModel.search(query)
        if (searched.isNotEmpty()) {
            emptyView.visibility = View.INVISIBLE
        } else {
            emptyView.visibility = View.VISIBLE
        }

        // Load RecipeFragment.
        val recipeFragment = RecipeFragment.newInstance(query, mIngredient)

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // replace, not add, keeps repeated taps from stacking fragments in the container.
        transaction.replace(R.id.container, recipeFragment, "recipeFragment")
        transaction.commit()
    }

    /**
     * Inner, so that it can use the activity's resources, mIngredient and updateViews; its own
     * mPeriod shadows the activity's field.
     */
    private inner class IngredientPeriodButton(var mPeriod: Period, var mIngredientButton: View) {

        fun setupViews() {
            // Set up period name.
            val title = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_title)
            // The title is a string resource named after the period's value.
            val resourceId = resources.getIdentifier(mPeriod.value, "string", packageName)
            title.text = getString(resourceId)

            // If period is not ALL, start setupping.
            val subtitle = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_subtitle)
            // ALL gets no months subtitle and no edible icon; the same check in the update methods
            // leaves those views untouched.
            if (mPeriod != Period.ALL) {
                // Set up 'months' text.
                val monthsResourceId = resources.getIdentifier("${mPeriod.value}_months", "string", packageName)
                subtitle.text = getString(monthsResourceId)

                // Set up image of edible.
                val edibleImage = mIngredientButton.findViewById<ImageView>(R.id.ingredient_period_edible_image)
                setPeriodEdibleDrawable(edibleImage, mPeriod, false)
            }

            // Set onClickListener.
            if (!isProhibited()) {
                // Only attached when the ingredient is not prohibited for this period, so a
                // prohibited period can never become the selection.
                mIngredientButton.setOnClickListener {
                    // The qualified this is needed because the bare mPeriod here would mean the
                    // button's own property.
                    this@IngredientActivity.mPeriod = this.mPeriod
                    updateViews()
                }
            }
        }

        fun updateViewActive() {
            val title = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_title)
            title.setTextColor(ContextCompat.getColor(mContext, R.color.mainText))
            title.setTypeface(Typeface.DEFAULT_BOLD)

            // Set background of button.
            val button = mIngredientButton.findViewById<View>(R.id.ingredient_period_button)
            setButtonBackground(button, mPeriod, true)

            // If period is not ALL, start setupping.
            if (mPeriod != Period.ALL) {
                val subtitle = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_subtitle)
                subtitle.setTextColor(ContextCompat.getColor(mContext, R.color.mainText))
                subtitle.setTypeface(Typeface.DEFAULT_BOLD)

                // Set up image of edible.
                val image = mIngredientButton.findViewById<ImageView>(R.id.ingredient_period_edible_image)
                setPeriodEdibleDrawable(image, mPeriod, true)
            }
        }

        fun updateViewInactive() {
            val title = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_title)
            title.setTextColor(ContextCompat.getColor(mContext, R.color.inactive))
            title.setTypeface(Typeface.DEFAULT)

            // Set background of button.
            val button = mIngredientButton.findViewById<View>(R.id.ingredient_period_button)
            setButtonBackground(button, mPeriod, false)

            // If period is not ALL, start setupping.
            if (mPeriod != Period.ALL) {
                val subtitle = mIngredientButton.findViewById<TextView>(R.id.ingredient_period_button_subtitle)
                subtitle.setTextColor(ContextCompat.getColor(mContext, R.color.inactive))
                subtitle.typeface = Typeface.DEFAULT

                // Set up image of edible.
                val image = mIngredientButton.findViewById<ImageView>(R.id.ingredient_period_edible_image)
                setPeriodEdibleDrawable(image, mPeriod, false)
            }
        }

        /**
         * An active button gets a drawable named per period, ingredient_button_<value>_active;
         * every inactive button shares one drawable.
         */
        private fun setButtonBackground(button: View, period: Period, active: Boolean) {
            if (active) {
                val resourceId = resources.getIdentifier("ingredient_button_${period.value}_active", "drawable", packageName)
                button.background = ContextCompat.getDrawable(mContext, resourceId)
            } else {
                button.background = ContextCompat.getDrawable(mContext,  R.drawable.ingredient_period_button_inactive)
            }
        }

        private fun setPeriodEdibleDrawable(imageView: ImageView, period: Period, active: Boolean) {
            // ALL maps to an empty string, which matches none of the branches below, so the image
            // is left as it was.
            val edibleString = when(period) {
                Period.FIRST -> mIngredient!!.firstPeriodEdible
                Period.MEDIUM -> mIngredient!!.mediumPeriodEdible
                Period.LATTER -> mIngredient!!.latterPeriodEdible
                else -> ""
            }
            when {
                edibleString.contains("alright") -> {
                    if (active) {
                        imageView.setImageResource(R.mipmap.ic_circle)
                    } else {
                        imageView.setImageResource(R.mipmap.ic_circle_inactive)
                    }
                }
                edibleString.contains("possible") -> {
                    if (active) {
                        imageView.setImageResource(R.mipmap.ic_triangle)
                    } else {
                        imageView.setImageResource(R.mipmap.ic_triangle_inactive)
                    }
                }
                edibleString.contains("prohibited") -> {
                    // The cross has no inactive variant, so it looks the same whatever active is.
                    imageView.setImageResource(R.mipmap.ic_cross)
                }
            }
        }

        private fun isProhibited() : Boolean {
            // Uses the button's own mPeriod, so ALL always yields false and its button is always
            // clickable.
            val edibleString = when(mPeriod) {
                Period.FIRST -> mIngredient!!.firstPeriodEdible
                Period.MEDIUM -> mIngredient!!.mediumPeriodEdible
                Period.LATTER -> mIngredient!!.latterPeriodEdible
                else -> ""
            }
            return edibleString.contains("prohibited")
        }
    }

    companion object {
        private const val ARG_INGREDIENT_ID = "ingredientId"

        /**
         * Puts only the id into the intent; onCreate looks the entity up again with
         * IngredientModel.find.
         */
        @JvmStatic fun createIntent(context: Context?, ingredient: IngredientEntity) = Intent(context, IngredientActivity::class.java).apply {
            putExtra(ARG_INGREDIENT_ID, ingredient.id)
        }
    }

}
