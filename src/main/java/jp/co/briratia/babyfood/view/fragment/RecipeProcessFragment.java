/*
 * Lists the numbered preparation steps of one recipe. The recipe is loaded by id in onCreate, and
 * onCreateView inflates one row per step into the root LinearLayout, showing the step number and
 * its text in the order returned by getProcesses.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecipeProcessEntity;

public class RecipeProcessFragment extends Fragment {
    private static final String ARG_RECIPE_ID = "recipeId";

    private RecipeEntity mRecipe;

    public RecipeProcessFragment() {
    }

    public static RecipeProcessFragment newInstance(RecipeEntity recipe) {
        RecipeProcessFragment fragment = new RecipeProcessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECIPE_ID, recipe.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Only the id travels in the arguments, so the recipe is fetched again each time the
            // fragment is created. Without arguments, mRecipe stays null, yet onCreateView reads
            // it.
            mRecipe = RecipeModel.find(getArguments().getInt(ARG_RECIPE_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.fragment_recipeprocess_list, container, false);

        for (RecipeProcessEntity process : mRecipe.getProcesses()) {
            // Each row is inflated against container without being attached. It is then added to
            // rootView with fresh WRAP_CONTENT parameters, which replace any it was inflated with.
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.fragment_recipeprocess, container, false);

            TextView idText = layout.findViewById(R.id.id);
            TextView contentText = layout.findViewById(R.id.content);

            idText.setText(String.valueOf(process.getStep()));
            contentText.setText(process.getContent());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(layout, params);
        }

        return rootView;
    }
}
