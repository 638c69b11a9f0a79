/*
 * Holds shared visual settings. The constructor registers itself as the static instance, builds
 * the palette and loads the card back for index 0. The give option starts disabled.
 */
package com.soltedor.game.theme;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.soltedor.game.assets.AssetLoader;
import com.game.ui.UiUtils;

public class Theme
{
  public static Theme instance;
  public Texture cardBack;
  public Color[] colors;
  public boolean soundOn;
  public boolean giveEnabled;
  
  public Theme() {
    instance = this;
    
    // Three colours: index 0 is white, then two opaque greys at 143 and 56 per channel.
    colors = new Color[3];
    
    colors[0] = Color.WHITE;
    
    colors[1] = UiUtils.colorFromBytes(143.0F, 143.0F, 143.0F, 255.0F);
    colors[2] = UiUtils.colorFromBytes(56.0F, 56.0F, 56.0F, 255.0F);
    
    // This runs at construction, so AssetLoader must be able to serve textures by then.
    cardBack = AssetLoader.getTexture(AssetLoader.getBackPath(0));
    giveEnabled = false;
  }
}
