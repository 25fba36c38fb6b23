package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.track.storage.presistent.config.PersistentValue;

/**
 * The user id of the last login.
 */
public class LoginId extends PersistentValue {

    public LoginId(SharedPreferences preferences) {
        super(preferences, "LOGINID");
    }
}
