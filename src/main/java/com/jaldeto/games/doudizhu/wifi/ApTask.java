/*
 * Wifi task kept in pendingAction, to be started after the running task finishes.
 */
package com.jaldeto.games.doudizhu.wifi;

enum ApTask {
  ENABLE_AP_WIFI,   // 开启热点
  JOIN_WIFI         // 加入热点
}
