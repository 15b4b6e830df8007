package jp.co.briratia.babyfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a phone does for the tests: starts activities as the system would, and finds views. */
public final class Phone {

    private Phone() {
    }

    /** Creates the content providers that the manifest declares, as the system does for a new process. */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Starts the launcher that the manifest declares and follows the activities it opens. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Starts what the activity started last, while it finishes itself on the way. */
    public static Activity follow(Activity activity) {
        Intent intent;
        while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(intent);
        }
        idle();
        return activity;
    }

    /** Starts the activity that the activity started last, and returns it resumed. */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started by " + activity);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom tab at the position and returns the screen it opens. */
    public static Activity openTab(Activity screen, int position) {
        tap(((TabLayout) screen.findViewById(R.id.bottom_nav_tabs)).getTabAt(position).view);
        return next(screen);
    }

    /** Scrolls the list to the position and returns its row as laid out. */
    public static View row(ListView rows, int position) {
        rows.setSelection(position);
        rows.measure(MeasureSpec.makeMeasureSpec(rows.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rows.getHeight(), MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** The rows of this view type in the list, each bound as the list binds it. */
    public static List<View> rows(RecyclerView list, int viewType) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != viewType) continue;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, viewType);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** What Facebook's login activity answers the login request with after this Facebook user logged in. */
    public static Intent facebookLogin(Intent login, String userId) {
        LoginClient.Request request = login.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(userId, request.getApplicationId(), userId,
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(result);
    }

    /** Lets the main looper run until the condition holds, for work done on other threads; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("still not done after 5 s");
    }

    /** Taps the view and lets the main looper run. */
    public static void tap(View view) {
        if (!view.performClick()) throw new AssertionError("nothing handles a tap on " + view);
        idle();
    }

    /** The visible view that shows exactly this text. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        if (found == null) throw new AssertionError("no view shows \"" + text + "\"");
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
