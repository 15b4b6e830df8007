/*
 * Shows the ingredient list screen: ingredients grouped by first-level category, with a header row
 * of category image buttons that filter the list. onCreate builds ingredientCategoryMap once from
 * IngredientCategory1Model. Each filter tap builds a new IngredientListRowAdapter from lists
 * copied out of that map, while the row holders themselves stay shared. Tapping a row's eaten
 * check toggles EatenModel, refreshes the count and redraws the rows, and a memo tap opens
 * MemoDialogFragment. The account popup and backup banner depend on the ESFirebaseAuth
 * verification state, and initIngredientList must run before any adapter is built because
 * getIngredientList reads the map with !!.
 */
package jp.co.briratia.babyfood.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivityIngredientListBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.enumerate.IngredientListCategory
import jp.co.briratia.babyfood.enumerate.IngredientListSubCategory
import jp.co.briratia.babyfood.models.EatenModel
import jp.co.briratia.babyfood.models.IngredientCategory1Model
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.DataTransferAPI
import jp.co.briratia.babyfood.models.entities.IngredientEntity
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.models.popup.PopupModel
import jp.co.briratia.babyfood.view.BackupWarningBannerViewEventListener
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity
import jp.co.briratia.babyfood.view.adapter.IngredientListRowAdapter
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder
import jp.co.briratia.babyfood.view.fragment.MemoDialogFragment
import jp.co.briratia.babyfood.view.fragment.popup.IngredientAccountCreatePopupFragment
import jp.co.briratia.babyfood.view.parts.form.DfpFloatingBannerView
import jp.co.briratia.es.authentication.ESFirebaseAuth

import org.apache.commons.collections4.BidiMap
import org.apache.commons.collections4.bidimap.DualHashBidiMap

class IngredientListActivity : ApplicationAbstractActivity() {

    lateinit var binding: ActivityIngredientListBinding

    /**
     * Two-way map between each category and its header image button id. setButtonListener uses
     * getKey to go from a tapped id to its category, and changeCategoryImage goes from a category
     * to its id, so every id must be unique across categories.
     */
    private val categoryIdMap : BidiMap<IngredientListCategory,Int> =
        object : DualHashBidiMap<IngredientListCategory,Int>() {
            init {
                put(IngredientListCategory.VEGETABLES,     R.id.vegetablesImage)
                put(IngredientListCategory.FRUITS,         R.id.fruitImage)
                put(IngredientListCategory.FISHES,         R.id.fishImage)
                put(IngredientListCategory.MEATS,          R.id.meatImage)
                put(IngredientListCategory.CARBOHYDRATE,   R.id.carbohydrateImage)
                put(IngredientListCategory.BEANS,          R.id.beansImage)
                put(IngredientListCategory.DAIRYPRODUCTS,  R.id.dairyProductsImage)
                put(IngredientListCategory.OTHERS,         R.id.otherImage)
                put(IngredientListCategory.ALL,            R.id.allImage)
            }
        }

    private val popupModel = PopupModel()

    // カテゴリ Id に対する材料リスト
    private lateinit var ingredientCategoryMap : MutableMap<Int,ArrayList<IngredientListRowViewHolder>>

    /**
     * Replaced by a new instance on every category tap, so redraws through
     * changeIngredientListViewDataSource always reach the adapter currently on screen.
     */
    private lateinit var ingredientsRowAdapter : IngredientListRowAdapter

   private lateinit var listView : ListView
    /**
     * Inflated header view that holds the category buttons; their ids are looked up on this view,
     * not on the activity.
     */
    private lateinit var categoryView: View

    /**
     * Set in setupFloatingBanner; calls go through ?. so a null view is simply skipped.
     */
    private var dfpFloatingBannerView : DfpFloatingBannerView? = null

    /**
     * Only redraws the current rows so memo and eaten icons reflect stored state; it does not
     * rebuild or re-sort any list.
     */
    fun changeMemoState() {
        changeIngredientListViewDataSource()
    }

    /**
     * Order matters here: the map must exist before the first adapter, listView and categoryView
     * must be set before the listeners and images, and setEatenCount needs the adapter because it
     * triggers a redraw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIngredientListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDrawerLayout(R.id.drawer_layout)
        setNavigationView(R.id.nav_view)
        setDefaultToolbar(R.id.toolbar)
        setBottomNavigation(R.id.bottom_navigation)
        setupBackupWarningBanner()

        initIngredientList()

        ingredientsRowAdapter = IngredientListRowAdapter(
            this,
            0,
            getIngredientList(IngredientListCategory.ALL)
        )

        listView = findViewById(R.id.ingredient_list_list)
        categoryView = layoutInflater.inflate(R.layout.list_ingredient_category, null)
        // The header takes list position 0, so item clicks are resolved with getItemAtPosition
        // rather than by indexing the adapter directly.
        listView.addHeaderView(categoryView)
        listView.adapter = ingredientsRowAdapter

        setClickListener()
        setButtonListener()

        // Matches the initial adapter, which was built from the ALL category.
        changeCategoryImage(IngredientListCategory.ALL)

        val button :ImageButton = findViewById(R.id.warningButton)
        button.setOnClickListener{
            FAEventName.INGREDIENT_LIST_TAP_WARNING.sendEvent(this)
            val url = getString(R.string.ingredient_list_ng_url)
            val title = getString(R.string.ingredient_list_ng_title)
            startActivity(BrowserActivity.createIntent(this, url, title, false))
        }

        setEatenCount()

        showPopup()

        setupFloatingBanner()
    }

    override fun onResume() {
        super.onResume()
        setOnBackPressedAction(this)
    }

    /**
     * On every pause, data is posted for the verified user; nothing is sent when getUserIfVerified
     * yields null.
     */
    override fun onPause() {
        super.onPause()
        ESFirebaseAuth.getInstance(this).getUserIfVerified { user ->
            if (user != null) {
                DataTransferAPI.getInstance(this).post(user.uid)
            }
        }
    }

    private fun setClickListener() {
        // The branch is chosen by the id of the clicked view; any other id leaves the click
        // without effect.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, _ ->

            val itemAtPosition = listView.getItemAtPosition(position) ?: return@OnItemClickListener
            val listViewHolder = itemAtPosition as IngredientListRowViewHolder

            when (view.id) {
                R.id.eaten_check_row -> {
                    EatenModel.toggle(listViewHolder.getIngredient())
                    // Read after the toggle, so the icon shows the new state.
                    val imageEaten = listViewHolder.getIsEaten()
                    (view as ImageView).setImageResource(getEatenResource(imageEaten))
                    setEatenCount()
                    showPopup()
                }
                R.id.memo_row -> {
                    val fragment = MemoDialogFragment()
                    val arguments = Bundle()
                    arguments.putInt("IngredientId", listViewHolder.getIngredient().id)
                    fragment.setArguments(arguments)
                    fragment.show(supportFragmentManager, "memo")
                    showPopup()
                }
            }
        }
    }

    private fun setupFloatingBanner() {
        val dfpAdUnitId = getString(R.string.dfp_ingredient_list_floating_banner_ad_unit_id)
        dfpFloatingBannerView = findViewById(R.id.dfp_floating_banner_view)

        dfpFloatingBannerView?.configure(this, dfpAdUnitId, this)
    }

    /**
     * Concatenates the stored lists in the order of category.categoryIds, each starting with its
     * header row. The returned list is new, but the holders in it are the same objects as in the
     * map, and !! throws if an id has no entry.
     */
    private fun getIngredientList(category: IngredientListCategory) : ArrayList<IngredientListRowViewHolder> {
        val ingredientsRowArrayList = ArrayList<IngredientListRowViewHolder>()

        category.categoryIds.forEach { categoryId ->
            ingredientsRowArrayList.addAll(ingredientCategoryMap[categoryId]!!)
        }

        return ingredientsRowArrayList
    }

    /**
     * Each first-level category becomes one list: a header holder for the category followed by its
     * visible ingredients, sorted. A category with no visible ingredients still gets a list
     * holding only its header.
     */
    private fun initIngredientList() {

        val category1EntityList = IngredientCategory1Model.findAll()

        ingredientCategoryMap = HashMap<Int,ArrayList<IngredientListRowViewHolder>>()

        val comparator = object : Comparator<IngredientListRowViewHolder> {
            override fun compare(i1: IngredientListRowViewHolder, i2: IngredientListRowViewHolder): Int {
                // Arguments are swapped (i2 before i1), so higher scores come first.
                return getIntegerForSort(i2.ingredient).compareTo(getIntegerForSort(i1.ingredient))
            }

            // 各時期の可否とレシピの有無から並び順の値を求める
            private fun getIntegerForSort(ingredientEntity: IngredientEntity): Int {
                val firstPeriodLabels = listOf("first_period_alright", "first_period_possible", "first_period_prohibited")
                val mediumPeriodLabels = listOf("medium_period_alright", "medium_period_possible", "medium_period_prohibited")
                val latterPeriodLabels = listOf("latter_period_alright", "latter_period_possible", "latter_period_prohibited")

                val hasRecipes = !ingredientEntity.recipes.isEmpty()

                // Weights keep earlier periods dominant: the most the later parts can add is
                // 300+30+1 = 331, under the 1000 step. For example, first alright (3000) plus
                // medium possible (100) plus latter prohibited (0) plus recipes (1) gives 3101. A
                // label missing from a list gives index -1 and adds 0, the same as prohibited.
                var sortValue = 0
                when (firstPeriodLabels.indexOf(ingredientEntity.firstPeriodEdible)) {
                    0 -> sortValue = 3000
                    1 -> sortValue = 1000
                }
                when (mediumPeriodLabels.indexOf(ingredientEntity.mediumPeriodEdible)) {
                    0 -> sortValue += 300
                    1 -> sortValue += 100
                }
                when (latterPeriodLabels.indexOf(ingredientEntity.latterPeriodEdible)) {
                    0 -> sortValue += 30
                    1 -> sortValue += 10
                }

                return if (hasRecipes) sortValue + 1 else sortValue
            }
        }

        category1EntityList.forEach { category1Entity ->
            val ingredientsRowArrayList = ArrayList<IngredientListRowViewHolder>()

            val category1RowViewHolder = IngredientListRowViewHolder()
            category1RowViewHolder.setCategory1(category1Entity)

            ingredientsRowArrayList.add(category1RowViewHolder)

            val ingredientsRows = ArrayList<IngredientListRowViewHolder>()

            category1Entity.subCategories.forEach{ category2Entity->
                category2Entity.ingredients.forEach{ingredientEntity ->

                    if (ingredientEntity.hideFlag) {
                        // Returns from the inner lambda only, skipping this hidden ingredient
                        // while continuing with the rest.
                        return@forEach
                    }

                    val ingredientsRowViewHolder = IngredientListRowViewHolder()

                    ingredientsRowViewHolder.setCategory1(category1Entity)
                    ingredientsRowViewHolder.setCategory2(category2Entity)
                    ingredientsRowViewHolder.setIngredient(ingredientEntity)

                    ingredientsRows.add(ingredientsRowViewHolder)
                }
            }

            // Collections.sort is stable, so ingredients with equal scores keep their source
            // order.
            Collections.sort(ingredientsRows, comparator)

            ingredientsRowArrayList.addAll(ingredientsRows)

            // Keyed by the first-level category id; a repeated id would overwrite the earlier
            // list.
            ingredientCategoryMap[category1Entity.id] = ingredientsRowArrayList
        }
    }

    /**
     * Updates the eaten total and redraws the rows, so both reflect the latest EatenModel state.
     */
    private fun setEatenCount() {
        val numberOfEaten = EatenModel.count().toString()
        findViewById<TextView>(R.id.numberOfEaten).text = numberOfEaten
        changeIngredientListViewDataSource()
    }

    /**
     * listViewのアダプタに関するコールバックを呼び出す
     */
    private fun changeIngredientListViewDataSource() {
        // Redraws from the same backing list without creating a new adapter.
        ingredientsRowAdapter.setNotifyOnChange(false)
        ingredientsRowAdapter.notifyDataSetChanged()
    }

    private fun setButtonListener() {
        val context = this
        categoryIdMap.forEach {
                (_,buttonId) ->
            categoryView.findViewById<ImageView>(buttonId).setOnClickListener {
                // The tapped view's id, which is the buttonId this listener was attached for.
                val categoryId = it.id
                val category = categoryIdMap.getKey(categoryId)

                // A fresh adapter per tap, built from the shared row holders of the chosen
                // category.
                ingredientsRowAdapter =
                    IngredientListRowAdapter(
                        context,
                        0,
                        getIngredientList(category)
                    )

                listView.adapter = ingredientsRowAdapter

                changeCategoryImage(category)

                val params = HashMap<String, String>()
                params["category"] = category.name
                // Inside this lambda, this is the activity, which is passed as the event context.
                FAEventName.TAPINGRECATEGORY_INGRELIST_.sendEvent(this,params)
            }
        }
    }

    /**
     * All buttons are first set to their off image, then the chosen one to its on image. When ALL
     * is chosen, every button, ALL included, is then set to allOnImage, overriding the on image
     * just applied.
     */
    private fun changeCategoryImage(category : IngredientListCategory) {

        // 全ての画像をデフォルトに戻す
        resetCategoryImage()

        // 選択されたカテゴリの画像を変える
        val onButtonId = categoryIdMap[category]!!
        val onImageView = categoryView.findViewById<ImageView>(onButtonId)
        onImageView.setImageResource(category.onImage)

        if (category == IngredientListCategory.ALL) {
            categoryIdMap.keys.forEach{
                val buttonId = categoryIdMap[it]!!
                val imageView = categoryView.findViewById<ImageView>(buttonId)
                imageView.setImageResource(it.allOnImage)
            }
        }
    }

    private fun resetCategoryImage() {
        categoryIdMap.forEach { (category,buttonId) ->
            val imageView = categoryView.findViewById<ImageView>(buttonId)
            imageView.setImageResource(category.offImage)
        }
    }

    /**
     * Called on create and after each eaten toggle or memo tap. The displayed flag is saved
     * through UserModel before the fragment is shown.
     */
    private fun showPopup() {
        if (popupModel.canShowAccountRegisterPopup(this)) {
            UserModel.setIngredientPopupDisplayed(this)
            val fragment = IngredientAccountCreatePopupFragment()
            fragment.show(supportFragmentManager, "IngredientAccountCreatePopupFragment")
            FAEventName.REGISTRATION_POPUP_INGRELIST_SCREENVIEW.sendEvent(this)
        }
    }

    private fun setupBackupWarningBanner() {
        binding.backupWarningBannerView.configure(
            object: BackupWarningBannerViewEventListener {
                override fun onClickBanner() {
                    val signupProvidersIntent = Intent(applicationContext, SignupProvidersActivity::class.java)
                    signupProvidersIntent.putExtra("transferSourceSignupActivityName", AuthEventName.IngredientListBackUpBanner.toString())
                    startActivity(signupProvidersIntent)
                    FAEventName.INGRELIST_REGISTRATION_BACKUP_TAP.sendEvent(applicationContext)
                }
            },
            "food_list"
        )

        // The block waits until the activity is first resumed, then hides the banner for a
        // verified user and shows it otherwise.
        lifecycleScope.launchWhenResumed {
            ESFirebaseAuth.getInstance(applicationContext).getUserIfVerified { user ->
                binding.backupWarningBannerView.visibility = if (user != null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so it is shared by the whole process rather than by each
         * activity instance.
         */
        private var isFirstCreate = true

        @JvmStatic
        fun createIntent(context: Context) : Intent {
            // The screen-view event goes out only on the first createIntent call in the process,
            // whichever overload is used.
            sendScreenViewLogIfNeeded(context)
            return Intent(context, IngredientListActivity::class.java)
        }

        fun createIntent(context: Context, isOpenDrawer: Boolean) : Intent {
            sendScreenViewLogIfNeeded(context)
            val intent = Intent(context, IngredientListActivity::class.java)
            intent.putExtra("jp.co.briratia.babyfood.INTENT_IS_OPEN_DRAWER", isOpenDrawer)
            return intent
        }

        @JvmStatic
        fun getTitleImageResource(ingredientCategory1Id : Int?) : Int {
            return IngredientListSubCategory.getFromId(ingredientCategory1Id).resource
        }

        @JvmStatic
        fun getEatenBackgroundColor(isEaten: Boolean) : Int {
            return if (isEaten) {
                R.color.ingredient_list_eaten_background_on
            } else {
                R.color.ingredient_list_eaten_background_off
            }
        }

        @JvmStatic
        fun getEatenResource(isEaten: Boolean) : Int {
            return if (isEaten) {
                R.mipmap.check_on
            } else {
                R.mipmap.check_off
            }
        }

        @JvmStatic
        fun getMemoResource(memoExists: Boolean) : Int {
            return if (memoExists) {
                R.mipmap.memo_on
            } else {
                R.mipmap.memo_off
            }
        }

        /**
         * The same labels used for sorting; null or any unknown label falls to the bad image, as
         * does a prohibited label.
         */
        @JvmStatic
        fun getPeriodResource(label: String?): Int {
            return when(label) {
                "latter_period_alright", "medium_period_alright", "first_period_alright" ->
                    R.mipmap.good
                "latter_period_possible", "medium_period_possible", "first_period_possible" ->
                    R.mipmap.poor
                else ->
                    R.mipmap.bad
            }
        }

        private fun sendScreenViewLogIfNeeded(context: Context) {
            if (isFirstCreate) {
                FAEventName.INGREDIENT_LIST_SCREENVIEW.sendEvent(context)
                isFirstCreate = false
            }
        }
    }
}
