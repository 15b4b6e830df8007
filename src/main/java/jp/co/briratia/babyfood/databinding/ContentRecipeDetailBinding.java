/*
 * Gives typed handles to the views of the content_recipe_detail layout, whose root is an
 * ObservableScrollView containing a favorite button, a banner ad, period and portion text, the
 * recipe image, FrameLayout slots for stuff, process, pickup articles and recommendations, and
 * three share buttons. inflate builds the tree and hands its root to bind, which resolves each
 * child by ID in a fixed order and fails on the first that is absent. Unlike the other fields,
 * content is not searched for: it is the root itself, so getRoot and content return the same
 * object.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.ObservableScrollView;

public final class ContentRecipeDetailBinding implements ViewBinding {
  @NonNull
  private final ObservableScrollView rootView;

  @NonNull
  public final Button buttonFavorite;

  /**
   * Holds the same instance as rootView; bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ObservableScrollView content;

  @NonNull
  public final AdManagerAdView dfpRecipeDetailBannerAdView;

  @NonNull
  public final FrameLayout pickupArticles;

  @NonNull
  public final TextView recipeAllPeriod;

  @NonNull
  public final TextView recipeFirstPeriod;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView recipeLatterPeriod;

  @NonNull
  public final TextView recipeMediumPeriod;

  @NonNull
  public final TextView recipePortion;

  @NonNull
  public final FrameLayout recipeProcess;

  @NonNull
  public final TextView recipeRemark;

  @NonNull
  public final FrameLayout recipeStuff;

  @NonNull
  public final FrameLayout recommendRecipes;

  @NonNull
  public final ImageButton shareButtonFacebook;

  @NonNull
  public final ImageButton shareButtonLine;

  @NonNull
  public final ImageButton shareButtonTwitter;

  /**
   * Private so every instance passes through bind, which has already checked each child for null.
   */
  private ContentRecipeDetailBinding(@NonNull ObservableScrollView rootView,
      @NonNull Button buttonFavorite, @NonNull ObservableScrollView content,
      @NonNull AdManagerAdView dfpRecipeDetailBannerAdView, @NonNull FrameLayout pickupArticles,
      @NonNull TextView recipeAllPeriod, @NonNull TextView recipeFirstPeriod,
      @NonNull ImageView recipeImage, @NonNull TextView recipeLatterPeriod,
      @NonNull TextView recipeMediumPeriod, @NonNull TextView recipePortion,
      @NonNull FrameLayout recipeProcess, @NonNull TextView recipeRemark,
      @NonNull FrameLayout recipeStuff, @NonNull FrameLayout recommendRecipes,
      @NonNull ImageButton shareButtonFacebook, @NonNull ImageButton shareButtonLine,
      @NonNull ImageButton shareButtonTwitter) {
    this.rootView = rootView;
    this.buttonFavorite = buttonFavorite;
    this.content = content;
    this.dfpRecipeDetailBannerAdView = dfpRecipeDetailBannerAdView;
    this.pickupArticles = pickupArticles;
    this.recipeAllPeriod = recipeAllPeriod;
    this.recipeFirstPeriod = recipeFirstPeriod;
    this.recipeImage = recipeImage;
    this.recipeLatterPeriod = recipeLatterPeriod;
    this.recipeMediumPeriod = recipeMediumPeriod;
    this.recipePortion = recipePortion;
    this.recipeProcess = recipeProcess;
    this.recipeRemark = recipeRemark;
    this.recipeStuff = recipeStuff;
    this.recommendRecipes = recommendRecipes;
    this.shareButtonFacebook = shareButtonFacebook;
    this.shareButtonLine = shareButtonLine;
    this.shareButtonTwitter = shareButtonTwitter;
  }

  @Override
  @NonNull
  public ObservableScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that its own view is returned; it is added to
    // parent afterwards only when attachToParent is true, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.content_recipe_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecipeDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup to the ID being sought, so after a break it names the first view that
    // was missing.
    int id;
    // Every missing child breaks out of this labeled block; the return inside it is reached only
    // when all sixteen lookups succeed.
    missingId: {
      id = R.id.button_favorite;
      Button buttonFavorite = ViewBindings.findChildViewById(rootView, R.id.button_favorite);
      if (buttonFavorite == null) {
        break missingId;
      }

      // The root is cast here, after the favorite button lookup and before the others, so a root
      // of the wrong type throws ClassCastException even when all children exist, while a missing
      // button_favorite is reported first.
      ObservableScrollView content = (ObservableScrollView) rootView;

      id = R.id.dfpRecipeDetailBannerAdView;
      // As with every lookup, the generic result is cast on assignment, so a view with this ID but
      // another class throws ClassCastException instead of reaching the missing-ID path.
      AdManagerAdView dfpRecipeDetailBannerAdView = ViewBindings.findChildViewById(rootView, R.id.dfpRecipeDetailBannerAdView);
      if (dfpRecipeDetailBannerAdView == null) {
        break missingId;
      }

      id = R.id.pickup_articles;
      FrameLayout pickupArticles = ViewBindings.findChildViewById(rootView, R.id.pickup_articles);
      if (pickupArticles == null) {
        break missingId;
      }

      // Lookups follow the order of the fields; if recipe_all_period and recipe_image are both
      // absent, bind stops here and only recipe_all_period is named.
      id = R.id.recipe_all_period;
      TextView recipeAllPeriod = ViewBindings.findChildViewById(rootView, R.id.recipe_all_period);
      if (recipeAllPeriod == null) {
        break missingId;
      }

      id = R.id.recipe_first_period;
      TextView recipeFirstPeriod = ViewBindings.findChildViewById(rootView, R.id.recipe_first_period);
      if (recipeFirstPeriod == null) {
        break missingId;
      }

      id = R.id.recipe_image;
      ImageView recipeImage = ViewBindings.findChildViewById(rootView, R.id.recipe_image);
      if (recipeImage == null) {
        break missingId;
      }

      id = R.id.recipe_latter_period;
      TextView recipeLatterPeriod = ViewBindings.findChildViewById(rootView, R.id.recipe_latter_period);
      if (recipeLatterPeriod == null) {
        break missingId;
      }

      id = R.id.recipe_medium_period;
      TextView recipeMediumPeriod = ViewBindings.findChildViewById(rootView, R.id.recipe_medium_period);
      if (recipeMediumPeriod == null) {
        break missingId;
      }

      id = R.id.recipe_portion;
      TextView recipePortion = ViewBindings.findChildViewById(rootView, R.id.recipe_portion);
      if (recipePortion == null) {
        break missingId;
      }

      id = R.id.recipe_process;
      FrameLayout recipeProcess = ViewBindings.findChildViewById(rootView, R.id.recipe_process);
      if (recipeProcess == null) {
        break missingId;
      }

      id = R.id.recipe_remark;
      TextView recipeRemark = ViewBindings.findChildViewById(rootView, R.id.recipe_remark);
      if (recipeRemark == null) {
        break missingId;
      }

      id = R.id.recipe_stuff;
      FrameLayout recipeStuff = ViewBindings.findChildViewById(rootView, R.id.recipe_stuff);
      if (recipeStuff == null) {
        break missingId;
      }

      id = R.id.recommend_recipes;
      FrameLayout recommendRecipes = ViewBindings.findChildViewById(rootView, R.id.recommend_recipes);
      if (recommendRecipes == null) {
        break missingId;
      }

      // The three share buttons are each required; a layout lacking any one of them cannot be
      // bound even if every other view is present.
      id = R.id.share_button_facebook;
      ImageButton shareButtonFacebook = ViewBindings.findChildViewById(rootView, R.id.share_button_facebook);
      if (shareButtonFacebook == null) {
        break missingId;
      }

      id = R.id.share_button_line;
      ImageButton shareButtonLine = ViewBindings.findChildViewById(rootView, R.id.share_button_line);
      if (shareButtonLine == null) {
        break missingId;
      }

      id = R.id.share_button_twitter;
      ImageButton shareButtonTwitter = ViewBindings.findChildViewById(rootView, R.id.share_button_twitter);
      if (shareButtonTwitter == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it refers to the same object already held
      // in content.
      return new ContentRecipeDetailBinding((ObservableScrollView) rootView, buttonFavorite,
          content, dfpRecipeDetailBannerAdView, pickupArticles, recipeAllPeriod, recipeFirstPeriod,
          recipeImage, recipeLatterPeriod, recipeMediumPeriod, recipePortion, recipeProcess,
          recipeRemark, recipeStuff, recommendRecipes, shareButtonFacebook, shareButtonLine,
          shareButtonTwitter);
    }
    // Resolves the ID left in id to its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
