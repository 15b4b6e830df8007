/*
 * Lists the user's favorite recipes for one feeding period and opens a recipe's detail screen when
 * an item is tapped. The period arrives as a string argument set by newInstance and is read back
 * in onCreate. onViewCreated builds the adapter from the favorites stored for that period, and
 * onResume reloads them, so favorites added or removed on other screens show up on return. An
 * empty list shows the blank view in place of the rows.
 */
package jp.co.briratia.babyfood.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.enumerate.SearchField
import jp.co.briratia.babyfood.models.RecipeFavoriteModel
import jp.co.briratia.babyfood.models.SearchQuery
import jp.co.briratia.babyfood.models.entities.RecipeEntity
import jp.co.briratia.babyfood.view.DividerItemDecoration
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity
import jp.co.briratia.babyfood.view.adapter.FavoriteRecipeRecyclerViewAdapter

class FavoriteRecipeFragment : Fragment() {
    private var mFavoriteRecipeRecyclerViewAdapter: FavoriteRecipeRecyclerViewAdapter? = null
    private var recipesList: List<RecipeEntity>? = null
    private var mPeriod = Period.ALL
    /**
     * Given to the adapter as the tap handler; each tap opens the detail screen for the tapped
     * recipe.
     */
    private var mListener: OnListFragmentInteractionListener? = object : OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(item: RecipeEntity) {
            startActivity(RecipeDetailActivity.createIntent(context, item))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was made without arguments, so it must come from
        // newInstance.
        mPeriod = Period.fromValue(requireArguments().getString(ARG_PERIOD))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recipe_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Favorites whose recipe is null are dropped, so the list can be shorter than the stored
        // favorites.
        recipesList = RecipeFavoriteModel.findAllByPeriod(mPeriod)
                .mapNotNull { it.recipe }
        // A period-only query is handed to the adapter with the list.
        val searchQuery = SearchQuery()
        searchQuery.period = mPeriod
        searchQuery.searchField = SearchField.PERIOD
        mFavoriteRecipeRecyclerViewAdapter = FavoriteRecipeRecyclerViewAdapter(
                requireContext(),
                recipesList,
                searchQuery,
                mListener
        )

        // Set the adapter
        val recyclerView: RecyclerView = requireView().findViewById(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        recyclerView.adapter = mFavoriteRecipeRecyclerViewAdapter

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        recipesList = RecipeFavoriteModel.findAllByPeriod(mPeriod)
                .mapNotNull { it.recipe }
        // recipesList was assigned on the line before, so the non-null assertion cannot fail here.
        mFavoriteRecipeRecyclerViewAdapter?.updateDataSource(recipesList!!)
        recipesList?.let {
            toggleBlankImageVisibility(it.isEmpty())
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the fragment's own reference; the adapter keeps the one it was given when it was
        // built.
        mListener = null
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: RecipeEntity)
    }

    private fun toggleBlankImageVisibility(visible: Boolean) {
        // INVISIBLE keeps the blank view's space in the layout rather than removing it.
        requireView().findViewById<TextView>(R.id.blank_view).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        private const val ARG_PERIOD = "period"

        @JvmStatic
        fun newInstance(period: Period): FavoriteRecipeFragment {
            val fragment = FavoriteRecipeFragment()
            val args = Bundle().apply {
                // The period is stored as its string value and mapped back with Period.fromValue
                // in onCreate.
                putString(ARG_PERIOD, period.value)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
