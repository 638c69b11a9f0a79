// Stand-in for Firebase's component runtime: a component, i.e. the interface it provides,
// the dependencies it needs and the factory that builds it from a container.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Component<T> {

    /** Builds the provided instance from the container the host hands it. */
    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    private final Class<T> providedInterface;
    private final Set<Dependency> dependencies;
    private final Factory<T> factory;

    private Component(Class<T> providedInterface, Set<Dependency> dependencies, Factory<T> factory) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> providedInterface) {
        return new Builder<>(providedInterface);
    }

    public Factory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {

        private final Class<T> providedInterface;
        private final Set<Dependency> dependencies = new LinkedHashSet<>();
        private Factory<T> factory;

        private Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            // No null-factory check; Firebase's build throws IllegalStateException here.
            return new Component<>(providedInterface,
                    Collections.unmodifiableSet(new LinkedHashSet<>(dependencies)), factory);
        }
    }
}
