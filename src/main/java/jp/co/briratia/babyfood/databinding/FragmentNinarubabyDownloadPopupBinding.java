/*
 * Holds typed references to the button, the close button and the banner of
 * fragment_ninarubaby_download_popup, all ImageViews under a ConstraintLayout root. inflate builds
 * the tree and bind resolves each id once, so callers then use the public fields without further
 * lookups. bind fails fast with NullPointerException when any of the three ids is absent.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentNinarubabyDownloadPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView babyDlPopupButton;

  @NonNull
  public final ImageView babyDlPopupCloseButton;

  @NonNull
  public final ImageView ninarubabyPopupBanner;

  /**
   * Only reachable through bind, so every view passed here has already been found.
   */
  private FragmentNinarubabyDownloadPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView babyDlPopupButton, @NonNull ImageView babyDlPopupCloseButton,
      @NonNull ImageView ninarubabyPopupBanner) {
    this.rootView = rootView;
    this.babyDlPopupButton = babyDlPopupButton;
    this.babyDlPopupCloseButton = babyDlPopupCloseButton;
    this.ninarubabyPopupBanner = ninarubabyPopupBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNinarubabyDownloadPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNinarubabyDownloadPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. When attachToParent is true, the root is added with addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ninarubaby_download_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNinarubabyDownloadPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order button, close button, banner, and the first null ends the search.
      id = R.id.baby_dl_popup_button;
      ImageView babyDlPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (babyDlPopupButton == null) {
        break missingId;
      }

      id = R.id.baby_dl_popup_close_button;
      ImageView babyDlPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (babyDlPopupCloseButton == null) {
        break missingId;
      }

      id = R.id.ninarubaby_popup_banner;
      ImageView ninarubabyPopupBanner = ViewBindings.findChildViewById(rootView, id);
      if (ninarubabyPopupBanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even when all
      // children were found.
      return new FragmentNinarubabyDownloadPopupBinding((ConstraintLayout) rootView,
          babyDlPopupButton, babyDlPopupCloseButton, ninarubabyPopupBanner);
    }
    // getResourceName turns the int id that failed into its full resource name. For example, when
    // only the banner is absent, the name is that of R.id.ninarubaby_popup_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
