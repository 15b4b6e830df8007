package jp.co.briratia.babyfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): the host's part of a phone. Starts the local server, boots the
 * Application, starts the launcher that the manifest declares and prints what the resumed screen
 * shows. Then it passes on what the user types, one line each, and prints the screen again:
 * "tap TEXT" (or "tap #id") touches that view, "back" presses Back, "launch" taps the app's icon.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        LocalSettings.useLocalServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("launch")) {
                open(launcher);
            } else if (line.equals("back")) {
                top().onBackPressed();
                settle();
            } else if (line.startsWith("tap ")) {
                try {
                    touch(find(line.substring(4).trim()));
                    settle();
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                }
            } else if (!line.isEmpty()) {
                System.out.println("commands: tap TEXT | tap #id | back | launch");
            }
        }
    }

    private Activity top() {
        return tasks.peek().get();
    }

    private void open(Intent intent) {
        for (ActivityController<? extends Activity> task : tasks) {
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (clearTop && task.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                while (tasks.peek() != task) tasks.pop().pause().stop().destroy();
                task.newIntent(intent).restart().resume();
                settle();
                return;
            }
        }
        if (!tasks.isEmpty()) tasks.peek().pause().stop();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            tasks.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Lets a moment pass, starts what the screen started, closes what finished, prints the screen. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = top().getWindow().getDecorView();
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            // A frame is drawn, which moves on scrolls and animations as a screen does.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            Phone.idle();
        }
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        if (top().isFinishing()) {
            tasks.pop().pause().stop().destroy();
            if (tasks.isEmpty()) {
                System.out.println("== (the app is closed; type launch) ==");
                return;
            }
            tasks.peek().restart().resume();
            settle();
            return;
        }
        System.out.println("== " + top().getClass().getName() + " ==");
        print(top().getWindow().getDecorView(), "");
    }

    private View find(String what) {
        View root = top().getWindow().getDecorView();
        if (what.startsWith("#")) {
            View view = root.findViewById(top().getResources().getIdentifier(what.substring(1), "id", top().getPackageName()));
            if (view == null) throw new AssertionError("no view " + what);
            return view;
        }
        return Phone.text(root, what);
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

    /** Prints the visible views that show a text or take a tap, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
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
