/*
 * Builds the recipe search form on top of the SearchQuery owned by SearchActivity, and keeps a
 * live count of matching recipes. Each control's listener writes its value straight into that
 * shared query and then calls search(SEARCH_DELAY_TIME), which goes through a Handler so that only
 * the last change within 600 ms runs RecipeModel.search. onCreateView restores every control from
 * the query before attaching its listener, then runs one immediate search. The search button hands
 * the same query object to SearchResultActivity and is enabled only while the last search found at
 * least one recipe.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.Allergy;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.SuggestWordModel;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.TextViewHelper;
import jp.co.briratia.babyfood.view.activity.SearchActivity;
import jp.co.briratia.babyfood.view.activity.SearchResultActivity;
import jp.co.briratia.babyfood.view.adapter.SuggestWordAdapter;

public class SearchActivityFragment extends Fragment {
    
    /**
     * Delay in milliseconds before a change is searched; a further change within this window
     * cancels the pending search and restarts the wait.
     */
    private static final int SEARCH_DELAY_TIME = 600;
    
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; search(int) uses it to run the delayed searches.
     */
    private Handler mSearchHandler = new Handler();
    /**
     * The queued delayed search, or null when none is pending; search(int) cancels it before
     * posting a replacement, and the runnable clears it once it has run.
     */
    private Runnable mSearchRunnable;
    
    /**
     * Held by reference from the activity, so every edit made on this screen is what the search
     * button later passes on.
     */
    private SearchQuery mSearchQuery;
    /**
     * Result of the most recent search; its size drives both the count text and the search
     * button's enabled state.
     */
    private AbstractList<RecipeEntity> mRecipes;
    
    private RadioGroup mPeriodRadioGroup;
    private Switch mHandySwitch;
    /**
     * Filled in Allergy.values() order, so box i always stands for allergy i; the allergy listener
     * depends on this pairing.
     */
    private ArrayList<CheckBox> mAllergyCheckBoxes;
    private AutoCompleteTextView mKeywordView;
    private AutoCompleteTextView mExclusionKeywordView;
    private TextView mResultCountTextView;
    private Button mSearchButton;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        
        // The search field is forced to ALL on the shared query each time the view is created,
        // whatever it held before.
        mSearchQuery = ((SearchActivity)getActivity()).getSearchQuery();
        mSearchQuery.setSearchField(SearchField.ALL);
        
        mPeriodRadioGroup = view.findViewById(R.id.recipe_period);
        // State is restored before the listener is attached, so this initial check does not queue
        // a search; the switch and the check boxes follow the same order.
        updatePeriodRadioGroup();
        mPeriodRadioGroup.setOnCheckedChangeListener(mPeriodRadioGroupOnCheckedChangeListener);
        
        mHandySwitch = view.findViewById(R.id.handy);
        updateHandySwitch();
        mHandySwitch.setOnCheckedChangeListener(mHandySwitchOnCheckedChangeListener);
        
        Allergy[] allAllergies = Allergy.values();
        
        mAllergyCheckBoxes = new ArrayList<CheckBox>();
        List<Allergy> queryAllergies = Arrays.asList(mSearchQuery.getAllergies());
        
        for (Allergy allergy: allAllergies) {
            // Each box is looked up by the resource id whose name equals the allergy's value
            // string, which is what keeps the box list in enum order.
            CheckBox checkBox = view.findViewById(getResources().getIdentifier(allergy.getValue(), "id", getContext().getPackageName()));
            checkBox.setChecked(queryAllergies.contains(allergy));
            checkBox.setOnCheckedChangeListener(mAllergyCheckBoxOnCheckedChangeListener);
            mAllergyCheckBoxes.add(checkBox);
        }
        
        // One adapter over every suggest word feeds both the keyword and the exclusion keyword
        // fields.
        SuggestWordAdapter adapter = new SuggestWordAdapter(getContext(), R.layout.list_suggest_item, SuggestWordModel.getAllWords().toArray(new String[0]));
        
        mKeywordView = view.findViewById(R.id.keyword);
        mKeywordView.setSingleLine(true);
        mKeywordView.setThreshold(0);
        mKeywordView.setAdapter(adapter);
        
        // キーワードに含める検索語句
        String keyword = mSearchQuery.getKeyword();
        // A stored keyword is shown with a trailing space and the caret at the end, ready for the
        // next word; the watcher is attached only afterwards, so restoring the text does not queue
        // a search.
        if (keyword.length() > 0) {
            mKeywordView.setText(keyword + " ");
            mKeywordView.setSelection(mKeywordView.getText().length());
        }
        
        mKeywordView.addTextChangedListener(mKeywordTextWatcher);
        mKeywordView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion is picked, a space is appended and the caret moved to the end
                // so the next word can be typed; this setText also fires the keyword watcher and
                // queues a search.
                mKeywordView.setText(mKeywordView.getText() + " ");
                mKeywordView.setSelection(mKeywordView.getText().length());
            }
        });
    
        mExclusionKeywordView = view.findViewById(R.id.exclusion_keyword);
        mExclusionKeywordView.setSingleLine(true);
        mExclusionKeywordView.setThreshold(0);
        mExclusionKeywordView.setAdapter(adapter);
        // A stored exclusion keyword is shown as the keyword is, so the user sees what is excluded.
        String exclusionKeyword = mSearchQuery.getExclusionKeyword();
        if (exclusionKeyword.length() > 0) {
            mExclusionKeywordView.setText(exclusionKeyword + " ");
            mExclusionKeywordView.setSelection(mExclusionKeywordView.getText().length());
        }
        
        // キーワードを除外する検索語句
        mExclusionKeywordView.addTextChangedListener(mExclusionKeywordTextWatcher);
        mExclusionKeywordView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same step as for the keyword field: append a space, move the caret to the end,
                // and let the exclusion watcher queue a search.
                mExclusionKeywordView.setText(mExclusionKeywordView.getText() + " ");
                mExclusionKeywordView.setSelection(mExclusionKeywordView.getText().length());
            }
        });
        
        mResultCountTextView = view.findViewById(R.id.result_count);
        
        mSearchButton = view.findViewById(R.id.search);
        mSearchButton.setOnClickListener(searchButtonOnClickListener);
        
        // Immediate search, so the count and the button state match the restored query before any
        // input arrives.
        search();
        
        return view;
    }
    
    /**
     * 即時検索
     */
    private void search() {
        // Runs synchronously on the caller's thread and replaces mRecipes; the count and button
        // are then refreshed from the new list.
        mRecipes = RecipeModel.search(mSearchQuery);
        updateResultCount();
        updateSearchButton();
    }
    
    /**
     * 遅延検索
     */
    private void search(final int delay) {
        
        // Cancelling the queued run first makes a burst of changes end in a single search: three
        // edits made 200 ms apart run the search only once, 600 ms after the last edit.
        if (mSearchRunnable != null) {
            mSearchHandler.removeCallbacks(mSearchRunnable);
        }
        
        mSearchRunnable = new Runnable() {
            @Override
            public void run() {
                search();
                // Clearing the reference marks that nothing is pending any more.
                mSearchRunnable = null;
            }
        };
        
        mSearchHandler.postDelayed(mSearchRunnable, delay);
    }
    
    /**
     * 期間のRadioGroupのリスナー
     */
    private RadioGroup.OnCheckedChangeListener mPeriodRadioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            
            // Any id other than the three period buttons, including -1 when the group is cleared,
            // selects Period.ALL.
            switch (checkedId) {
                case R.id.first_period:
                    mSearchQuery.setPeriod(Period.FIRST);
                    break;
                case R.id.medium_period:
                    mSearchQuery.setPeriod(Period.MEDIUM);
                    break;
                case R.id.latter_period:
                    mSearchQuery.setPeriod(Period.LATTER);
                    break;
                default:
                    mSearchQuery.setPeriod(Period.ALL);
                    break;
            }
            Log.i("#change", String.valueOf(checkedId));
            search(SEARCH_DELAY_TIME);
        }
    };
    
    /**
     * 手軽さのSwitchのリスナー
     */
    private CompoundButton.OnCheckedChangeListener mHandySwitchOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            mSearchQuery.setHandy(checked);
            search(SEARCH_DELAY_TIME);
        }
    };
    
    /**
     * アレルギーのCheckBoxのリスナー
     */
    private CompoundButton.OnCheckedChangeListener mAllergyCheckBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            
            // The full allergy list is rebuilt from every box, not just the toggled one, pairing
            // box i with Allergy.values()[i]; with boxes 0 and 2 checked, the query gets the first
            // and third allergies.
            Allergy[] allAllergies = Allergy.values();
            ArrayList<Allergy> queryAllergies = new ArrayList<Allergy>();
            
            for (int i = 0, l = mAllergyCheckBoxes.size(); i < l; i++) {
                if (mAllergyCheckBoxes.get(i).isChecked()) {
                    queryAllergies.add(allAllergies[i]);
                }
            }
            
            mSearchQuery.setAllergies(queryAllergies.toArray(new Allergy[queryAllergies.size()]));
            search(SEARCH_DELAY_TIME);
        }
    };
    
    /**
     * 検索ボタンのリスナー
     */
    private View.OnClickListener searchButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The shared query is passed as it is, carrying every filter set on this screen.
            startActivity(SearchResultActivity.createIntent(getContext(), mSearchQuery));
            FAEventName.TAPSEARCHBUTTON_SEARCH.sendEvent(SearchActivityFragment.this.getContext());
        }
    };
    
    /**
     * キーワードTextWatcher
     */
    private TextWatcher mKeywordTextWatcher = new TextWatcher() {
        
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        
        @Override
        public void afterTextChanged(Editable editable) {
            // The raw text is stored, including any trailing space added after a suggestion was
            // picked.
            mSearchQuery.setKeyword(editable.toString());
            search(SEARCH_DELAY_TIME);
        }
    };
    
    /**
     * 除外キーワードTextWatcher
     */
    private TextWatcher mExclusionKeywordTextWatcher = new TextWatcher() {
        
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        
        @Override
        public void afterTextChanged(Editable editable) {
            // Same as the keyword watcher: store the raw text as the exclusion keyword, then queue
            // a delayed search.
            mSearchQuery.setExclusionKeyword(editable.toString());
            search(SEARCH_DELAY_TIME);
        }
    };
    
    /**
     * 期間を反映
     */
    private void updatePeriodRadioGroup() {
        // Maps the stored period to a radio button by using the period's value string as a
        // resource id name.
        int viewId = getResources().getIdentifier(mSearchQuery.getPeriod().getValue(), "id", getContext().getPackageName());
        mPeriodRadioGroup.check(viewId);
    }
    
    /**
     * 検索件数を反映
     */
    private void updateResultCount() {
        // The first count after the view is built is set directly while the text view is still
        // empty; later counts go through TextViewHelper.animateCount.
        if (mResultCountTextView.getText().length() == 0) {
            mResultCountTextView.setText(String.valueOf(mRecipes.size()));
        } else {
            TextViewHelper.animateCount(mResultCountTextView, mRecipes.size());
        }
    }
    
    /**
     * 手軽さを反映
     */
    private void updateHandySwitch() {
        mHandySwitch.setChecked(mSearchQuery.isHandy());
    }
    
    /**
     * 検索ボタンの状態を更新
     */
    private void updateSearchButton() {
        // 検索結果が０の場合はボタンを無効
        mSearchButton.setEnabled(mRecipes.size() > 0);
    }
}
