/*
 * Initializes the MMU SDK when the application process starts and registers StartActivity with
 * that SDK's factory, before any activity is created.
 */
package com.jaldeto.games.doudizhu;

import android.app.Application;

import com.alimama.mobile.sdk.config.MmuSDKFactory;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MmuSDKFactory.getMmuSDK().init(this);
        MmuSDKFactory.registerAcvitity(StartActivity.class);

    }

}
