/*
 * Lets the user pick an ingredient through three chained spinners read from Realm, category,
 * sub-category and ingredient, then opens that ingredient's screen. Choosing a category fills the
 * sub-category spinner from that category's sub-categories having a recipe. Choosing a
 * sub-category fills the ingredient spinner the same way, so mCategories, mSubCategories and
 * mIngredients hold the lists behind the spinner positions. Each spinner starts non-focusable, and
 * its first selection callback only flips it to focusable. Analytics events and the automatic
 * opening of the next spinner therefore happen only for later selections. The submit button reads
 * the chosen ingredient back from mIngredients.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import io.realm.RealmList;
import io.realm.RealmResults;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.entities.IngredientCategory1Entity;
import jp.co.briratia.babyfood.models.entities.IngredientCategory2Entity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.view.activity.IngredientActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IngredientCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IngredientCategoryFragment extends Fragment {

    /**
     * Attaches an empty argument bundle; no key is read from it in onCreate.
     */
    public static IngredientCategoryFragment newInstance() {
        IngredientCategoryFragment fragment = new IngredientCategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public IngredientCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ingredient_category, container, false);
        setupView(view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Notified of interaction events in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Only cleared in onDetach here; onButtonPressed forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    private Spinner mIngredientCategorySpinner;
    private Spinner mIngredientSubCategorySpinner;
    private Spinner mIngredientSpinner;
    private Button mSubmitButton;
    /**
     * Backing lists for the three spinners: index i in a spinner's adapter matches index i in its
     * list, because each adapter is filled by iterating the same list in order.
     */
    private RealmResults<IngredientCategory1Entity> mCategories;
    private RealmList<IngredientCategory2Entity> mSubCategories;
    private RealmList<IngredientEntity> mIngredients;

    private void setupView(View view) {
        mIngredientCategorySpinner = view.findViewById(R.id.spinner);
        mIngredientSubCategorySpinner = view.findViewById(R.id.spinner2);
        mIngredientSpinner = view.findViewById(R.id.spinner3);
        mSubmitButton = view.findViewById(R.id.button);

        // Adapter for the top-level spinner; names are added in the order of mCategories so a
        // position maps straight back to its entity.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // All top-level categories from the default Realm, with no filter or sort applied here.
        mCategories = RealmManager.Companion.getInstance().getDefaultRealm().where(IngredientCategory1Entity.class).findAll();

        // 食材の大カテゴリーをセットします。
        for (IngredientCategory1Entity entity : mCategories) adapter.add(entity.getName());

        mIngredientCategorySpinner.setAdapter(adapter);
        // Non-focusable marks the spinner as not yet touched; the first onItemSelected call only
        // flips it to focusable and sends no event.
        mIngredientCategorySpinner.setFocusable(false);
        mIngredientCategorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes mCategories directly, which holds because the adapter
                        // was filled in the same order; picking the second name, for example,
                        // reads mCategories.get(1).
                        mSubCategories = mCategories.get(position).getSubCategoriesHavingRecipe();

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (IngredientCategory2Entity entity : mSubCategories) adapter.add(entity.getName());
                        mIngredientSubCategorySpinner.setAdapter(adapter);
                        // Without sub-categories no ingredient is left to pick, so the previous
                        // category's ingredients go and nothing can be submitted.
                        if (mSubCategories.isEmpty()) {
                            mIngredientSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item));
                        }
                        mSubmitButton.setEnabled(!mSubCategories.isEmpty());

                        // At least two entries are needed before the spinner is enabled or
                        // auto-opened; with one sub-category it stays disabled on that single
                        // choice, and with none it is disabled and empty.
                        boolean hasCount = adapter.getCount() > 1;

                        mIngredientSubCategorySpinner.setEnabled(hasCount);

                        // Auto-opens the sub-category spinner only after a real user choice, when
                        // this spinner is already focusable. The next two spinners are made
                        // non-focusable first, so the callbacks triggered by their new adapters
                        // count as initial selections and send no event.
                        if (hasCount && parent.isFocusable()) {
                            mIngredientSubCategorySpinner.setFocusable(false);
                            mIngredientSpinner.setFocusable(false);

                            // Posted to the current thread's looper, so the dropdown opens 300 ms
                            // later instead of inside this callback.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mIngredientSubCategorySpinner.performClick();
                                }
                            }, 300);
                        }

                        // The first callback after being made non-focusable only re-arms the
                        // spinner; every later one counts as a user tap and is logged.
                        if (!parent.isFocusable()) {
                            parent.setFocusable(true);
                        } else if (parent.isFocusable()) {
                            FAEventName.TAPINGRERECIPEMODAL1_HOME.sendEvent(getContext());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Log.i("select", "onNothingSelected");
                    }
                });
        mIngredientSubCategorySpinner.setFocusable(false);
        mIngredientSubCategorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes mSubCategories as loaded by the latest category choice,
                        // the same list that filled this spinner's adapter.
                        mIngredients = mSubCategories.get(position).getIngredientsHavingRecipe();

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (IngredientEntity entity : mIngredients) adapter.add(entity.getName());
                        mIngredientSpinner.setAdapter(adapter);

                        // Same rule as for sub-categories: fewer than two ingredients leaves the
                        // ingredient spinner disabled and not auto-opened.
                        boolean hasCount = adapter.getCount() > 1;

                        mIngredientSpinner.setEnabled(hasCount);

                        if (hasCount && parent.isFocusable()) {
                            mIngredientSpinner.setFocusable(false);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mIngredientSpinner.performClick();
                                }
                            }, 300);
                        }

                        if (!parent.isFocusable()) {
                            parent.setFocusable(true);
                        } else if (parent.isFocusable()) {
                            // The event is sent only when the sub-category spinner offered a real
                            // choice, meaning more than one entry.
                            if (mIngredientSubCategorySpinner.getCount() > 1) {
                                FAEventName.TAPINGRERECIPEMODAL2_HOME.sendEvent(getContext());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Log.i("select", "onNothingSelected");
                    }
                });

        mIngredientSpinner.setFocusable(false);
        mIngredientSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Last spinner in the chain, so only the focus re-arm and the event remain
                        // here.
                        if (!parent.isFocusable()) {
                            parent.setFocusable(true);
                        } else if (parent.isFocusable() && mIngredientSpinner.getCount() > 1) {
                            FAEventName.TAPINGRERECIPEMODAL3_HOME.sendEvent(getContext());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Log.i("select", "onNothingSelected");
                    }
                });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected position indexes mIngredients, the list last loaded for the current
                // sub-category.
                IngredientEntity entity = mIngredients.get(mIngredientSpinner.getSelectedItemPosition());
                startActivity(IngredientActivity.createIntent(getContext(), entity));
                FAEventName.TAPINGRERECIPELISTBUTTON_HOME.sendEvent(getContext());
            }
        });

    }
}
