/*
 * Stand-in for the OAID library's callback: the library asks the phone maker's ID service, a
 * device that can't be had here. See IdsManager.
 */
package com.base.oaid;

public interface OaidCallback {
    void onResult(int code, String msg, String oaid, long time);
}
