/*
 * Wraps the shokuzai list attention layout in a ViewBinding. It has a FrameLayout root, also
 * exposed under the layout's own id, and one image button found by id. inflate passes the new view
 * to bind. bind casts the root, looks up the button, and throws a NullPointerException naming the
 * id if the button is absent.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class ShokuzaiListAttentionForV2usersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout shokuzaiListAttentionForV2users;

    @NonNull
    public final ImageButton shokuzaiListAttentionImageButton;

    /**
     * rootView and shokuzaiListAttentionForV2users receive the same FrameLayout from bind.
     */
    private ShokuzaiListAttentionForV2usersBinding(@NonNull FrameLayout rootView,
                                                   @NonNull FrameLayout shokuzaiListAttentionForV2users,
                                                   @NonNull ImageButton shokuzaiListAttentionImageButton) {
        this.rootView = rootView;
        this.shokuzaiListAttentionForV2users = shokuzaiListAttentionForV2users;
        this.shokuzaiListAttentionImageButton = shokuzaiListAttentionImageButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShokuzaiListAttentionForV2usersBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShokuzaiListAttentionForV2usersBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; if attachToParent is true it must be
        // non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.shokuzai_list_attention_for_v2users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShokuzaiListAttentionForV2usersBinding bind(@NonNull View rootView) {
        // id is assigned before the only break, so it is always set when the error path reads it.
        int id;
        missingId: {
            // The layout's own id is on the root, which findChildViewById would not match, so the
            // root is cast directly; a root that is not a FrameLayout throws a ClassCastException
            // before any lookup.
            FrameLayout shokuzaiListAttentionForV2users = (FrameLayout) rootView;

            id = R.id.shokuzai_list_attention_imageButton;
            // The button must be a descendant of the root, since findChildViewById does not check
            // the root itself.
            ImageButton shokuzaiListAttentionImageButton = ViewBindings.findChildViewById(rootView, id);
            if (shokuzaiListAttentionImageButton == null) {
                break missingId;
            }

            return new ShokuzaiListAttentionForV2usersBinding((FrameLayout) rootView,
                    shokuzaiListAttentionForV2users, shokuzaiListAttentionImageButton);
        }
        // Reached only when the button lookup fails; the resource name identifies that id in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
