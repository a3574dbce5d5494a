/*
 * Runs one wifi task at a time for ApGameController: when a task finishes, it either hands the
 * result to the controller or starts the task waiting in pendingAction. Hotspot-enable and join
 * results are delivered only while the matching creating or joining flag is set; otherwise the
 * finished task falls through to the general rules.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.wifi.WifiTaskListener;
import com.jaldeto.games.wifi.WifiTaskType;
import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhv.R;

/**
 * 负责处理Wifi的状态返回.
 */
class ApStatusListener implements WifiTaskListener {
  final ApGameController manager;
  
  ApStatusListener(ApGameController manager) {
    this.manager = manager;
  }

  // 负责处理wifi task的协同工作: 一个task结束后, 启动还在等待的task.
  @Override
  public void onTaskFinished(WifiTaskType taskType, boolean successed) {
    Scaler.reset();
    if (DebugConfig.enabled)
      Log.d("Doudizhu", "ApStatusListener, task is finished :" + taskType);
    // An enable-hotspot result is delivered only while creating; otherwise control falls through
    // to the rules below.
    if (taskType == WifiTaskType.TASK_ENABLE_AP_WIFI) {
      if (manager.creating) {
        manager.creating = false;
        manager.pendingAction = null;
        manager.onApEnabled(successed);
        return;
      }
    } else if (taskType == WifiTaskType.TASK_JOIN_WIFI) {
      if (manager.joining) {
        // Success counts only if the device is actually connected to the hotspot. A finished but
        // unconnected join restarts a queued join, and shows no error when the task reported
        // success.
        if (successed && manager.isConnectedToAp()) {
          manager.pendingAction = null;
          manager.onJoinWifiResult(successed);
        } else {
          if (manager.pendingAction == ApTask.JOIN_WIFI && manager.joinTarget != null) {
            if (DebugConfig.enabled)
              Log.d("Doudizhu", "ApStatusListener," +
                      " Another join wifi task is pending, start it");
            manager.pendingAction = null;
            manager.wifiApManager.joinNetwork(manager.joinTarget.ssid, manager.joinTarget.bssid);
          } else {
            if (!successed) {
              if (manager.joinDialog != null)
                manager.joinDialog.dismiss();
              manager.showErrorDialog(R.string.message_box_ap_join_game_failed);
            }
          }
        }
        // While joining, the general rules below are never reached.
        return;
      }
    }
    // Re-enabling device wifi while in the hotspot screen takes precedence and discards any
    // pending task. Example: an enable-hotspot task that finishes while not creating, with
    // inApMode true, restarts device wifi instead of a queued join.
    if (taskType != WifiTaskType.TASK_ENABLE_DEVICE_WIFI && manager.inApMode) {
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "ApStatusListener, still in ap game screen, need to enable device wifi");
      manager.pendingAction = null;
      manager.wifiApManager.enableDeviceWifi();
    } else if (manager.pendingAction == ApTask.ENABLE_AP_WIFI) {
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "ApStatusListener, enable ap wifi task is pending, start it");
      // The pending slot is cleared either way; the queued task starts only if its flag is still
      // set.
      manager.pendingAction = null;
      if (manager.creating)
        manager.wifiApManager.enableApWifi();
    } else if (manager.pendingAction == ApTask.JOIN_WIFI) {
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "ApStatusListener, join wifi task is pending, start it");
      manager.pendingAction = null;
      if (manager.joining && manager.joinTarget != null) {
        manager.wifiApManager.joinNetwork(manager.joinTarget.ssid, manager.joinTarget.bssid);
      }
    }
  }
}
