/*
 * Fetches the OAID through IdsManager and hands it to a caller-supplied callback, also storing it
 * as the OAID, AAID and VAID in BaseDevice. Callers register the callback with getOaid first and
 * then call getAllID. getAllID checks by reflection that IdsManager is present before using it.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BaseDeviceGame;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;

public class OaidUtil {


    OAidCallBack oAidCallBack;

    /**
     * Only stores the callback; nothing is fetched until getAllID runs.
     */
    public void getOaid(OAidCallBack oAidCallBack) {

        this.oAidCallBack = oAidCallBack;
    }


    public interface OAidCallBack {
        void callback(String oaId);
    }

    public void getAllID(Context context) {

        try {
            // When IdsManager cannot be loaded, the callback receives "" at once.
            if (!isExist()) {
                if (oAidCallBack != null)
                    oAidCallBack.callback("");
                return;
            }

            IdsManager.getInstance(context).init();
            IdsManager.getInstance(context).getIds(context, new OaidCallback() {
                @Override
                public void onResult(int code, String msg, String oaid, long time) {
                    // Code 0 with a non-empty id also copies the id into BaseDeviceGame.bsGameMap
                    // under three keys when that map exists.
                    if (code == 0) {
                        if (!TextUtils.isEmpty(oaid)) {
                            BaseDevice.setOaid(oaid);
                            BaseDevice.setAaid(oaid);
                            BaseDevice.setVaid(oaid);
                            if (oAidCallBack != null)
                                oAidCallBack.callback(oaid);
                            if (BaseDeviceGame.bsGameMap != null) {
                                BaseDevice.setOaid(oaid);
                                BaseDeviceGame.bsGameMap.put("oaid", oaid);
                                BaseDeviceGame.bsGameMap.put("aaid", oaid);
                                BaseDeviceGame.bsGameMap.put("vaid", oaid);
                            }
                        }

                    } else {
                        // Any other code still accepts a non-empty id but leaves bsGameMap
                        // untouched. An empty id in either branch means the callback is never
                        // called.
                        if (!TextUtils.isEmpty(oaid)) {
                            BaseDevice.setOaid(oaid);
                            BaseDevice.setAaid(oaid);
                            BaseDevice.setVaid(oaid);
                            if (oAidCallBack != null)
                                oAidCallBack.callback(oaid);

                        }
                    }


                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Returns true only when Class.forName finds com.base.oaid.IdsManager; any exception from the
     * lookup gives false.
     */
    private boolean isExist() {
        Class idsManagerClass = null;
        try {
            idsManagerClass = Class.forName("com.base.oaid.IdsManager");
        } catch (Exception ex) {
            return false;

        }
        return idsManagerClass != null;
    }
}
