/*
 * Reconciles the controller's cache of game hotspots, keyed by SSID, with each wifi scan. Every
 * entry is first marked offline, entries seen in the scan are marked online again, and unseen
 * SSIDs that match the game naming rule are added. Each new entry, each changed BSSID and each
 * entry missing from the scan is reported through screen.onServerChanged, and missing ones are
 * then removed.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.wifi.WifiApController;

import java.util.ArrayList;
import java.util.List;

class ApScanReceiver extends BroadcastReceiver {
  final ApGameController manager;

  ApScanReceiver(ApGameController manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    List<ScanResult> scanResults = manager.wifiManager.getScanResults();
    // 这里考虑了换Ap的情况.
    // 如果Ap原来还在但是Bssid已经变了,则需要更新cache里面的bssid,并且通知用户.
    if (scanResults == null)
      return;
    // Reset first, so after the scan loop online is true only for entries seen in this scan; a
    // null result list returns earlier and leaves the cache untouched.
    for(ApServerInfo out : manager.cache.values()) {
      out.online = false;
    }
    for(ScanResult result : scanResults) {
      if (manager.cache.containsKey(result.SSID)) {
        ApServerInfo info = manager.cache.get(result.SSID);
        info.online = true;
        if (!info.bssid.equals(result.BSSID)) {
          if (DebugConfig.enabled)
            Log.d("Doudizhu", "Ap bssid changed. old:" + info.bssid + " new:" + result.BSSID);
          info.bssid = result.BSSID;
          manager.screen.onServerChanged(info);
        }
      } else {
        // Only SSIDs with at least three "_" parts and a first part of SSID_PREFIX count as servers.
        // For example, "Acme_abc_1" gives gameId "abc".
        String[] split = result.SSID.split("_");
        if (split.length < 3 || !split[0].equals(WifiApController.SSID_PREFIX)) {
          continue;
        }
        ApServerInfo info = new ApServerInfo();
        info.online = true;
        info.gameId = split[1];
        info.bssid = result.BSSID;
        info.ssid = result.SSID;
        if (DebugConfig.enabled)
          Log.d("Doudizhu", "Ap, bssid:" + result.SSID + " is a new server");
        manager.cache.put(result.SSID, info);
        manager.screen.onServerChanged(info);
      }
    }

    // Keys are collected and removed afterwards, because removing from the map while iterating its
    // values would throw ConcurrentModificationException. Missing entries are reported with online
    // false before removal.
    ArrayList<String> keys = new ArrayList<String>();
    for(ApServerInfo out : manager.cache.values()) {
      if (!out.online) {
        if (DebugConfig.enabled)
          Log.d("Doudizhu", "Ap, bssid:" + out.bssid + " is offline");
        manager.screen.onServerChanged(out);
        keys.add(out.ssid);
      }
    }
    for(String key: keys) {
      manager.cache.remove(key);
    }
  }
}
