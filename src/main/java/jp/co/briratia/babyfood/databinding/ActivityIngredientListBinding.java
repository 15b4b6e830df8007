/*
 * Binds the ingredient list layout by finding one required child view, the backup warning banner,
 * under the drawer root. Both inflate overloads end in bind, which either returns a binding
 * holding the root and the banner or throws when the banner id is absent.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.BackupWarningBannerView;

/**
 * Binds activity_ingredient_list: the drawer root and the backup warning banner. The banner is a
 * view of this layout itself, not of an include.
 */
public final class ActivityIngredientListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BackupWarningBannerView backupWarningBannerView;

  private ActivityIngredientListBinding(@NonNull DrawerLayout rootView,
      @NonNull BackupWarningBannerView backupWarningBannerView) {
    this.rootView = rootView;
    this.backupWarningBannerView = backupWarningBannerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIngredientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIngredientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached and is added afterwards, while the parent still
    // supplies layout params. If attachToParent is true the parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_ingredient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIngredientListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backup_warning_banner_view;
      // The search runs through the root's children. Null means no view has this id, and the code
      // then breaks to the throw below.
      BackupWarningBannerView backupWarningBannerView = ViewBindings.findChildViewById(rootView, id);
      if (backupWarningBannerView == null) {
        break missingId;
      }

      // The root must be a DrawerLayout, or this cast throws ClassCastException.
      return new ActivityIngredientListBinding((DrawerLayout) rootView, backupWarningBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
