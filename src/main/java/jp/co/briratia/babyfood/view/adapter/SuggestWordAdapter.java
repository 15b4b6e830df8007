/*
 * Supplies autocomplete suggestions for a search box. The adapter reports only the list produced
 * most recently by its filter and never the array given to the constructor. The filter trims the
 * input, splits it with SuggestWordModel.parseKeyword, looks up related words that start with the
 * last segment, and builds a full search phrase for each one by replacing that segment. Android's
 * Filter runs performFiltering on a worker thread and then publishResults on the UI thread, which
 * swaps in the new list and notifies the view.
 */
package jp.co.briratia.babyfood.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.briratia.babyfood.models.SuggestWordModel;
import jp.co.briratia.babyfood.models.entities.SuggestWordEntity;

public class SuggestWordAdapter extends ArrayAdapter<String> {

    /**
     * Starts empty, so getCount is 0 until the first filter result has been published.
     */
    private List<String> suggests = new ArrayList<>();
    private List<String> objects;

    private SuggestWordFilter filter;

    public SuggestWordAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
        this.objects = Arrays.asList(objects);
    }

    /**
     * Both count and items come from suggests, so the superclass's own copy of the constructor
     * array is never shown.
     */
    @Override
    public int getCount() {
        return suggests.size();
    }

    @Override
    public String getItem(int position) {
        return suggests.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so the trailing-space pattern is compiled only once.
        if (this.filter == null) {
            this.filter = new SuggestWordFilter();
        }

        return this.filter;
    }

    public class SuggestWordFilter extends Filter {

        private Pattern rightTrimPattern;

        SuggestWordFilter() {
            rightTrimPattern = Pattern.compile("\\s+$", Pattern.CASE_INSENSITIVE);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            ArrayList<String> matchValues;
            // Null or empty input gives an empty result with count 0, which publishResults turns
            // into an invalidation.
            if (constraint != null && constraint.length() > 0) {
                matchValues = autocomplete(constraint);
            } else {
                matchValues = new ArrayList<>();
            }
            results.values = matchValues;
            results.count = matchValues.size();

            return results;
        }

        /**
         * 入力検索ワードのスペース区切りの末尾の語に前方一致する関連語で補完した検索ワードを生成する。
         *
         * @param constraint 入力検索ワード
         * @return ArrayList<String> 末尾の語を関連語に置き換えたスペース区切りの検索ワードのリスト
         */
        private ArrayList<String> autocomplete(CharSequence constraint) {
            ArrayList<String> values = new ArrayList<>();

            String normal = normalize(constraint);
            List<String> segmentList = Arrays.asList(SuggestWordModel.parseKeyword(normal));
            int length = segmentList.size();
            boolean hasRightSpace = hasRightSpace(constraint);
            // A trailing space means the last word is finished, so no completion is offered. If
            // parseKeyword returns [a, b] for "a b", preKeyWord becomes "a " and the lookup uses
            // "b".
            if(length>0 && !hasRightSpace) {
                int lastIndex = length - 1;
                String startKeyWord = segmentList.get(lastIndex);
                String preKeyWord =
                        (length > 1) ? (TextUtils.join(" ", segmentList.subList(0, lastIndex)) + " ") : "";
                for (SuggestWordEntity suggest : SuggestWordModel.startsWith(startKeyWord)) {
                    String suggestWord = suggest.getRelatedWord();
                    // Skips a related word that is already one of the typed segments, and also
                    // skips a phrase that is already in the result list. For example, with
                    // segments [a, b], a related word "a" is dropped.
                    if (segmentList.indexOf(suggestWord) <= -1 && values.indexOf(preKeyWord + suggestWord) <= -1) {
                        values.add(preKeyWord + suggest.getRelatedWord());
                    }
                }
            }
            return values;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list that getCount and getItem read.
            suggests = (ArrayList<String>) results.values;
            // A non-empty result redraws the list, and an empty result marks the data as invalid.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }

        /**
         * 入力された検索ワードを前後をトリミングした正式検索ワードに正規化する。
         */
        private String normalize(CharSequence str) {
            String normalized = str.toString();
            // Removes whitespace only at the start and the end, so inner spaces stay and still
            // separate the segments.
            normalized = normalized.replaceAll("(^\\s+|\\s+$)", "");
            return normalized;
        }

        /**
         * 入力検索ワードの右端に空白があるかどうか。
         */
        private boolean hasRightSpace(CharSequence str) {
            // Checked against the raw input before trimming: "a " gives true and "a" gives false.
            Matcher m = this.rightTrimPattern.matcher(str);
            return m.find();
        }
    }
}
