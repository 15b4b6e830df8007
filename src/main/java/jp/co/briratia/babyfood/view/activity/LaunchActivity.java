package jp.co.briratia.babyfood.view.activity;

import android.app.Activity;
import android.os.Bundle;

import jp.co.briratia.babyfood.common.RemoteConfigManager;
import jp.co.briratia.babyfood.models.ReviewModel;
import jp.co.briratia.babyfood.models.UserModel;

/**
 * The launcher: runs the start-up steps, then opens the tutorial on a first run and Home afterwards.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RemoteConfigManager.fetch();
        ReviewModel.getInstance().setContext(this).updateLaunchCount();

        if (UserModel.isTutorialFinished(this)) {
            startActivity(HomeActivity.createIntent(this));
        } else {
            startActivity(TutorialActivity.createIntent(this));
        }
        finish();
    }
}
