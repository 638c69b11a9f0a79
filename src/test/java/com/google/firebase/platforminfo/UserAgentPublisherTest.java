// Tests the user-agent publisher built through its component and factory.
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentContainer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class UserAgentPublisherTest {

    /**
     * Versions a test put on the global registrar singleton, kept so unregister can remove them
     * and they don't leak into later tests.
     */
    private final List<LibraryVersion> registered = new ArrayList<>();

    @After
    public void unregister() {
        for (LibraryVersion version : registered) {
            GlobalLibraryVersionRegistrar.getInstance().unregisterVersion(version);
        }
    }

    private static String userAgent(ComponentContainer container) {
        // Goes through component()'s factory, the path the components framework takes, rather than
        // the package-private constructor.
        return DefaultUserAgentPublisher.component().getFactory().create(container).getUserAgent();
    }

    @Test
    public void joinsContainerVersions() {
        ComponentContainer container = new ComponentContainer(new LibraryVersion("fire-core", "20.0.0"), new LibraryVersion("fire-iid", "21.1.0"));
        // Container versions alone, joined with single spaces.
        assertEquals("fire-core/20.0.0 fire-iid/21.1.0", userAgent(container));
    }

    @Test
    public void appendsGlobalVersions() {
        // Registered globally rather than put in the container, so they reach the string through
        // the registrar part of getUserAgent.
        registered.add(new LibraryVersion("kotlin", "1.9.0"));
        registered.add(new LibraryVersion("fire-android", "30"));
        for (LibraryVersion version : registered) {
            GlobalLibraryVersionRegistrar.getInstance().registerVersion(version);
        }
        ComponentContainer container = new ComponentContainer(new LibraryVersion("fire-core", "20.0.0"), new LibraryVersion("fire-iid", "21.1.0"));
        // The global versions follow the container's after one space, in the order they were
        // registered here.
        assertEquals("fire-core/20.0.0 fire-iid/21.1.0 kotlin/1.9.0 fire-android/30",
                userAgent(container));
    }
}
