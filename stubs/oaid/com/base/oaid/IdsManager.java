/*
 * Stand-in for the OAID library, which asks the phone maker's ID service (a device) for the
 * advertising id. This one makes a random id once per install, keeps it in SharedPreferences and
 * always answers code 0 with it.
 */
package com.base.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IdsManager {

    private static IdsManager instance;
    private final SharedPreferences preferences;

    private IdsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("oaid_stub", Context.MODE_PRIVATE);
    }

    public static synchronized IdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdsManager(context);
        }
        return instance;
    }

    public void init() {
    }

    public void getIds(Context context, OaidCallback callback) {
        String oaid = preferences.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", oaid).commit();
        }
        callback.onResult(0, "success", oaid, System.currentTimeMillis());
    }
}
