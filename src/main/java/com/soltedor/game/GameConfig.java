package com.soltedor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Music;
import com.game.core.GameServices;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.screen.MainScreen;

/**
 * The application: keeps the platform services and the world size, which MainScreen updates on
 * each resize, and shows the main screen.
 */
public class GameConfig extends Game {

	public static int width = 1334;
	public static int height = 750;
	public static GameServices platform;
	public static Music music;

	public GameConfig(GameServices services) {
		// Static, so any later GameConfig replaces the services for the whole game.
		platform = services;
	}

	@Override
	public void create() {
		// MainScreen loads every asset before this returns, the music among them.
		setScreen(new MainScreen());
		// AssetManager.get throws for an asset not yet loaded, so this has to follow setScreen.
		music = AssetLoader.manager.get(AssetLoader.MUSIC, Music.class);
	}
}
