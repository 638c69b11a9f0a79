/*
 * Loads a seat's stored score from GameData preferences when constructed and on every reload;
 * parseLong throws on non-numeric text.
 */
package com.fendatia.model;

import com.soltedor.data.GameData;

public class ScoreKeeper
{
  public long score;
  public int playerIndex;
  
  public ScoreKeeper(int playerIndex) {
    this.playerIndex = playerIndex;
    load();
  }
  
  public void load() {
    if (playerIndex == 0) {
      this.score = Long.parseLong(GameData.instance.prefs.getString("HighScore"));
    } else {
      this.score = Long.parseLong(GameData.instance.prefs.getString("ScoreOfPlayer" + this.playerIndex));
    } 
  }
}
