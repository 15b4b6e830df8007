// Stand-in for Firebase Dynamic Links (not served here): the link is the intent's data. A Firebase Auth action
// link (https://<host>/__/auth/action?mode=verifyEmail|verifyAndChangeEmail&oobCode=..&continueUrl=.., as
// mailed by the FirebaseAuth stand-in) is first handled the way Firebase's hosted handler does: the code is
// applied, and the app is handed the continueUrl (the intent's data becomes it, so the code is applied once).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** Null result when the intent carries no link; fails when an action link's code is invalid or used. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            return Tasks.forResult(null);
        }
        String mode = link.isHierarchical() ? link.getQueryParameter("mode") : null;
        if (!"/__/auth/action".equals(link.getPath())
                || !("verifyEmail".equals(mode) || "verifyAndChangeEmail".equals(mode))) {
            return Tasks.forResult(new PendingDynamicLinkData(link));
        }
        String continueUrl = link.getQueryParameter("continueUrl");
        return FirebaseAuth.getInstance().applyActionCode(link.getQueryParameter("oobCode")).continueWith(task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            if (continueUrl == null) {
                return null;
            }
            Uri continueUri = Uri.parse(continueUrl);
            intent.setData(continueUri);
            return new PendingDynamicLinkData(continueUri);
        });
    }
}
