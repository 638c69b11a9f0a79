// Stand-in for Google Analytics' hit builders holder (short name d); nested c builds a
// screen-view hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
    private d() {
    }

    public static class c {
        public c() {
        }

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
