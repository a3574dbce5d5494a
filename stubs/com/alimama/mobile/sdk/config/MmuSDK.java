/*
 * Stand-in for the Alimama (MMU) ad SDK, which can't be had here: ad services are not rebuilt.
 * It shows no ads.
 */
package com.alimama.mobile.sdk.config;

import android.app.Application;

/**
 * The SDK object; init takes the application and starts nothing.
 */
public class MmuSDK {

    public void init(Application application) {
    }
}
