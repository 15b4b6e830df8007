/*
 * Builds each row of a ListView from a list in which an entry with no ingredient stands for a
 * category heading and every other entry is an ingredient row. Ingredient rows show the name,
 * which is underlined and tappable only when the ingredient has recipes. They also show a caution
 * icon, three period icons, and eaten and memo icons whose images and background come from static
 * helpers on IngredientListActivity. Taps on the eaten and memo icons are forwarded to the
 * ListView as item clicks carrying the icon's view id, so the list's own item click listener does
 * the work. Inedible ingredients get both icons disabled.
 */
package jp.co.briratia.babyfood.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.view.activity.IngredientActivity;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;

public class IngredientListRowAdapter extends ArrayAdapter<IngredientListRowViewHolder> {

    private LayoutInflater layoutInflater;

    public IngredientListRowAdapter(Context context, int textViewResourceId, ArrayList<IngredientListRowViewHolder> data) {
        super(context, textViewResourceId, data);
        // The inflater is fetched once here and reused for every row.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {

        IngredientListRowViewHolder ingredient = getItem(pos);

        // A new view is inflated on every call and the passed-in view is not reused, so nothing
        // from another row carries over, such as a listener or a text colour.
        if (ingredient.getIngredient() == null) {
            //食材がない場合はカテゴリの見出し行を表示
            view = layoutInflater.inflate(R.layout.list_ingredient_header, parent, false);
            TextView categoryTitle = view.findViewById(R.id.categoryTitle);
            categoryTitle.setText(ingredient.getCategory1().getName());
            ImageView headerTitleImage = view.findViewById(R.id.headerTitleImage);
            headerTitleImage.setImageResource(IngredientListActivity.getTitleImageResource(ingredient.getCategory1().getId()));
        } else {
            view = layoutInflater.inflate(R.layout.list_ingredient_row, parent, false);
            SpannableString ingredientName = new SpannableString(ingredient.getIngredient().getName());
            final TextView titleLabel = view.findViewById(R.id.ingredientTitle);


            //ここをレシピ有り無しでハイライトの有無を分岐させる。
            if(ingredient.getIngredient().getRecipes().isEmpty()){
                // A span from 0 to 0 covers no characters, so the names of ingredients without
                // recipes show no underline.
                ingredientName.setSpan(new UnderlineSpan(), 0, 0, 0);
            }else{
                ingredientName.setSpan(new UnderlineSpan(), 0, ingredient.getIngredient().getName().length(), 0);
            }

            if (ingredient.getIngredient().getInedible()) {
                // Inedible ingredients get a distinct title colour; the others keep the layout's
                // default colour because each row view is freshly inflated.
                titleLabel.setTextColor(getContext().getResources().getColor(R.color.prohibited_ingredient));
            }
            titleLabel.setText(ingredientName);

            //注意フラグがあれば注意ラベルを表示
            // INVISIBLE keeps the caution icon's space, so the period columns stay aligned across
            // rows.
            int cautionVisibility = ingredient.getIngredient().getCautionFlag() ? View.VISIBLE : View.INVISIBLE;

            ImageView cautionImage = view.findViewById(R.id.cautionLabelImage);
            cautionImage.setVisibility(cautionVisibility);
            // Only ingredients with at least one recipe open the detail screen on tap, matching
            // the underline set above.
            if (!ingredient.getIngredient().getRecipes().isEmpty()) {
                titleLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  抽出最薄のレシピで使われている食材(titlelabel)をタップした場合、
                        //  タップされた食材の詳細のページが表示される
                        Intent intent = IngredientActivity.createIntent(
                                getContext(), ingredient.getIngredient());
                        getContext().startActivity(intent);
                        Map<String, String> params = new HashMap<>();
                        params.put("ingredient", ingredient.getIngredient().getName());
                        FAEventName.TAPINGRERECIPELIST_INGRELIST_.sendEvent(getContext(), params);
                    }
                });
            }

            //離乳食の初期から後期の時期に応じたアイコン表示

            ImageView periodImage1 = view.findViewById(R.id.first_period_row);
            String first_period = ingredient.getIngredient().getFirstPeriodEdible();
            periodImage1.setImageResource(IngredientListActivity.getPeriodResource(first_period));
            ImageView periodImage2 = view.findViewById(R.id.middle_period_row);
            String middle_period = ingredient.getIngredient().getMediumPeriodEdible();
            periodImage2.setImageResource(IngredientListActivity.getPeriodResource(middle_period));
            ImageView periodImage3 = view.findViewById(R.id.latter_period_row);
            String latter_period = ingredient.getIngredient().getLatterPeriodEdible();
            periodImage3.setImageResource(IngredientListActivity.getPeriodResource(latter_period));

            //食べたかどうかでアイコンと背景色を切り替える
            ImageView eatenCheck = view.findViewById(R.id.eaten_check_row);
            boolean isEaten =ingredient.getIsEaten();
            eatenCheck.setImageResource(IngredientListActivity.getEatenResource(isEaten));
            LinearLayout listRow = view.findViewById(R.id.list_ingredient_row);
            listRow.setBackgroundColor(getContext().getResources().getColor(IngredientListActivity.getEatenBackgroundColor(isEaten)));

            //食べた、未食の切り替え
            eatenCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ListView positions count header views first, so with one header the adapter
                    // row at pos 2 becomes list position 3. Passing the icon's view id as the item
                    // id lets the item click listener tell an eaten tap from a memo tap. The
                    // parent must be a ListView or this cast throws.
                    Integer headerCount = ((ListView) parent).getHeaderViewsCount();
                    ((ListView) parent).performItemClick(view, pos + headerCount, R.id.eaten_check_row);
                    FAEventName.TAPINGREEATENCHECK_INGRELIST.sendEvent(getContext());
                }
            });

            ImageView memoCheck = view.findViewById(R.id.memo_row);
            //メモの有無の判別。あればTRUE。
            final boolean hasMemo  = ingredient.getHasMemo();

            memoCheck.setImageResource(IngredientListActivity.getMemoResource(hasMemo));
            memoCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer headerCount = ((ListView) parent).getHeaderViewsCount();
                    ((ListView) parent).performItemClick(view, pos + headerCount, R.id.memo_row);
                    FAEventName.TAPINGREMEMO_INGRELIST.sendEvent(getContext());
                }
            });

            //食べられない食材はチェックとメモを無効にする
            if(ingredient.getIngredient().getInedible()) {
                // This runs after the icons and listeners are set, so it overwrites both images
                // with the bar. It also disables both buttons, which stops their click listeners
                // from firing.
                eatenCheck.setEnabled(false);
                eatenCheck.setImageResource(R.mipmap.bar);
                memoCheck.setEnabled(false);
                memoCheck.setImageResource(R.mipmap.bar);
            }
        }
        return view;
    }
}
