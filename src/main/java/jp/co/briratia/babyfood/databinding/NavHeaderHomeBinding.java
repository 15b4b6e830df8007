/*
 * Wraps the navigation header layout, whose root is a LinearLayout with no looked-up children, in
 * a ViewBinding. inflate passes the new view to bind, which only rejects null and casts the view.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.briratia.babyfood.R;

public final class NavHeaderHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private NavHeaderHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.nav_header_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderHomeBinding bind(@NonNull View rootView) {
        // Null fails here with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws a ClassCastException.
        return new NavHeaderHomeBinding((LinearLayout) rootView);
    }
}
