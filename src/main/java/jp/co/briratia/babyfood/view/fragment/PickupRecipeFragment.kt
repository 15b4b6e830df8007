/*
 * Shows a fixed two-by-two grid of picked recipes for one feeding period on the home screen. The
 * period comes from a serialized argument set by newInstance, and onCreateView asks
 * PickupRecipeModel for four recipes for it. Taps reach the listener declared near the end of the
 * class, which opens the recipe detail or the period's full recipe list and logs an analytics
 * event. The grid does not scroll, so it can sit inside a scrolling parent.
 */
package jp.co.briratia.babyfood.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.enumerate.Period
import jp.co.briratia.babyfood.models.PickupRecipeModel
import jp.co.briratia.babyfood.models.entities.RecipeEntity
import jp.co.briratia.babyfood.view.activity.RecipeActivity
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity
import jp.co.briratia.babyfood.view.adapter.PickupRecipeRecyclerViewAdapter

class PickupRecipeFragment : Fragment() {

    private val mColumnCount = 2
    /**
     * Set only in onCreate; without arguments it is never set and the first read in onCreateView
     * throws.
     */
    private lateinit var mPeriod: Period
    private val mRowCount = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A null period stored by newInstance fails this cast, so callers must pass a non-null
            // Period.
            mPeriod = requireArguments().getSerializable(ARG_PERIOD) as Period
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pickuprecipe_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            val context = view.getContext()
            // Vertical scrolling is turned off so the grid shows all its rows at full height.
            view.layoutManager = object: GridLayoutManager(context, mColumnCount) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // 表示するピックアップレシピの件数
            val pickupCount = mColumnCount * mRowCount
            val pickupRecipes = PickupRecipeModel.pickup(pickupCount, mPeriod)
            view.adapter = PickupRecipeRecyclerViewAdapter(
                    pickupRecipes,
                    mListener
            )
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(period: Period)
        fun onListFragmentInteraction(item: RecipeEntity?)
    }

    /**
     * Declared after onDetach but still set when the object is built, before onCreate runs.
     */
    private var mListener: OnListFragmentInteractionListener? = object : PickupRecipeFragment.OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(item: RecipeEntity?) {
            startActivity(RecipeDetailActivity.createIntent(context, item))
            val params = HashMap<String, String>()
            // The fragment's own period is sent as the event parameter, not a value taken from the
            // tapped recipe.
            params["period"] = mPeriod.value
            FAEventName.TAPRECIPE_HOME_.sendEvent(context, params)
        }

        override fun onListFragmentInteraction(period: Period) {
            startActivity(RecipeActivity.createIntent(context, period))
            // The event is chosen from the fragment's period, not the period passed in; any period
            // besides these three logs nothing.
            when (mPeriod) {
                Period.FIRST -> FAEventName.TAPFIRSTPERIODRECIPELIST_HOME.sendEvent(context)
                Period.MEDIUM -> FAEventName.TAPMEDIUMPERIODRECIPELIST_HOME.sendEvent(context)
                Period.LATTER -> FAEventName.TAPLATTERPERIODRECIPELIST_HOME.sendEvent(context)
                else -> {}
            }
        }
    }

    companion object {
        private const val ARG_PERIOD = "period"

        @JvmStatic
        fun newInstance(period: Period?): PickupRecipeFragment {
            val fragment = PickupRecipeFragment()
            val args = Bundle()
            // Serialized as a whole and read back with getSerializable in onCreate.
            args.putSerializable(ARG_PERIOD, period)
            fragment.arguments = args
            return fragment
        }
    }
}
