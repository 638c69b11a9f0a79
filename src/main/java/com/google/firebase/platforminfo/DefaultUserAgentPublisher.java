/*
 * Builds a user-agent string out of library name/version pairs. The container's set is joined
 * once, in the constructor. The versions held by the global registrar are joined again on every
 * getUserAgent call and appended after a space. component() declares the dependency on the set of
 * LibraryVersion and leaves creation to the factory, while fromContainer supplies that set
 * together with the registrar singleton.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

    private final String userAgent;

    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar source) {
        // Only the container's part is fixed here; the registrar's part is read fresh on each
        // call, so versions registered later still show up.
        this.userAgent = toUserAgent(set);
        this.registrar = source;
    }

    @Override
    public String getUserAgent() {
        // With container "a/1" and registrar b/2 the result is "a/1 b/2"; with an empty registrar
        // it is "a/1" alone, with no trailing space.
        return this.registrar.getRegisteredVersions().isEmpty() ? this.userAgent : this.userAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
    }

    /**
     * Joins each element as "name/version" with single spaces between and none at the end. Two elements
     * give "x/1 y/2", and an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(UserAgentPublisherFactory.get()).build();
    }

    static UserAgentPublisher fromContainer(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
