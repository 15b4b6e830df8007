// Stand-in for Firebase In-App Messaging (not served here): there are no campaigns here; it keeps whether
// messages are suppressed.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {

    private static FirebaseInAppMessaging instance;

    private volatile boolean messagesSuppressed;

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    /** Null counts as false. */
    public void setMessagesSuppressed(Boolean areMessagesSuppressed) {
        messagesSuppressed = Boolean.TRUE.equals(areMessagesSuppressed);
    }

    public boolean areMessagesSuppressed() {
        return messagesSuppressed;
    }
}
