// Facade for libGDX's Preferences: wraps the real preferences, answering both the short names the
// game calls and the real ones.
package com.badlogic.gdx;

import java.util.Map;

public class o implements Preferences {
    final Preferences preferences;

    public o(Preferences preferences) { this.preferences = preferences; }

    public void a() { preferences.clear(); }
    public void b() { preferences.flush(); }
    public String c(String key) { return preferences.getString(key); }
    public boolean d(String key) { return preferences.contains(key); }
    public Preferences a(String key, String value) { return preferences.putString(key, value); }
    public Preferences a(String key, int value) { return preferences.putInteger(key, value); }
    public Preferences a(String key, boolean value) { return preferences.putBoolean(key, value); }
    public int getInt(String key) { return preferences.getInteger(key); }

    @Override public Preferences putBoolean(String key, boolean val) { return preferences.putBoolean(key, val); }
    @Override public Preferences putInteger(String key, int val) { return preferences.putInteger(key, val); }
    @Override public Preferences putLong(String key, long val) { return preferences.putLong(key, val); }
    @Override public Preferences putFloat(String key, float val) { return preferences.putFloat(key, val); }
    @Override public Preferences putString(String key, String val) { return preferences.putString(key, val); }
    @Override public Preferences put(Map<String, ?> vals) { return preferences.put(vals); }
    @Override public boolean getBoolean(String key) { return preferences.getBoolean(key); }
    @Override public int getInteger(String key) { return preferences.getInteger(key); }
    @Override public long getLong(String key) { return preferences.getLong(key); }
    @Override public float getFloat(String key) { return preferences.getFloat(key); }
    @Override public String getString(String key) { return preferences.getString(key); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public int getInteger(String key, int defValue) { return preferences.getInteger(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Map<String, ?> get() { return preferences.get(); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    @Override public void clear() { preferences.clear(); }
    @Override public void remove(String key) { preferences.remove(key); }
    @Override public void flush() { preferences.flush(); }
}
