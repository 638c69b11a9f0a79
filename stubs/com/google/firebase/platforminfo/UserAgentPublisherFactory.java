// Stand-in for the generated factory of Firebase's user-agent publisher component:
// builds the publisher from a container through DefaultUserAgentPublisher.fromContainer.
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component.Factory;
import com.google.firebase.components.ComponentContainer;

final class UserAgentPublisherFactory {

    static Factory<UserAgentPublisher> get() {
        return container -> DefaultUserAgentPublisher.fromContainer(container);
    }
}
