/*
 * Binds the view_dfp_floating_banner layout: inflate loads the layout unattached, optionally adds
 * it to the given parent, then passes the root to bind. bind looks up the single required
 * ImageView and wraps it with the root LinearLayout, throwing NullPointerException with the
 * resource name when that child is missing.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class ViewDfpFloatingBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dfpFloatingBannerImage;

    private ViewDfpFloatingBannerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView dfpFloatingBannerImage) {
        this.rootView = rootView;
        this.dfpFloatingBannerImage = dfpFloatingBannerImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDfpFloatingBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDfpFloatingBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself; the parent, if any, only informs
        // layout params here.
        View root = inflater.inflate(R.layout.view_dfp_floating_banner, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDfpFloatingBannerBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the exception, with id naming
        // the view that was not found.
        missingId: {
            id = R.id.dfp_floating_banner_image;
            ImageView dfpFloatingBannerImage = ViewBindings.findChildViewById(rootView, id);
            if (dfpFloatingBannerImage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new ViewDfpFloatingBannerBinding((LinearLayout) rootView,
                    dfpFloatingBannerImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
