// Stand-in for Firebase Auth (not served here): the mails Firebase sends (email verification, email change,
// password reset), kept here as a mail server would keep them. This class is not Firebase API: tests and
// the local run read the mails from it. Opening a mail's link means starting the app with the link as the
// intent data; FirebaseDynamicLinks then does what Firebase's hosted handler does.
package com.google.firebase.auth;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AuthMailOutbox {

    public static final class Mail {
        public final String to;
        /** The action: "verifyEmail", "verifyAndChangeEmail" or "resetPassword". */
        public final String kind;
        /** https://localhost/__/auth/action?mode=<kind>&oobCode=<one-time code>[&continueUrl=<ActionCodeSettings url>] */
        public final String link;

        Mail(String to, String kind, String link) {
            this.to = to;
            this.kind = kind;
            this.link = link;
        }
    }

    private static final List<Mail> mails = new ArrayList<>();

    private AuthMailOutbox() {
    }

    /** Every mail sent in this process, oldest first. */
    public static synchronized List<Mail> getMails() {
        return new ArrayList<>(mails);
    }

    static synchronized void send(String to, String kind, String link) {
        mails.add(new Mail(to, kind, link));
        Log.i("AuthMailOutbox", kind + " mail to " + to + ": " + link);
    }
}
