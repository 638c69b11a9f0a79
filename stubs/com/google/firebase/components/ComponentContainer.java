// Stand-in for Firebase's component runtime: a container holding instances,
// answering the set of those of a given type in insertion order.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ComponentContainer {

    private final List<Object> instances;

    public ComponentContainer(Object... instances) {
        this.instances = List.of(instances);
    }

    public <T> Set<T> setOf(Class<T> type) {
        Set<T> result = new LinkedHashSet<>();
        for (Object instance : instances) {
            if (type.isInstance(instance)) {
                result.add(type.cast(instance));
            }
        }
        return Collections.unmodifiableSet(result);
    }
}
