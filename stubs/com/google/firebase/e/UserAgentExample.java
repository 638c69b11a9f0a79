// Example host for the user-agent publisher component: puts versions in a container,
// registers the rest globally, runs the component's factory and prints the user agent. Run:
// mvn -q compile exec:java -Dexec.mainClass=com.google.firebase.e.UserAgentExample -Dexec.args="fire-core/20.0.0 fire-iid/21.1.0"
package com.google.firebase.e;

import com.google.firebase.components.e;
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
            f version = new f(arg.substring(0, slash), arg.substring(slash + 1));
            if (global) {
                d.b().a(version);
            } else {
                local.add(version);
            }
        }
        e container = new e(local.toArray());
        h publisher = b_2.b().getFactory().create(container);
        System.out.println(publisher.a());
    }
}
