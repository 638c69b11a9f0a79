// Stand-in for Google Sign-In's GoogleSignInAccount: holds only the account's email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }
}
