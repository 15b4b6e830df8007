// Stand-in for Firebase Auth (not served here): the error every auth failure carries, with Firebase's error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /** e.g. "ERROR_EMAIL_ALREADY_IN_USE". */
    public String getErrorCode() {
        return errorCode;
    }
}
