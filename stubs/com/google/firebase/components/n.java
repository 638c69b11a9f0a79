// Stand-in for Firebase's component runtime: a dependency of a component,
// here on the set of all instances of a type.
package com.google.firebase.components;

public final class n {

    private final Class<?> type;

    private n(Class<?> type) {
        this.type = type;
    }

    public static n c(Class<?> type) {
        return new n(type);
    }
}
