// Stand-in for Firebase's InstanceIdResult: nothing reads it, so it has no members.
package com.google.firebase.iid;

public interface InstanceIdResult {
}
