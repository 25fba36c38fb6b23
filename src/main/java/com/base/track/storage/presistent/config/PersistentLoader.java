package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;

/**
 * Hands out the persisted values by key; initLoader must run first.
 */
public class PersistentLoader {

    private static SharedPreferences preferences;

    public static void initLoader(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("track_persistent", Context.MODE_PRIVATE);
    }

    /**
     * "TRACK_CONFIG" gives the RemoteSDKConfig, "LOGINID" the LoginId, any other key null.
     */
    public static PersistentValue loadPersistent(String key) {
        switch (key) {
            case "TRACK_CONFIG":
                return new RemoteSDKConfig(preferences);
            case "LOGINID":
                return new LoginId(preferences);
            default:
                return null;
        }
    }
}
