/*
 * One game hotspot found by scanning; online is false for an entry reported as missing from the
 * latest scan, and gameId is the second part of the SSID.
 */
package com.jaldeto.games.doudizhu.wifi;

public class ApServerInfo {
  public String bssid;
  public String ssid;
  public String gameId;
  public boolean online;
}
