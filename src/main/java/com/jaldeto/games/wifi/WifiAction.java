/*
 * Names the five Wi-Fi and hotspot operations a WifiTask can run.
 */
package com.jaldeto.games.wifi;

enum WifiAction {
	ENABLE_WIFI,
	DISABLE_WIFI,
	ENABLE_AP_WIFI,
	DISABLE_AP_WIFI,
	JOIN_WIFI
}
