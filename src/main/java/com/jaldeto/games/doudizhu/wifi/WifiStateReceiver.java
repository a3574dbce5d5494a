/*
 * Receives wifi state broadcasts and only logs their arrival when debug logging is on, reading
 * nothing from the intent.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

class WifiStateReceiver extends BroadcastReceiver {
  final ApGameController manager;

  WifiStateReceiver(ApGameController manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (DebugConfig.enabled)
      Log.d("Doudizhu", "Receive wifi state result.");
  }
}
