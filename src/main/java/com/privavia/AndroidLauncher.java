/*
 * Hosts the libGDX game in an Android activity. It hands one PlatformServices instance to both the
 * game and the view setup, and forwards activity results to that instance for sign-in handling.
 */
package com.privavia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltedor.game.GameConfig;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
    private PlatformServices services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The services must exist before GameConfig is built, because the game receives them here
        // and setupView below needs the view this call returns.
        services = new PlatformServices(this);
        View view = initializeForView(new GameConfig(services), config);
        services.setupView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        services.onSignInResult(requestCode, resultCode, data);
    }
}
