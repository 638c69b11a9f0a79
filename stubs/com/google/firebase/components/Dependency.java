// Stand-in for Firebase's component runtime: a dependency of a component,
// here on the set of all instances of a type.
package com.google.firebase.components;

public final class Dependency {

    private final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    public static Dependency setOf(Class<?> type) {
        return new Dependency(type);
    }
}
