// Stand-in for Firebase's library version: a library name and its version.
package com.google.firebase.e;

public final class f {

    private final String name;
    private final String version;

    public f(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
