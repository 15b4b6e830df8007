/*
 * Wraps the ingredient list header layout in a ViewBinding, giving typed access to a title text, a
 * title image and five column header texts. Callers inflate the layout, which hands the view to
 * bind, or call bind on an existing view. bind resolves each child id in order and stops at the
 * first one missing, reporting its resource name in a NullPointerException. The root is exposed
 * twice, as rootView and as listIngredientHeader, because the layout's own id sits on the root
 * rather than on a child.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class ListIngredientHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView categoryTitle;

    @NonNull
    public final TextView eatenCheckHeader;

    @NonNull
    public final TextView firstPeriodHeader;

    @NonNull
    public final ImageView headerTitleImage;

    @NonNull
    public final TextView latterPeriodHeader;

    @NonNull
    public final LinearLayout listIngredientHeader;

    @NonNull
    public final TextView memoHeader;

    @NonNull
    public final TextView middlePeriodHeader;

    /**
     * bind passes the same LinearLayout as rootView and as listIngredientHeader, so both fields
     * refer to one object.
     */
    private ListIngredientHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTitle,
                                        @NonNull TextView eatenCheckHeader, @NonNull TextView firstPeriodHeader,
                                        @NonNull ImageView headerTitleImage, @NonNull TextView latterPeriodHeader,
                                        @NonNull LinearLayout listIngredientHeader, @NonNull TextView memoHeader,
                                        @NonNull TextView middlePeriodHeader) {
        this.rootView = rootView;
        this.categoryTitle = categoryTitle;
        this.eatenCheckHeader = eatenCheckHeader;
        this.firstPeriodHeader = firstPeriodHeader;
        this.headerTitleImage = headerTitleImage;
        this.latterPeriodHeader = latterPeriodHeader;
        this.listIngredientHeader = listIngredientHeader;
        this.memoHeader = memoHeader;
        this.middlePeriodHeader = middlePeriodHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListIngredientHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListIngredientHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; if attachToParent is true it must be non-null,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.list_ingredient_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListIngredientHeaderBinding bind(@NonNull View rootView) {
        // After a break, id still holds the one lookup that failed, which the error message below
        // relies on.
        int id;
        // Every failed lookup breaks out of this block and skips construction.
        missingId: {
            id = R.id.categoryTitle;
            // findChildViewById looks only below rootView, so each id must be on a descendant
            // view.
            TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoryTitle == null) {
                break missingId;
            }

            id = R.id.eaten_check_header;
            TextView eatenCheckHeader = ViewBindings.findChildViewById(rootView, id);
            if (eatenCheckHeader == null) {
                break missingId;
            }

            id = R.id.first_period_header;
            TextView firstPeriodHeader = ViewBindings.findChildViewById(rootView, id);
            if (firstPeriodHeader == null) {
                break missingId;
            }

            id = R.id.headerTitleImage;
            ImageView headerTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleImage == null) {
                break missingId;
            }

            id = R.id.latter_period_header;
            TextView latterPeriodHeader = ViewBindings.findChildViewById(rootView, id);
            if (latterPeriodHeader == null) {
                break missingId;
            }

            // The header's own view is the root, which findChildViewById would not match, so it is
            // taken by cast; a root that is not a LinearLayout throws a ClassCastException here,
            // but only if the earlier lookups succeeded.
            LinearLayout listIngredientHeader = (LinearLayout) rootView;

            id = R.id.memo_header;
            TextView memoHeader = ViewBindings.findChildViewById(rootView, id);
            if (memoHeader == null) {
                break missingId;
            }

            id = R.id.middle_period_header;
            TextView middlePeriodHeader = ViewBindings.findChildViewById(rootView, id);
            if (middlePeriodHeader == null) {
                break missingId;
            }

            return new ListIngredientHeaderBinding((LinearLayout) rootView, categoryTitle,
                    eatenCheckHeader, firstPeriodHeader, headerTitleImage, latterPeriodHeader,
                    listIngredientHeader, memoHeader, middlePeriodHeader);
        }
        // The resource name, for example package:id/memo_header, makes the failure message name
        // the view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
