// Tests the user-agent publisher built through its component and factory.
package com.google.firebase.e;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.e;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class UserAgentPublisherTest {

    private final List<f> registered = new ArrayList<>();

    @After
    public void unregister() {
        for (f version : registered) {
            d.b().c(version);
        }
    }

    private static String userAgent(e container) {
        return b_2.b().getFactory().create(container).a();
    }

    @Test
    public void joinsContainerVersions() {
        e container = new e(new f("fire-core", "20.0.0"), new f("fire-iid", "21.1.0"));
        assertEquals("fire-core/20.0.0 fire-iid/21.1.0", userAgent(container));
    }

    @Test
    public void appendsGlobalVersions() {
        registered.add(new f("kotlin", "1.9.0"));
        registered.add(new f("fire-android", "30"));
        for (f version : registered) {
            d.b().a(version);
        }
        e container = new e(new f("fire-core", "20.0.0"), new f("fire-iid", "21.1.0"));
        assertEquals("fire-core/20.0.0 fire-iid/21.1.0 kotlin/1.9.0 fire-android/30",
                userAgent(container));
    }
}
