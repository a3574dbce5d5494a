package com.jaldeto.games.net.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.jaldeto.games.doudizhu.activities.UserPrefs;

/**
 * This device's address on the Wi-Fi network and its id among the peers.
 */
public class AddressProvider {

	/**
	 * The IPv4 address Wi-Fi gave this device (from DHCP, else the connection), or 127.0.0.1
	 * when there is none.
	 */
	@SuppressWarnings("deprecation")
	public String getLocalAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = 0;
		if (wifi != null) {
			DhcpInfo dhcp = wifi.getDhcpInfo();
			if (dhcp != null) {
				ip = dhcp.ipAddress;
			}
			if (ip == 0 && wifi.getConnectionInfo() != null) {
				ip = wifi.getConnectionInfo().getIpAddress();
			}
		}
		return ip == 0 ? "127.0.0.1" : Formatter.formatIpAddress(ip);
	}

	/**
	 * A stable id of this installation.
	 */
	public String getDeviceId(Context context) {
		return UserPrefs.getUserUuid(context);
	}
}
