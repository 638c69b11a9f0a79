// Stand-in for Firebase's global library version registrar: one shared,
// thread-safe set of library versions in registration order.
package com.google.firebase.e;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class d {

    private static final d INSTANCE = new d();

    private final Set<f> versions = new LinkedHashSet<>();

    private d() {
    }

    public static d b() {
        return INSTANCE;
    }

    /** Returns a snapshot of the registered versions. */
    public synchronized Set<f> a() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
    }

    public synchronized void a(f version) {
        versions.add(version);
    }

    /** Unregisters a version; lets tests undo what they registered. */
    synchronized void c(f version) {
        versions.remove(version);
    }
}
