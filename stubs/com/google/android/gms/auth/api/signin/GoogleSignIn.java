// Stand-in for Google Sign-In's GoogleSignIn. The result Intent is read from String extras:
// EXTRA_ACCOUNT (the email) means success; otherwise it fails with EXTRA_ERROR as message.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;

public class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_ERROR = "googleSignInError";

    private GoogleSignIn() {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email != null) {
            return new Task<>(new GoogleSignInAccount(email), null);
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return new Task<>(null, new ApiException(error));
    }
}
