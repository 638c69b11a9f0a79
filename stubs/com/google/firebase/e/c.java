// Stand-in for the generated factory of Firebase's user-agent publisher component:
// builds the publisher from a container through b_2.access$000.
package com.google.firebase.e;

import com.google.firebase.components.b_2.Factory;

final class c {

    static Factory<h> a() {
        return container -> b_2.access$000(container);
    }
}
