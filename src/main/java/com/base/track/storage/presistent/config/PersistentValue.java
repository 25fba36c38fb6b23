package com.base.track.storage.presistent.config;

import android.content.SharedPreferences;

/**
 * One string kept in SharedPreferences under its key, so it survives a restart.
 */
public class PersistentValue {

    private final SharedPreferences preferences;
    private final String key;

    protected PersistentValue(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * null until a value is committed.
     */
    public String get() {
        return preferences.getString(key, null);
    }

    public void commit(String value) {
        preferences.edit().putString(key, value).commit();
    }
}
