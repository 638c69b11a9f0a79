// Example host for the user-agent publisher component: puts versions in a container,
// registers the rest globally, runs the component's factory and prints the user agent. Run:
// mvn -q compile exec:java -Dexec.mainClass=com.google.firebase.platforminfo.UserAgentExample -Dexec.args="fire-core/20.0.0 fire-iid/21.1.0"
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import java.util.ArrayList;
import java.util.List;

public final class UserAgentExample {

    public static void main(String[] args) {
        List<Object> local = new ArrayList<>();
        boolean global = false;
        for (String arg : args) {
            if (!global && arg.equals("--")) {
                global = true;
                continue;
            }
            int slash = arg.indexOf('/');
            if (slash <= 0 || slash == arg.length() - 1) {
                System.err.println("Expected name/version, got: " + arg);
                System.exit(2);
            }
            LibraryVersion version = new LibraryVersion(arg.substring(0, slash), arg.substring(slash + 1));
            if (global) {
                GlobalLibraryVersionRegistrar.getInstance().registerVersion(version);
            } else {
                local.add(version);
            }
        }
        ComponentContainer container = new ComponentContainer(local.toArray());
        UserAgentPublisher publisher = DefaultUserAgentPublisher.component().getFactory().create(container);
        System.out.println(publisher.getUserAgent());
    }
}
