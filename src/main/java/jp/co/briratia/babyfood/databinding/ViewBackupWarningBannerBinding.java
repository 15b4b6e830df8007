/*
 * Wraps the view_backup_warning_banner layout for typed access to its one ImageView. Both inflate
 * overloads end in bind, which finds the image by ID and pairs it with the root LinearLayout. If
 * the image is absent, bind throws NullPointerException naming the missing resource.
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

public final class ViewBackupWarningBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backupWarningBannerImage;

    private ViewBackupWarningBannerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backupWarningBannerImage) {
        this.rootView = rootView;
        this.backupWarningBannerImage = backupWarningBannerImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBackupWarningBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBackupWarningBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so the parent only supplies
        // layout params; attaching is done below, so bind gets the same root either way.
        View root = inflater.inflate(R.layout.view_backup_warning_banner, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes this call throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBackupWarningBannerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared error path with id still
        // holding the missing view's ID.
        missingId: {
            id = R.id.backup_warning_banner_image;
            ImageView backupWarningBannerImage = ViewBindings.findChildViewById(rootView, id);
            if (backupWarningBannerImage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new ViewBackupWarningBannerBinding((LinearLayout) rootView,
                    backupWarningBannerImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
