/*
 * Stand-in for the Alimama (MMU) ad SDK, which can't be had here: ad services are not rebuilt.
 * It shows no ads.
 */
package com.alimama.mobile.sdk.config;

/**
 * Entry point of the ad SDK: the SDK object and the activities that may show ads.
 */
public class MmuSDKFactory {
    private static final MmuSDK sdk = new MmuSDK();

    public static MmuSDK getMmuSDK() {
        return sdk;
    }

    /** Would note an activity that may show ads (the name is spelled so by its callers). */
    public static void registerAcvitity(Class<?> activity) {
    }
}
