// Stand-in for Firebase's FirebaseInstanceId: a() is the shared instance, d() an already
// completed task with an empty InstanceIdResult.
package com.google.firebase.iid;

import com.google.android.gms.c.h;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public h<InstanceIdResult> d() {
        InstanceIdResult result = new InstanceIdResult() {
        };
        return new h<>(result, null);
    }
}
