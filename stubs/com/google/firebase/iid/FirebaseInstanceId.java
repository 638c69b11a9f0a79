// Stand-in for Firebase's FirebaseInstanceId: getInstance() is the shared instance,
// getInstanceId() an already completed task with an empty InstanceIdResult.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        InstanceIdResult result = new InstanceIdResult() {
        };
        // Done at once; Firebase's task completes later and may fail.
        return new Task<>(result, null);
    }
}
