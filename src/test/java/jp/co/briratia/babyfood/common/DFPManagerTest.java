/*
 * Drives the app from Home to a recipe detail screen and checks the ad banner on each. For each
 * screen it reads the custom targeting of the last ad request that banner recorded, plus its
 * background colour. Home must report only its screen name. The detail screen must also carry the
 * opened recipe's period and id, taken from the id its intent was given. Both banners must show a
 * light grey background.
 */
package jp.co.briratia.babyfood.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.activity.HomeActivity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;

/** AD1: the DFP banners on Home and on a recipe detail, targeted by DFPManager's request. */
@RunWith(AppTestRunner.class)
public class DFPManagerTest {

    @Test
    public void bannersOnHomeAndRecipeDetailCarryScreenPeriodAndRecipe() {
        // The tutorial is marked finished before launching, and the check below expects the first
        // screen to be Home.
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        assertTrue(home instanceof HomeActivity);
        AdManagerAdView homeBanner = home.findViewById(R.id.adManagerAdView);
        Bundle homeTargeting = homeBanner.lastRequest.getCustomTargeting();
        assertEquals("HomeActivity", homeTargeting.getString("screen"));
        // Home shows no recipe, so neither period nor recipe_id may be set, and any such key fails
        // here.
        assertFalse(homeTargeting.containsKey("period"));
        assertFalse(homeTargeting.containsKey("recipe_id"));
        assertEquals(Color.LTGRAY, ((ColorDrawable) homeBanner.getBackground()).getColor());

        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        assertTrue(detail instanceof RecipeDetailActivity);
        // The recipe is looked up by the id in the detail screen's intent, defaulting to 0 when
        // the extra is absent.
        RecipeEntity recipe = RecipeModel.find(detail.getIntent().getIntExtra("INTENT_RECIPE_ID", 0));
        AdManagerAdView detailBanner = detail.findViewById(R.id.dfpRecipeDetailBannerAdView);
        Bundle detailTargeting = detailBanner.lastRequest.getCustomTargeting();
        assertEquals("RecipeDetailActivity", detailTargeting.getString("screen"));
        assertEquals(recipe.getPeriod(), detailTargeting.getString("period"));
        // The id is compared as text, so an id of 42 must be sent as "42".
        assertEquals(String.valueOf(recipe.getId()), detailTargeting.getString("recipe_id"));
        assertEquals(Color.LTGRAY, ((ColorDrawable) detailBanner.getBackground()).getColor());
    }
}
