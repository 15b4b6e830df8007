/*
 * Checks the birthday editor opened from Home's drawer: the stored birthday seeds the date picker
 * and its label, a changed date is saved locally when the edit button is tapped, and the change
 * reaches the local server record of the signed-in user. The test signs in through Google Sign-In
 * and Firebase before launching Home and waits for Home to create the user's record, so the last
 * wait can only pass on the uploaded birthday.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ChildModel;
import jp.co.briratia.babyfood.models.UserModel;
import server.LocalServer;

/** C1: the child's birthday page from the drawer. */
@RunWith(AppTestRunner.class)
public class ChildInfoEditActivityTest {

    @Test
    public void startsAtTheStoredBirthdaySavesAndUploadsTheNewOne() throws Exception {
        // Points the app at the local server so record() can read what the app uploads.
        LocalSettings.useLocalServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel.finishTutorial(app);
        Calendar stored = Calendar.getInstance();
        // Calendar months are zero-based, so MARCH is 2 while the label below shows 03.
        stored.set(2024, Calendar.MARCH, 5);
        ChildModel.getInstance(app).setBirthday(stored.getTime());
        // The sign-in result built from this intent supplies an ID token that becomes the Firebase
        // credential; the email extra names the account.
        String token = GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("email", "mama@example.com")).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Activity home = Phone.launch();
        // Waits for Home to create this user's record before editing, so the final wait sees the
        // birthday change rather than the record's creation.
        Phone.await(() -> record(uid) != null);

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_edit_child_birthday, 0);
        Activity page = Phone.next(home);
        DatePicker picker = page.findViewById(R.id.childEditDatePicker);
        TextView label = page.findViewById(R.id.childEditDateText);
        assertEquals(List.of(2024, Calendar.MARCH, 5), List.of(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        assertEquals("2024年03月05日", label.getText().toString());

        // Changing the picker rewrites the label at once, before anything is saved.
        picker.updateDate(2024, Calendar.APRIL, 10);
        assertEquals("2024年04月10日", label.getText().toString());
        Phone.tap(page.findViewById(R.id.editButton));

        assertTrue(page.isFinishing());
        Calendar saved = Calendar.getInstance();
        saved.setTime(ChildModel.getInstance(app).getBirthday());
        assertEquals(List.of(2024, Calendar.APRIL, 10), List.of(saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH)));
        // The uploaded birthday uses slashes, while the label uses the year/month/day kanji form.
        Phone.await(() -> "2024/04/10".equals(record(uid).get("birthday")));
    }

    private static Map<String, Object> record(String uid) {
        // Null until the app has written this user's record, which is what the waits above poll
        // for.
        return LocalServer.record(uid, "prod", "babyfood");
    }

}
