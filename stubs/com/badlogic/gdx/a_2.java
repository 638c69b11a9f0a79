// Facade for libGDX's Application (Gdx.app) under the short names the game calls.
package com.badlogic.gdx;

public class a_2 {
    public void a(String tag, String message) { Gdx.app.log(tag, message); }
    public o a(String name) { return new o(Gdx.app.getPreferences(name)); }
    public a_3 c() { return a_3.valueOf(Gdx.app.getType().name()); }
    public void d() { Gdx.app.exit(); }

    /** Application.ApplicationType. */
    public enum a_3 { Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS }
}
