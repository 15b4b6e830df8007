// Stand-in for Firebase Crashlytics (not served here): nothing is uploaded; it keeps what it is given, in
// the public fields below, for tests and the local run to read.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    /** The last value given to setCrashlyticsCollectionEnabled, null before any. */
    public volatile Boolean collectionEnabled;
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }
}
