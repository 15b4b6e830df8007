/*
 * Wraps the fragment_ingredient_category layout, a LinearLayout holding one button and three
 * spinners, in one object with typed fields. The inflate methods create the view tree and hand it
 * to bind, which finds each child by id and builds the binding. bind can also be called alone on a
 * view that was already inflated. Once built, the instance only holds references and does no
 * further lookups.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentIngredientCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  /**
   * Private, so instances come only from bind, which has already checked that each of the four
   * views exists.
   */
  private FragmentIngredientCategoryBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Spinner spinner, @NonNull Spinner spinner2, @NonNull Spinner spinner3) {
    this.rootView = rootView;
    this.button = button;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIngredientCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIngredientCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater uses parent only to build layout
    // params, and the attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ingredient_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIngredientCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw below. If all four views are found,
    // the return inside the block runs and the throw is never reached.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when every child
      // was found.
      return new FragmentIngredientCategoryBinding((LinearLayout) rootView, button, spinner,
          spinner2, spinner3);
    }
    // id still holds the last id looked up, so the message names the first missing view. For
    // example, if button is found but spinner is not, the message ends with the resource name of
    // R.id.spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
