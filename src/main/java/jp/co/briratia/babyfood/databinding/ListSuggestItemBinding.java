/*
 * Wraps a layout whose root is a single TextView in a ViewBinding. There are no children to look
 * up: inflate hands the new view to bind, which only rejects null and casts the view.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.briratia.babyfood.R;

public final class ListSuggestItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ListSuggestItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.list_suggest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListSuggestItemBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws a ClassCastException here.
        return new ListSuggestItemBinding((TextView) rootView);
    }
}
