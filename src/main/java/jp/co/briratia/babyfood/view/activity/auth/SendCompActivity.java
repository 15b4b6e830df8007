/*
 * Confirmation screen shown after an email change or password reset request. It reads the source
 * screen's AuthEventName from the launching Intent and plays fade transitions when it opens and
 * when it finishes. On back it opens HomeActivity and forwards that name.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.event.AuthEventName;
import jp.co.briratia.babyfood.view.activity.HomeActivity;

public class SendCompActivity extends BaseAuthActivity {

    /**
     * Set in onCreate from the intent and read in onBackPressed, so it must be non-null by then.
     */
    private AuthEventName from;

    public static Intent createIntent(Context packageContext) {
        Intent i = new Intent(packageContext, SendCompActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_send_comp);
        setNavi();
        setAuthMenu(R.id.nav_view);
        ButterKnife.bind(this);
        getIntentExtra();
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that leaving the screen also uses the fade animation.
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
    }

    @Override
    public void onBackPressed() {
        //ホームに戻る
        Intent intent = HomeActivity.createIntent(this);
        // Replaces any flags set by createIntent with CLEAR_TOP, which clears the activities above
        // an existing HomeActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //各画面で表しているアクティビティ名を渡す
        intent.putExtra("transferSourceActivityName", from.toString());
        startActivity(intent);
    }

    //遷移元のアクティビティ名を受け取る
    private void getIntentExtra() {
        // valueOf throws when the extra is absent or is not the exact name of an AuthEventName
        // constant, so every caller must put a constant name under this key.
        this.from = AuthEventName.valueOf(getIntent().getStringExtra("transferSourceActivityName"));
    }
}
