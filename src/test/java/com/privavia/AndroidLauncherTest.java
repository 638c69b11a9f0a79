/*
 * Launches AndroidLauncher under Robolectric with GL checks shadowed so the libGDX view can be
 * built, and reaches the activity's private PlatformServices through reflection. Tests drive
 * sign-in results through onActivityResult, the interstitial through showInterstitial and the
 * remote config key "fullscreenTime", and analytics through logLevelCompleted, reading the
 * recorded events list. Each test gets a fresh activity, a counting pending sign-in action and an
 * emptied event list; the config default is reset after each.
 */
package com.privavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    AndroidLauncher activity;
    PlatformServices services;
    /**
     * A one-element array so the lambda set at launch can increment it.
     */
    final int[] signInRuns = new int[1];

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // services is private, so reflection reads the instance the activity built.
        Field field = AndroidLauncher.class.getDeclaredField("services");
        field.setAccessible(true);
        services = (PlatformServices) field.get(activity);
        // Replaced with a counter so tests see how often a sign-in runs it.
        services.pendingSignInAction = () -> signInRuns[0]++;
        // Emptied so events logged during launch don't shift the indexes the tests read from 0.
        FirebaseAnalytics.getInstance(activity).events.clear();
    }

    @After
    public void clearRemoteConfig() {
        // Puts fullscreenTime back to empty so an interval one test sets doesn't reach the next.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("fullscreenTime", ""));
    }

    @Test
    public void contentIsPlatformLayoutHoldingGameViewWithAdLoading() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(services.layout, content.getChildAt(0));
        assertTrue(services.layout.getChildAt(0) instanceof GLSurfaceView20);
        assertTrue(services.interstitial.isLoaded());
    }

    @Test
    public void signInWithAccountRunsPendingActionOnce() {
        Intent data = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com");
        activity.onActivityResult(9001, 0, data);
        // The second identical result finds the pending action already cleared, so the count stays
        // 1.
        activity.onActivityResult(9001, 0, data);
        assertEquals(1, signInRuns[0]);
        assertNull(services.pendingSignInAction);
    }

    @Test
    public void signInErrorShowsItsMessageOrDefault() {
        // The error extra's text becomes the dialog message.
        activity.onActivityResult(9001, 0, new Intent().putExtra(GoogleSignIn.EXTRA_ERROR, "Network down"));
        assertEquals("Network down", message(ShadowAlertDialog.getLatestAlertDialog()));
        // With no extra at all, the dialog falls back to "Sign In Error", and the pending action
        // never runs.
        activity.onActivityResult(9001, 0, new Intent());
        assertEquals("Sign In Error", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(0, signInRuns[0]);
    }

    @Test
    public void otherRequestCodeDoesNothing() {
        // 42 is not the sign-in code 9001, so even an account extra leads to no action and no
        // dialog.
        activity.onActivityResult(42, 0, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        assertEquals(0, signInRuns[0]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void interstitialWaitsForTheIntervalSinceLastLoad() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // With fullscreenTime empty, no ad shows, even a minute after the last one.
        services.showInterstitial();
        services.lastAdTime = System.currentTimeMillis() - 60000;
        services.showInterstitial();
        assertFalse(analytics.events.contains("fullscreenshow"));

        // With a 30000 ms interval and the last ad 60000 ms ago, the ad shows, "fullscreenshow" is
        // logged and lastAdTime moves to now.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("fullscreenTime", "30000"));
        services.showInterstitial();
        assertEquals("fullscreenshow", analytics.events.get(0));
        assertTrue(System.currentTimeMillis() - services.lastAdTime < 30000);
        // Closing the ad loads the next one.
        assertTrue(services.interstitial.isLoaded());
    }

    @Test
    public void levelCompletedIsLoggedWithItsNumber() {
        services.logLevelCompleted(3);
        // The event name is "level_completed_" followed by the level number.
        assertEquals("level_completed_3", FirebaseAnalytics.getInstance(activity).events.get(0));
    }

    static String message(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
