/*
 * Gives typed handles to the views of the content_home layout, whose LinearLayout root holds an ad
 * view, a backup warning banner, a menu button, a cover area, several FrameLayout slots and two
 * pickup cards. The inflate overloads create the view tree from the layout and pass its root to
 * bind. bind looks up each required child by ID in a fixed order and fails on the first that is
 * absent, so a returned binding has every field non-null. The binding keeps no state beyond these
 * references.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.BackupWarningBannerView;

public final class ContentHomeBinding implements ViewBinding {
  /**
   * Same object returned by getRoot; bind casts the inflated root to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdManagerAdView adManagerAdView;

  @NonNull
  public final BackupWarningBannerView backupWarningBannerView;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final LinearLayout fiveAdContainer;

  @NonNull
  public final FrameLayout fragmentArticle;

  @NonNull
  public final FrameLayout fragmentIngredientCategory;

  @NonNull
  public final FrameLayout fragmentRecipeFirst;

  @NonNull
  public final FrameLayout fragmentRecipeLatter;

  @NonNull
  public final FrameLayout fragmentRecipeMedium;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final CardView pickupViewFirst;

  @NonNull
  public final CardView pickupViewMedium;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private ContentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AdManagerAdView adManagerAdView,
      @NonNull BackupWarningBannerView backupWarningBannerView, @NonNull ImageButton buttonMenu,
      @NonNull ScrollView content, @NonNull FrameLayout cover, @NonNull ImageView coverImage,
      @NonNull TextView coverTitle, @NonNull LinearLayout fiveAdContainer,
      @NonNull FrameLayout fragmentArticle, @NonNull FrameLayout fragmentIngredientCategory,
      @NonNull FrameLayout fragmentRecipeFirst, @NonNull FrameLayout fragmentRecipeLatter,
      @NonNull FrameLayout fragmentRecipeMedium, @NonNull ImageView imageView2,
      @NonNull CardView pickupViewFirst, @NonNull CardView pickupViewMedium) {
    this.rootView = rootView;
    this.adManagerAdView = adManagerAdView;
    this.backupWarningBannerView = backupWarningBannerView;
    this.buttonMenu = buttonMenu;
    this.content = content;
    this.cover = cover;
    this.coverImage = coverImage;
    this.coverTitle = coverTitle;
    this.fiveAdContainer = fiveAdContainer;
    this.fragmentArticle = fragmentArticle;
    this.fragmentIngredientCategory = fragmentIngredientCategory;
    this.fragmentRecipeFirst = fragmentRecipeFirst;
    this.fragmentRecipeLatter = fragmentRecipeLatter;
    this.fragmentRecipeMedium = fragmentRecipeMedium;
    this.imageView2 = imageView2;
    this.pickupViewFirst = pickupViewFirst;
    this.pickupViewMedium = pickupViewMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false so inflate returns the layout root itself rather
    // than the parent; the root is then added by hand only when asked, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // id records the resource ID of the view about to be looked up, so the lookup that fails
    // leaves its ID here for the error message after the labeled block.
    int id;
    // Each failed lookup breaks out of this block and skips the return; only when all sixteen
    // children are found does control reach the constructor.
    missingId: {
      id = R.id.adManagerAdView;
      // The generic result is typed by assignment, so a view with this ID but of another class
      // throws ClassCastException rather than reporting a missing ID.
      AdManagerAdView adManagerAdView = ViewBindings.findChildViewById(rootView, R.id.adManagerAdView);
      if (adManagerAdView == null) {
        break missingId;
      }

      id = R.id.backup_warning_banner_view;
      BackupWarningBannerView backupWarningBannerView = ViewBindings.findChildViewById(rootView, R.id.backup_warning_banner_view);
      if (backupWarningBannerView == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing only the first in sequence is
      // named; for example, if both button_menu and cover are absent, bind stops here with id set
      // to R.id.button_menu.
      id = R.id.button_menu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, R.id.button_menu);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, R.id.cover_title);
      if (coverTitle == null) {
        break missingId;
      }

      id = R.id.fiveAdContainer;
      LinearLayout fiveAdContainer = ViewBindings.findChildViewById(rootView, R.id.fiveAdContainer);
      if (fiveAdContainer == null) {
        break missingId;
      }

      id = R.id.fragment_article;
      FrameLayout fragmentArticle = ViewBindings.findChildViewById(rootView, R.id.fragment_article);
      if (fragmentArticle == null) {
        break missingId;
      }

      id = R.id.fragment_ingredient_category;
      FrameLayout fragmentIngredientCategory = ViewBindings.findChildViewById(rootView, R.id.fragment_ingredient_category);
      if (fragmentIngredientCategory == null) {
        break missingId;
      }

      id = R.id.fragment_recipe_first;
      FrameLayout fragmentRecipeFirst = ViewBindings.findChildViewById(rootView, R.id.fragment_recipe_first);
      if (fragmentRecipeFirst == null) {
        break missingId;
      }

      id = R.id.fragment_recipe_latter;
      FrameLayout fragmentRecipeLatter = ViewBindings.findChildViewById(rootView, R.id.fragment_recipe_latter);
      if (fragmentRecipeLatter == null) {
        break missingId;
      }

      id = R.id.fragment_recipe_medium;
      FrameLayout fragmentRecipeMedium = ViewBindings.findChildViewById(rootView, R.id.fragment_recipe_medium);
      if (fragmentRecipeMedium == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.pickup_view_first;
      CardView pickupViewFirst = ViewBindings.findChildViewById(rootView, R.id.pickup_view_first);
      if (pickupViewFirst == null) {
        break missingId;
      }

      id = R.id.pickup_view_medium;
      CardView pickupViewMedium = ViewBindings.findChildViewById(rootView, R.id.pickup_view_medium);
      if (pickupViewMedium == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast to LinearLayout throws
      // ClassCastException if the layout root is another type.
      return new ContentHomeBinding((LinearLayout) rootView, adManagerAdView,
          backupWarningBannerView, buttonMenu, content, cover, coverImage, coverTitle,
          fiveAdContainer, fragmentArticle, fragmentIngredientCategory, fragmentRecipeFirst,
          fragmentRecipeLatter, fragmentRecipeMedium, imageView2, pickupViewFirst,
          pickupViewMedium);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the exception text
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
