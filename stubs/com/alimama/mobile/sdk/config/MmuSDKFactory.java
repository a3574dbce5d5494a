/*
 * Stand-in for the Alimama (MMU) ad SDK, which can't be had here: ad services are not rebuilt.
 * It keeps what it is given and shows no ads.
 */
package com.alimama.mobile.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the ad SDK: the SDK object and the activities that may show ads.
 */
public class MmuSDKFactory {
    private static final MmuSDK sdk = new MmuSDK();
    private static final List<Class<?>> activities = new ArrayList<Class<?>>();

    public static MmuSDK getMmuSDK() {
        return sdk;
    }

    /** Notes an activity that may show ads (the name is spelled so by its callers). */
    public static void registerAcvitity(Class<?> activity) {
        activities.add(activity);
    }
}
