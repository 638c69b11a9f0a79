// Stand-in for Firebase's library version: a library name and its version.
package com.google.firebase.platforminfo;

/**
 * No equals, so sets compare by identity, unlike Firebase.
 */
public final class LibraryVersion {

    private final String name;
    private final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getLibraryName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
