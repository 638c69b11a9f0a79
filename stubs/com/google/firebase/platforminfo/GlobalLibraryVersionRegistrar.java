// Stand-in for Firebase's global library version registrar: one shared,
// thread-safe set of library versions in registration order.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {

    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private final Set<LibraryVersion> versions = new LinkedHashSet<>();

    private GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    /** Returns a snapshot of the registered versions. */
    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
    }

    public synchronized void registerVersion(LibraryVersion version) {
        versions.add(version);
    }

    /** Unregisters a version; lets tests undo what they registered. */
    synchronized void unregisterVersion(LibraryVersion version) {
        versions.remove(version);
    }
}
