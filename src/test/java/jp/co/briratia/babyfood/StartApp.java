package jp.co.briratia.babyfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command (see README): the host's part of a phone. Starts the local server, boots the
 * Application, starts the launcher that the manifest declares and prints what the resumed screen
 * shows, with the dialogs and popups above it. Then it passes on what the user does, one line each,
 * lets the app run until it is idle and prints the screen again. It also plays the parts of the
 * other apps (Google's account chooser, Facebook's login, the mail app, the Play Store) and of the
 * WebView's page loads.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = PlayStore.class, qualifiers = "w411dp-h891dp")
public class StartApp {

    private static final String COMMANDS = "commands: tap TEXT | tap #id | tap ROW > TEXT | type #id TEXT | enter"
            + " | scroll | back | launch | phone | account [EMAIL] | facebook [USER_ID] | mail | open [LINK] | link URL";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();
    /** The page each WebView shows. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    /** Requests waiting for another app's answer, and the screens that asked. */
    private Intent google, facebook;
    private Activity googleAsker, facebookAsker;
    /** The user is in another app (the mail app), the app's screen is stopped. */
    private boolean away;
    private int toasts;
    /** A Back press that the screen kept let no time pass yet. */
    private boolean held;
    private boolean updateShown;

    @Test
    public void start() throws Exception {
        LocalSettings.useLocalServer();
        // The phone's other apps that a text is shared to.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        for (String other : new String[]{"メール", "チャット"}) {
            ComponentName target = new ComponentName("com.example." + other.hashCode(), "Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(target).nonLocalizedLabel = other;
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, send);
        }
        open(launcher);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            try {
                if (!command(words[0], rest)) System.out.println(COMMANDS);
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private boolean command(String name, String rest) throws Exception {
        // The time that a kept Back press held passes before anything but a quick second Back.
        if (held && !name.equals("back")) {
            held = false;
            runUntilIdle();
        }
        switch (name) {
            case "launch":
                launch();
                return true;
            case "back":
                back();
                return true;
            case "tap":
                touch(reach(rest));
                settle();
                return true;
            case "type":
                String[] field = rest.split(" ", 2);
                type(reach(field[0]), field.length > 1 ? field[1] : "");
                settle();
                return true;
            case "scroll":
                scroll();
                settle();
                return true;
            case "enter":
                enter();
                settle();
                return true;
            case "phone":
                phone();
                return true;
            case "account":
                answer(google, googleAsker, rest.isEmpty() ? null : new Intent().putExtra("email", rest), "Google's account chooser");
                google = null;
                return true;
            case "facebook":
                answer(facebook, facebookAsker, rest.isEmpty() ? null : Phone.facebookLogin(facebook, rest), "Facebook's login");
                facebook = null;
                return true;
            case "mail":
                for (AuthMailOutbox.Mail mail : AuthMailOutbox.getMails()) {
                    System.out.println("mail to " + mail.to + " (" + mail.kind + "): " + mail.link);
                }
                return true;
            case "open":
                List<AuthMailOutbox.Mail> mails = AuthMailOutbox.getMails();
                if (rest.isEmpty() && mails.isEmpty()) throw new AssertionError("no mail came");
                openLink(rest.isEmpty() ? mails.get(mails.size() - 1).link : rest);
                return true;
            case "link":
                follow(rest);
                return true;
            default:
                return name.isEmpty();
        }
    }

    private Activity top() {
        return tasks.peek().get();
    }

    /** The app's icon: a new process when the app is closed, else its screen comes back. */
    private void launch() throws Exception {
        if (tasks.isEmpty()) {
            newProcess();
            open(launcher);
            return;
        }
        leave();
        away = false;
        tasks.peek().restart().resume();
        settle();
    }

    /**
     * Back goes to the topmost window: a dialog or popup above the screen, else the screen. A press
     * that the screen keeps (it stays on top and opens nothing, as Home's first press to exit) lets no
     * time pass, so that a Back right after it comes within its timers (e.g. the 2 s to press again).
     */
    private void back() {
        if (tasks.isEmpty()) throw new AssertionError("the app is closed; type launch");
        List<View> windows = windows();
        View topmost = windows.get(windows.size() - 1);
        held = false;
        if (windows.size() > 1) {
            topmost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            topmost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            held = !top().isFinishing() && !shadowOf(top()).isTaskMovedToBack()
                    && shadowOf(app).peekNextStartedActivity() == null && windows().size() == 1;
        }
        settle();
    }

    /**
     * Starts the activity, as the system does: a singleTop screen on top, or one that CLEAR_TOP
     * reaches, takes the new intent; CLEAR_TOP closes the screens above the one it names.
     */
    private void open(Intent intent) {
        String name = intent.getComponent().getClassName();
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> task : tasks) {
            if (task.get().getClass().getName().equals(name)) {
                existing = task;
                break;
            }
        }
        if (existing != null && singleTop(intent) && (clearTop || existing == tasks.peek())) {
            if (existing == tasks.peek() && !away) {
                existing.pause();
            } else {
                leave();
                while (tasks.peek() != existing) tasks.pop().destroy();
                existing.restart();
            }
            away = false;
            existing.newIntent(intent).resume();
            settle();
            return;
        }
        leave();
        if (existing != null && clearTop) {
            while (tasks.peek() != existing) tasks.pop().destroy();
            tasks.pop().destroy();
        }
        away = false;
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            tasks.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** The top screen stops, if it is not stopped already. */
    private void leave() {
        if (!tasks.isEmpty() && !away) tasks.peek().windowFocusChanged(false).pause().stop();
        away = true;
    }

    private boolean singleTop(Intent intent) {
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app run until it is idle, starts what it started, closes what finished, plays the
     * WebViews' page loads and prints the screen.
     */
    private void settle() {
        if (tasks.isEmpty()) return;
        // The resumed screen has the window focus, as the window manager gives it.
        if (!away && !top().hasWindowFocus()) tasks.peek().windowFocusChanged(true);
        runUntilIdle();
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            // Frames are drawn, which move on scrolls and animations as a screen does, until nothing on it moves
            // (2 s at most), so that the next touch reaches what is printed.
            Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0, shown = 0; i < 120; i++) {
                decor.draw(frame);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                int now = positions();
                if (i > 0 && now == shown) break;
                shown = now;
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            started(next);
            return;
        }
        for (ActivityController<? extends Activity> task : new ArrayList<>(tasks)) {
            boolean toBack = shadowOf(task.get()).isTaskMovedToBack();
            if (!task.get().isFinishing() && !toBack) continue;
            boolean wasTop = task == tasks.peek();
            if (wasTop) leave();
            tasks.remove(task);
            task.destroy();
            // The app's task left the screen, or its process ended: the app is closed.
            if (toBack || ShadowProcess.wasKilled(Process.myPid())) {
                while (!tasks.isEmpty()) tasks.pop().destroy();
            }
            if (tasks.isEmpty()) {
                System.out.println("== (the app is closed; type launch) ==");
                return;
            }
            if (wasTop) {
                tasks.peek().restart().resume();
                away = false;
            }
            settle();
            return;
        }
        if (loadPages()) {
            settle();
            return;
        }
        print();
    }

    /**
     * Lets time pass until the app is idle: a moment passes, then the main looper runs its tasks and
     * its timers as their time comes (up to 3 s ahead, 10 s in all). Work on other threads (the
     * local server, filters, java.util.Timer) posts back within 1.5 s of real time, or the app is
     * taken to be idle. After a kept Back press, only what is due now runs.
     */
    private void runUntilIdle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (!held) looper.idleFor(Duration.ofSeconds(1));
        long limit = SystemClock.uptimeMillis() + (held ? 0 : 10_000);
        for (long quietSince = System.nanoTime(); System.nanoTime() - quietSince < 1_500_000_000L; ) {
            long due = looper.getNextScheduledTaskTime().toMillis();
            long now = SystemClock.uptimeMillis();
            if (!looper.isIdle() || due > 0 && due <= Math.min(now + 3_000, limit)) {
                looper.idleFor(Duration.ofMillis(Math.max(due - now, 0)));
                quietSince = System.nanoTime();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Another app, or an activity of this one, is started. */
    private void started(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
            if (target != null) intent.setClassName(app, target.activityInfo.name);
        }
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (name.equals("com.facebook.FacebookActivity")) {
            facebook = intent;
            facebookAsker = top();
            System.out.println("-> Facebook's login is open: facebook USER_ID logs in, facebook alone cancels");
            settle();
        } else if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(intent.getAction())) {
            google = intent;
            googleAsker = top();
            System.out.println("-> Google's account chooser is open: account EMAIL picks it, account alone cancels");
            settle();
        } else if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            open(intent);
        } else {
            System.out.println("-> another app: " + describe(intent));
            settle();
        }
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getCategories() != null) text.append(' ').append(intent.getCategories());
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        if (intent.getType() != null) text.append(" type ").append(intent.getType());
        if (intent.getComponent() != null) text.append(" to ").append(intent.getComponent().flattenToShortString());
        else if (intent.getPackage() != null) text.append(" to ").append(intent.getPackage());
        if (intent.hasExtra(Intent.EXTRA_SUBJECT)) text.append(" subject \"").append(intent.getStringExtra(Intent.EXTRA_SUBJECT)).append('"');
        if (intent.hasExtra(Intent.EXTRA_TEXT)) text.append(" text \"").append(intent.getStringExtra(Intent.EXTRA_TEXT)).append('"');
        return text.toString();
    }

    /** The other app answers the screen that asked it, with data, or cancelled with none. */
    private void answer(Intent request, Activity asker, Intent data, String what) {
        if (request == null) throw new AssertionError(what + " is not open");
        shadowOf(asker).receiveResult(request, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        settle();
    }

    /**
     * A link tapped in the mail app. An email action link goes through the hosted page to its
     * continueUrl, which opens the app's screen that takes it, with the link; any other link (a
     * password reset's form among them) opens the browser.
     */
    private void openLink(String link) throws Exception {
        Uri uri = Uri.parse(link);
        boolean emailAction = uri.isHierarchical() && !"resetPassword".equals(uri.getQueryParameter("mode"));
        String continueUrl = emailAction ? uri.getQueryParameter("continueUrl") : null;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(intent)
                .setData(Uri.parse(continueUrl != null ? continueUrl : link)).setPackage(app.getPackageName()), 0);
        if (target == null) {
            System.out.println("-> another app: " + describe(intent));
            return;
        }
        intent.setClassName(app, target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tasks.isEmpty()) {
            newProcess();
        } else {
            leave();
        }
        open(intent);
    }

    /**
     * The user moves to a second phone and installs the app there: nothing the app stored on the first
     * phone is there (preferences, Realm records, the signed-in user, files). What lives outside the
     * phone stays: the account service's accounts and mails, the local server's backups.
     */
    private void phone() throws Exception {
        // The user leaves the app on the first phone: its screen stops and what it sends then reaches the server.
        leave();
        runUntilIdle();
        while (!tasks.isEmpty()) tasks.pop().destroy();
        away = false;
        updateShown = false;
        google = facebook = null;
        // The app's own reset empties the Realm; the preferences of the libraries and models are cleared beside it.
        ((BabyFoodApplication) app).resetData();
        File[] preferences = new File(app.getDataDir(), "shared_prefs").listFiles();
        for (File file : preferences == null ? new File[0] : preferences) {
            app.getSharedPreferences(file.getName().replaceFirst("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        for (File folder : new File[]{app.getFilesDir(), app.getCacheDir()}) {
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(folder.toPath())).forEach(file -> file.toFile().delete());
            }
        }
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        System.out.println("-> a second phone: the app is freshly installed");
        newProcess();
        open(launcher);
    }

    /** The app starts again as a new process does: its providers and Application start over the data it stored. */
    private void newProcess() throws Exception {
        ShadowProcess.clearKilledProcesses();
        Phone.installProviders();
        app.onCreate();
    }

    /** A link on the page that the top screen's WebView shows is tapped. */
    private void follow(String url) {
        for (View window : windows()) {
            for (View view : all(window)) {
                if (!(view instanceof WebView) || !view.isShown()) continue;
                WebView web = (WebView) view;
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
                settle();
                return;
            }
        }
        throw new AssertionError("no page is shown");
    }

    /**
     * The WebView's part: a URL loaded by the app starts, gets its title (there is no page, so the
     * URL) and finishes. A "javascript:" URL runs in the page and leaves it where it is.
     */
    private boolean loadPages() {
        boolean loaded = false;
        for (View window : windows()) {
            for (View view : all(window)) {
                if (!(view instanceof WebView)) continue;
                WebView web = (WebView) view;
                ShadowWebView shadow = shadowOf(web);
                String url = shadow.getLastLoadedUrl();
                if (url == null || url.startsWith("javascript:") || url.equals(pages.get(web))) continue;
                pages.put(web, url);
                shadow.getWebViewClient().onPageStarted(web, url, null);
                if (shadow.getWebChromeClient() != null) shadow.getWebChromeClient().onReceivedTitle(web, url);
                if (!url.equals(shadow.getLastLoadedUrl())) web.loadUrl(url);
                shadow.getWebViewClient().onPageFinished(web, url);
                System.out.println("-> page loaded: " + url);
                loaded = true;
            }
        }
        return loaded;
    }

    /** The windows of the top screen, bottom first: its own, then the dialogs and popups it opened. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View screen = top().getWindow().getDecorView();
        windows.add(screen);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != screen && window.getVisibility() == View.VISIBLE && owner(window.getContext()) == top()) {
                windows.add(window);
            }
        }
        return windows;
    }

    /** Where the views of the windows stand, in one number: it changes while anything scrolls or moves. */
    private int positions() {
        List<Object> positions = new ArrayList<>();
        for (View window : windows()) {
            for (View view : all(window)) {
                positions.addAll(Arrays.asList(view.getLeft(), view.getTop(), view.getScrollX(), view.getScrollY(),
                        view.getTranslationX(), view.getTranslationY(), view.getAlpha()));
            }
        }
        return positions.hashCode();
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) views.add(group.getChildAt(j));
            }
        }
        return views;
    }

    /**
     * The view that "TEXT", "#id" or "#include/id" names, topmost window first; "ROW > TEXT" names
     * the one beside ROW, in the nearest view around ROW that holds it. What is not on the screen
     * yet is looked for by scrolling the lists on it, innermost first, as a finger does, and then
     * once more from their tops.
     */
    private View reach(String what) {
        if (tasks.isEmpty()) throw new AssertionError("the app is closed; type launch");
        String[] path = what.split(" > ", 2);
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 100; i++) {
                List<View> windows = windows();
                for (int w = windows.size() - 1; w >= 0; w--) {
                    View view = find(windows.get(w), path[0]);
                    for (View around = view; path.length > 1 && around != null; ) {
                        view = find(around, path[1]);
                        if (view != null) return view;
                        around = around.getParent() instanceof View ? (View) around.getParent() : null;
                    }
                    if (view != null) return view;
                }
                if (!scrollOn()) break;
            }
            for (View window : windows()) {
                for (View list : all(window)) {
                    if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(0);
                    if (list instanceof AbsListView) ((AbsListView) list).setSelection(0);
                }
            }
            Phone.idle();
        }
        throw new AssertionError("no view shows " + what);
    }

    private View find(View root, String what) {
        if (what.startsWith("#")) {
            for (String name : what.substring(1).split("/")) {
                root = root == null ? null : root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
            }
            return root != null && root.isShown() ? root : null;
        }
        // One that takes a tap itself comes before a label with the same words.
        View found = null;
        for (View view : all(root)) {
            if (view.isShown() && (view instanceof TextView && what.contentEquals(((TextView) view).getText())
                    || what.contentEquals(String.valueOf(view.getContentDescription())))) {
                if (view.isClickable()) return view;
                if (found == null) found = view;
            }
        }
        return found;
    }

    /** A finger swipes the screen up: its outermost view that has more below scrolls down by its height. */
    private void scroll() {
        if (tasks.isEmpty()) throw new AssertionError("the app is closed; type launch");
        List<View> windows = windows();
        for (View view : all(windows.get(windows.size() - 1))) {
            if (!view.isShown() || !view.canScrollVertically(1)) continue;
            if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(view.getHeight());
            else view.scrollBy(0, view.getHeight());
            return;
        }
        throw new AssertionError("nothing more to scroll");
    }

    /** Scrolls the innermost list on the screen that has more to show by its size; false when none has. */
    private boolean scrollOn() {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> views = all(windows.get(w));
            for (int i = views.size() - 1; i >= 0; i--) {
                View list = views.get(i);
                if (!(list instanceof RecyclerView || list instanceof AbsListView) || !list.isShown()
                        || !list.getGlobalVisibleRect(new Rect())) continue;
                if (list.canScrollVertically(1)) {
                    if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(list.getHeight() / 2);
                    else list.scrollBy(0, list.getHeight() / 2);
                } else if (list.canScrollHorizontally(1)) {
                    list.scrollBy(list.getWidth() / 2, 0);
                } else {
                    continue;
                }
                Phone.idle();
                return true;
            }
        }
        return false;
    }

    /** Scrolls the view onto the screen, then touches its middle, as a finger does. */
    private void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Phone.idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Types into the field as the keyboard does: the field takes the focus (so the one that loses it
     * runs its checks), then its text becomes the typed text.
     */
    private void type(View view, String text) {
        if (!(view instanceof EditText)) throw new AssertionError("not a field: " + view);
        EditText field = (EditText) view;
        touch(field);
        field.requestFocus();
        Phone.idle();
        field.getText().replace(0, field.getText().length(), text);
        if (field instanceof AutoCompleteTextView) {
            // Robolectric's window reports GONE to the field, so its suggestions are dropped down here, as a phone does.
            AutoCompleteTextView suggesting = (AutoCompleteTextView) field;
            runUntilIdle();
            if (suggesting.enoughToFilter() && suggesting.getAdapter().getCount() > 0) suggesting.showDropDown();
        }
    }

    /** The keyboard's action key (next, done, search) in the field that has the focus. */
    private void enter() {
        List<View> windows = windows();
        View focused = windows.get(windows.size() - 1).findFocus();
        if (!(focused instanceof EditText)) throw new AssertionError("no field has the focus");
        EditorInfo info = new EditorInfo();
        focused.onCreateInputConnection(info);
        ((EditText) focused).onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** Prints the screen, the windows above it, the toasts since the last print and an update started. */
    private void print() {
        System.out.println("== " + top().getClass().getName() + " ==");
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            if (w > 0) System.out.println("-- above it: " + (windows.get(w).getClass().getSimpleName().contains("Popup") ? "popup" : "dialog") + " --");
            print(windows.get(w), "");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        if (PlayStore.updates.isImmediateFlowVisible() && !updateShown) {
            updateShown = true;
            System.out.println("-> Play Store: the app's immediate update is showing");
        }
    }

    /** Prints the visible views that show a text or take a tap, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // What lies beside the window (a pager's other pages) is not on the screen.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() > 0 && (at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0)) return;
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append(" hint \"").append(((EditText) view).getHint()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" '").append(view.getContentDescription()).append('\'');
        }
        if (view instanceof ImageView) {
            // The image it shows, or else its background: the art tells states apart.
            Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
            int art = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            if (art >>> 24 == 0x7f) line.append(" [").append(view.getResources().getResourceEntryName(art)).append(']');
        }
        if (view instanceof MenuView.ItemView) {
            MenuItem item = ((MenuView.ItemView) view).getItemData();
            int art = item.getIcon() == null ? 0 : shadowOf(item.getIcon()).getCreatedFromResId();
            if (art >>> 24 == 0x7f) line.append(" [").append(view.getResources().getResourceEntryName(art)).append(']');
        }
        if (view instanceof CompoundButton) line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        if (view.isClickable() && view.isEnabled()) line.append(" (tap)");
        if (line.length() > 0) {
            String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
