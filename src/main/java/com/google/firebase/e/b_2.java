package com.google.firebase.e;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b_2 implements h {

    private final String a;

    private final d b;

    b_2(Set<f> set, d source) {
        this.a = a(set);
        this.b = source;
    }

    @Override
    public String a() {
        // When the second set is empty, only the string built at construction is returned, so no
        // trailing space is added.
        return this.b.a().isEmpty() ? this.a : this.a + ' ' + a(this.b.a());
    }

    /**
     * Joins each element as "a()/b()" with single spaces between and none at the end. Two elements
     * give "x/1 y/2", and an empty set gives "".
     */
    private static String a(Set<f> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<f> it = set.iterator();
        while (it.hasNext()) {
            f next = it.next();
            sb.append(next.a());
            sb.append('/');
            sb.append(next.b());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static com.google.firebase.components.b_2<h> b() {
        return com.google.firebase.components.b_2.a(h.class).a(n.c(f.class)).a(c.a()).c();
    }

    static h access$000(com.google.firebase.components.e container) {
        return new b_2(container.b(f.class), d.b());
    }
}
