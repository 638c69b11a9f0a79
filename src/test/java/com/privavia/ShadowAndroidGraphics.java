package com.privavia;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the GPU under Robolectric: the OpenGL ES 2 check through EGL has no native side. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Always true, so the launcher gets past the check and builds its game view.
        return true;
    }
}
