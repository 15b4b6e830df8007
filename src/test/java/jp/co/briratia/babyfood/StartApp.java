package jp.co.briratia.babyfood;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (see README): the host's part of a phone. Starts the local server, boots the
 * Application, starts the launcher that the manifest declares, follows the activities it opens, and
 * prints what the resumed screen shows. Surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalSettings.useLocalServer();
        Activity activity = Phone.launch();
        System.out.println("== " + activity.getClass().getName() + " ==");
        print(activity.getWindow().getDecorView(), "");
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
