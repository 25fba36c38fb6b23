package com.bilibili.baseconnect;

/**
 * The connect manager that a hosting app supplies; Track hands it the OAID by reflection.
 */
public class BaseSDKConnectManager {

    public static volatile String oaid;

    public void getOaidCallBack(String oaid) {
        BaseSDKConnectManager.oaid = oaid;
    }
}
