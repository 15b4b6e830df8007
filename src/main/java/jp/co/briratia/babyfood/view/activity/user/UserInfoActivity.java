/*
 * Shows the signed-in user's email and, for email sign-in only, a button that leads to the email
 * change screen. onCreate sets the layout and hands the drawer, navigation view, toolbar and
 * bottom navigation ids to the base activity. It then binds the view fields, configures the button
 * and asks the auth helper for the user. The last two steps read bound fields, so they must stay
 * after ButterKnife.bind.
 */
package jp.co.briratia.babyfood.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.view.activity.ApplicationAbstractActivity;
import jp.co.briratia.babyfood.view.activity.auth.NewEmailActivity;
import jp.co.briratia.es.authentication.AuthProvider;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class UserInfoActivity extends ApplicationAbstractActivity {

    @BindView(R.id.userInfoEmail)
    TextView userInfoEmail;

    @BindView(R.id.forwardChangeEmailButton)
    ImageButton changeEmailButton;

    public static Intent createIntent(final Context packageContext) {
        Intent intent =  new Intent(packageContext, UserInfoActivity.class);
        // CLEAR_TOP makes a launch finish any activities above an existing instance in the task
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setDrawerLayout(R.id.drawer_layout);
        setNavigationView(R.id.nav_view);
        setDefaultToolbar(R.id.toolbar);
        setBottomNavigation(R.id.bottom_navigation);

        ButterKnife.bind(this);

        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);

        //メール変更ボタンの処理
        setupChangeEmailButton();
        //ユーザー情報の取得
        getUserInfo();
    }

    private void getUserInfo() {
        ESFirebaseAuth.Companion.getInstance(this).getUserIfVerified(user -> {
            // The callback is a value-returning function, so the lambda returns null once done; a
            // null user leaves the label as laid out.
            if (user != null) userInfoEmail.setText(user.getEmail());
            return null;
        });
    }

    private void setupChangeEmailButton() {
        int visibility;
        //メールログインであれば、メール変更ボタン表示
        if (ESFirebaseAuth.Companion.getInstance(this).getAuthProvider()== AuthProvider.EMAIL) {
            visibility = View.VISIBLE;
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout for other sign-in
            // providers.
            visibility = View.INVISIBLE;
        }
        changeEmailButton.setVisibility(visibility);
        changeEmailButton.setOnClickListener(view -> {
            FAEventName.USERINFO_MAILCHANGE_TAP.sendEvent(this);
            startActivity(NewEmailActivity.createIntent(this));
        });
    }
}
