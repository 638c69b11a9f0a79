/*
 * Implements the game's GameServices on Android. setupView wraps the game view in a FrameLayout,
 * then starts AdMob interstitials, Google Analytics and Firebase, so it must run before the
 * logging, ad and remote-config calls do anything. Until initFirebase succeeds, firebaseAnalytics
 * and remoteConfig are null; the try/catch blocks in those methods absorb the failure, so events
 * are dropped and getRemoteInt returns its default. Sign-in results arrive through onSignInResult,
 * which stores the account and runs any queued action once.
 */
package com.privavia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.game.core.GameServices;
import com.fox.phomtala.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;

public class PlatformServices implements GameServices
{
    FrameLayout layout;
    InterstitialAd interstitial;
    /**
     * Milliseconds timestamp of the last interstitial load start or show; showInterstitial
     * compares against it to space ads apart.
     */
    long lastAdTime;
    /**
     * Run once after the next successful sign-in, then cleared; it is left in place when sign-in
     * fails.
     */
    Runnable pendingSignInAction;

    private AndroidLauncher activity;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;
    boolean adsEnabled = false;
    private GameCallback callback = null;
    boolean musicEnabled = true;
    GoogleSignInAccount account = null;
    boolean connecting = false;

    /**
     * Static, so every instance shares one tracker, created lazily by getTracker.
     */
    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;

    public PlatformServices(AndroidLauncher activity) {
        this.activity = activity;
    }

    public void setupView(View view) {
        layout = new FrameLayout(activity);
        layout.addView(view);
        activity.setContentView(layout);

        initAds();

        initAnalytics();
        initFirebase();
    }

    @Override
    public void showInterstitial() {
        // The default is 120000 ms (two minutes); a remote value of "60000" would allow one ad per
        // minute.
        final long interval = getRemoteInt("fullscreenTime", 2 * 60 * 1000);

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The check runs on the UI thread. If the last ad was at t and the interval is
                // 120000, nothing shows before t + 120000 or while the ad is still loading;
                // showing resets the clock.
                if (System.currentTimeMillis() - lastAdTime > interval && interstitial.isLoaded()) {
                    interstitial.show();
                    lastAdTime = System.currentTimeMillis();
                    logEvent("fullscreenshow");
                }
            }
        });
    }

    @Override
    public void logLevelCompleted(int level) {
        try {
            Bundle bundle = new Bundle();
            // The level is built into the event name, so level 3 logs "level_completed_3".
            firebaseAnalytics.logEvent("level_completed_" + level, bundle);
        }catch (Exception ignored) {}
    }

    public void logEvent(String event) {
        try {
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(event, bundle);
        }catch (Exception ignored) {}
    }

    public int getRemoteInt(String key, int def) {
        try {
            String str = remoteConfig.getString(key);
            // An empty value means no remote setting, so the default is used; a non-numeric value
            // like "abc" makes parseInt throw and also falls back to def.
            if(str.equals("")) {return def;}
            int res = Integer.parseInt(str);
            Log.i("test", key + "=" + res + " str:" + str);
            return res;
        }catch (Exception ignored) {}

        return def;
    }

    private void onSignedIn(GoogleSignInAccount account) {
        // Called after a successful sign-in.
        Log.d("AndroidLauncher", "onConnected(): connected to Google APIs");
        // The stored account is replaced only when a different object arrives.
        if(this.account != account) {
            this.account = account;
        }
    }

    public void initAds() {
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");
        // The interstitial is created and loaded on the UI thread, and any exception it raises is
        // discarded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadInterstitial();

                } catch (Exception ignored) {}
            }
        });
    }

    void loadInterstitial() {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new AdRequest.Builder().build());
        // Starting the clock at load time means the first ad can only appear one full interval
        // after loading begins.
        lastAdTime = System.currentTimeMillis();

        // Both leaving the app and closing the ad reload the same InterstitialAd, so a fresh ad is
        // ready for the next show.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                // Preload the next interstitial
                interstitial.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdClosed() {
                // Preload the next interstitial
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // Analytics
    void initAnalytics() {
        googleAnalytics = GoogleAnalytics.getInstance(activity);

        Tracker t = getTracker();
        t.setScreenName("PHOMLIB");

        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Synchronized so concurrent callers create only one tracker; it relies on initAnalytics
     * having set googleAnalytics first.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    void initFirebase() {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {

                }
            });

        }catch (Exception ignored) {}
    }

    public void onSignInResult(int requestCode, int res, Intent data) {
        // Only results for request code 9001 are treated as sign-in; other codes are ignored.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, which skips to the dialog
                // below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
                Log.d("SignIn", "SignIn");

                if(pendingSignInAction != null) {
                    pendingSignInAction.run();
                }

                pendingSignInAction = null;

            } catch (ApiException e) {
                String msg = e.getMessage();
                // Falls back to a fixed message when the exception has none, so the dialog is
                // never blank.
                if (msg == null || msg.isEmpty()) {
                    msg = "Sign In Error";
                }

                new AlertDialog.Builder(activity).
                        setMessage(msg).
                        setNeutralButton(android.R.string.ok, null).
                        show();
            }
        }
    }
}
