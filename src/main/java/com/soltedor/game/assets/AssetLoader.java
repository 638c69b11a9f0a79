package com.soltedor.game.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.fendatia.model.Card;

/**
 * Queues every texture, the font and the sounds on one manager, and hands them out by path once
 * loaded. The constructor publishes the instance and a new manager; load() then queues everything.
 */
public class AssetLoader {

	public static AssetLoader instance;
	public static AssetManager manager;

	public static final String MUSIC = "Phom_Sounds/music.mp3";
	static final String FONT = "Phom_Fonts/Saira_Extrabold.fnt";
	static final String[] BACKS = { "Phom_Cards/back.png" };
	// By GameTable.WinType ordinal: UTRON, UTHUONG, UKHAN.
	static final String[] WIN_ICONS = { "Phom_UI/imgUTron.png", "Phom_UI/imgUThuong.png", "Phom_UI/imgUKhan.png" };
	// Ranks at a round's end, first to last.
	static final String[] RANK_ICONS = { "Phom_UI/imgNhat.png", "Phom_UI/imgNhi.png", "Phom_UI/imgBa.png", "Phom_UI/imgBet.png" };
	static final String[] UI = { "Phom_UI/backgroundGamePlay.jpg", "Phom_UI/backgroundStart.jpg", "Phom_UI/overlay.jpg",
			"Phom_UI/logo.png", "Phom_UI/imgBox.png", "Phom_UI/imgArrow.png", "Phom_UI/imgChayBai.png",
			"Phom_UI/imgDenLang.png", "Phom_UI/btnAnBai.png", "Phom_UI/btnBatDauMenu.png", "Phom_UI/btnBatDauMenu2.png",
			"Phom_UI/btnBoc.png", "Phom_UI/btnDanh.png", "Phom_UI/btnGiveCards.png", "Phom_UI/btnHaBai.png",
			"Phom_UI/btnMenu.png", "Phom_UI/btnSoundOff.png", "Phom_UI/btnSoundOn.png", "Phom_UI/btnThoat.png",
			"Phom_UI/btnTiepTuc.png", "Phom_UI/btnVanMoi.png", "Phom_UI/btnXep.png" };
	static final String[] SOUNDS = { "Phom_Sounds/buttonClick.mp3", "Phom_Sounds/downcards.mp3", "Phom_Sounds/win.mp3",
			"Phom_Sounds/eatcard.wav", "Phom_Sounds/lose.wav", "Phom_Sounds/playcard.wav" };

	public AssetLoader() {
		// load and every getter use the static manager, so an AssetLoader must be built first or
		// they fail on null.
		instance = this;
		manager = new AssetManager();
	}

	public static void load() {
		// Linear filtering keeps the card faces readable at the small scales the table uses.
		TextureLoader.TextureParameter smooth = new TextureLoader.TextureParameter();
		smooth.minFilter = smooth.magFilter = Texture.TextureFilter.Linear;
		// Indexes 0 to 51: getCardPath(0) is rank 1 of the first suit, getCardPath(51) rank 13 of
		// the fourth.
		for (int i = 0; i < 52; i++)
			manager.load(getCardPath(i), Texture.class, smooth);
		for (String[] textures : new String[][] { BACKS, WIN_ICONS, RANK_ICONS, UI })
			for (String path : textures)
				manager.load(path, Texture.class, smooth);
		BitmapFontLoader.BitmapFontParameter font = new BitmapFontLoader.BitmapFontParameter();
		font.minFilter = font.magFilter = Texture.TextureFilter.Linear;
		manager.load(FONT, BitmapFont.class, font);
		for (String path : SOUNDS)
			manager.load(path, Sound.class);
		// Only queued: get throws for any of these until the manager has finished loading.
		manager.load(MUSIC, Music.class);
	}

	public static Texture getTexture(String path) {
		return manager.get(path, Texture.class);
	}

	public static BitmapFont getFont(String path) {
		return manager.get(path, BitmapFont.class);
	}

	/** The card back; 0 is the only one. */
	public static String getBackPath(int i) {
		return BACKS[i];
	}

	/** Card i in Deck's order: rank i / 4 + 1, suit i % 4. */
	public static String getCardPath(int i) {
		// For i = 10 this is rank 3 with suit index 2, so "Phom_Cards/3_" followed by that suit's
		// name.
		return "Phom_Cards/" + (i / 4 + 1) + "_" + Card.suitName(Card.Suit.values()[i % 4]) + ".png";
	}

	public static String getWinIconPath(int i) {
		return WIN_ICONS[i];
	}

	public static String getRankIconPath(int i) {
		return RANK_ICONS[i];
	}

	/** The loaded sound at path. */
	public Sound get(String path, Class<Sound> type) {
		return manager.get(path, type);
	}
}
