// Stand-in for Firebase's user-agent publisher interface.
package com.google.firebase.e;

public interface h {
    String a();
}
