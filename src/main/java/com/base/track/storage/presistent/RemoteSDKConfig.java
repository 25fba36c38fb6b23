package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.track.storage.presistent.config.PersistentValue;

/**
 * The last config as the JSON string that TrackConfigHelper writes and reads.
 */
public class RemoteSDKConfig extends PersistentValue {

    public RemoteSDKConfig(SharedPreferences preferences) {
        super(preferences, "TRACK_CONFIG");
    }
}
