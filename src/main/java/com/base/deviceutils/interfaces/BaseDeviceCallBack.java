package com.base.deviceutils.interfaces;

import java.util.Map;

/**
 * Receives the result of BaseDevice.getDeviceInfoAsync, with an ExceptionUtils code.
 */
public abstract class BaseDeviceCallBack {

    protected final int type;

    public BaseDeviceCallBack(int type) {
        this.type = type;
    }

    public abstract void success(String code, Map<String, String> result);

    public abstract void error(String code, String msg);
}
