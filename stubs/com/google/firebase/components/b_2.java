// Stand-in for Firebase's component runtime: a component, i.e. the interface it provides,
// the dependencies it needs and the factory that builds it from a container.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class b_2<T> {

    /** Builds the provided instance from the container the host hands it. */
    public interface Factory<T> {
        T create(e container);
    }

    private final Class<T> providedInterface;
    private final Set<n> dependencies;
    private final Factory<T> factory;

    private b_2(Class<T> providedInterface, Set<n> dependencies, Factory<T> factory) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> a(Class<T> providedInterface) {
        return new Builder<>(providedInterface);
    }

    public Factory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {

        private final Class<T> providedInterface;
        private final Set<n> dependencies = new LinkedHashSet<>();
        private Factory<T> factory;

        private Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> a(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> a(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public b_2<T> c() {
            return new b_2<>(providedInterface,
                    Collections.unmodifiableSet(new LinkedHashSet<>(dependencies)), factory);
        }
    }
}
