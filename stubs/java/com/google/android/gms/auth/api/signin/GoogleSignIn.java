// Stand-in for Google Sign-In, play-services-auth (not served here): there is no account picker. The sign-in
// intent carries nothing but its action; whoever answers it (a test, through the activity result) hands back
// result data with the string extras "email" (the chosen Google account) and, optionally, "idToken". Without
// "idToken" the account gets the id token Google would issue: an unsigned JWT with the claims iss, sub (fixed
// for the email), email and email_verified, which the FirebaseAuth stand-in reads. Null data, or data without
// "email", is a cancelled sign-in: ApiException(Status(CommonStatusCodes.CANCELED)).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String idToken = data.getStringExtra("idToken");
        return Tasks.forResult(new GoogleSignInAccount(email, idToken != null ? idToken : idTokenFor(email)));
    }

    private static String idTokenFor(String email) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString())
                    .put("email", email)
                    .put("email_verified", true);
            return encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
