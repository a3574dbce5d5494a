/*
 * Drives the device's Wi-Fi radio and hotspot for a game session by running WifiTask jobs and
 * reporting results to a WifiTaskListener. Each public operation records its WifiTaskType in
 * currentTask, then either finishes at once through finishTask when the device is already in the
 * wanted state, or launches a WifiTask guarded by the busy flag. rememberWifiState must run before
 * restoreWifiState, which replays the saved state. enableApWifi and joinNetwork return false only
 * when a task was launched.
 */
package com.jaldeto.games.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.Scaler;

import java.net.InetAddress;

public class WifiApController {
    /** First "_" part of every game hotspot name: set on creation, looked for by the scanner. */
    public static final String SSID_PREFIX = "Acme";

    /**
     * Saved by rememberWifiState; apWasOn is sampled only when Wi-Fi was off, otherwise it keeps
     * its earlier value.
     */
    private boolean wifiWasOn; 
    private boolean apWasOn;
    /**
     * Set when a WifiTask is launched; this class never clears it, so while it stays true
     * startTask and joinNetwork launch nothing.
     */
    boolean busy;
    Context context;
    WifiManager wifiManager;
    WifiApHelper helper;
    private WifiTaskListener listener;
    private WifiTaskType currentTask;

    public WifiApController(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);        
        helper = new WifiApHelper(context);
    }

    public void setListener(WifiTaskListener listener) {
        this.listener = listener;


    }
    
    public void rememberWifiState() {
    	Scaler.reset();
        wifiWasOn = isWifiEnabled();
        // The hotspot is sampled only in the Wi-Fi-off case because restoreWifiState reads apWasOn
        // only in that same case.
        if (!wifiWasOn) {
        	apWasOn = helper.isApEnabled();
        }
    	
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAP. Remember wifi state. wifi:" + wifiWasOn + ", ap:" + apWasOn);
        }
    }

    public void restoreWifiState() {
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAP. Restore Wifi state start...");
        }
        
    	Scaler.reset();
        currentTask = WifiTaskType.TASK_RESTORE_WIFI_STATE;
        // Wi-Fi was on: turn it back on unless it is already enabled or enabling; if busy, nothing
        // runs and no finish is reported.
        if (wifiWasOn) {
        	if (isWifiEnabled()) {
        		if (DebugConfig.enabled) {
        			Log.d("JaldeTo", "WifiAP. Restore Wifi state. Need enable wifi, wifi is already enabled. end");
        		}
        		finishTask(true);
        	} else {
	            if (!startTask(WifiAction.ENABLE_WIFI)) {
	                if (DebugConfig.enabled) {
	                	Log.d("JaldeTo", "ERROR, WifiAp, Restore Wifi state, Need enable wifi, but a task is running , end");
	                }
	            }
        	}
        } else {
        	boolean nowApEnabled = helper.isApEnabled();
            if (DebugConfig.enabled) {
            	Log.d("JaldeTo", "WifiAP. Restore Wifi state, wifi state:" + wifiManager.getWifiState());
            }
                    	
            // Wi-Fi was off: first bring the hotspot back to its saved state, then switch off a
            // radio that is now on; e.g. apWasOn false with the hotspot now on gives
            // DISABLE_AP_WIFI.
            if (apWasOn && !nowApEnabled) {
            	startTask(WifiAction.ENABLE_AP_WIFI);
            } else if (!apWasOn && nowApEnabled) {
            	startTask(WifiAction.DISABLE_AP_WIFI);
            } else if (isWifiEnabled()) {
            	startTask(WifiAction.DISABLE_WIFI);
            } else {
        		finishTask(true);
            }
        }
    }

    public void enableDeviceWifi() {
        currentTask = WifiTaskType.TASK_ENABLE_DEVICE_WIFI;
        if (isWifiEnabled()) {
        	finishTask(true);
        } else {
        	startTask(WifiAction.ENABLE_WIFI);
        }        
    }

    public boolean isTaskRunning() {
    	Scaler.reset();
        return currentTask != null;
    }
    
    public boolean enableApWifi() {
        Scaler.reset();
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAp, enableApWifi: start");
        }

        currentTask = WifiTaskType.TASK_ENABLE_AP_WIFI;
        // An unsupported device reports failure to the listener yet returns true, since no task
        // was launched.
        if (!WifiApHelper.isApSupported()) {
            if (DebugConfig.enabled) {
            	Log.d("JaldeTo", "WifiAp, enableApWifi: device is not support");
            }
            finishTask(false);
            return true;
        }

        // A running hotspot counts only if its SSID matches the game pattern; a hotspot with
        // another name still leads to an ENABLE_AP_WIFI task.
        if (helper.isApEnabled() && (isJaldeToAp())) {
            if (DebugConfig.enabled) {
            	Log.d("JaldeTo", "WifiAp, enableApWifi: ap is enabled");
            }
            finishTask(true);
            return true;
        }

        // When busy, nothing is launched and no finish is reported; true tells the caller this
        // call left no task pending.
        if (!startTask(WifiAction.ENABLE_AP_WIFI)) {
            if (DebugConfig.enabled) {
            	Log.d("JaldeTo", "ERROR, WifiAp, enableWifiAp: a task is running , end");
            }

            return true;
        }

        return false;
       
    }

    public boolean joinNetwork(String ssid, String bssid) {
        Scaler.reset();
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAp, joinNetwork: start");
        }

        currentTask = WifiTaskType.TASK_JOIN_WIFI;
        // Already associated with this SSID and BSSID and the gateway answers: success without a
        // task.
        if (isConnectedTo(ssid, bssid)) {
			finishTask(true);
        } else {
            // Repeats startTask's busy check by hand because the network must be set on the task
            // before execute.
            if (!busy) {
                busy = true;

                if (DebugConfig.enabled) {
                	Log.d("JaldeTo", "WifiAp, start a " + WifiAction.JOIN_WIFI + " task.");
                }

                WifiTask task = new WifiTask(this, WifiAction.JOIN_WIFI);
                task.setNetwork(ssid, bssid);
                task.execute();
                return false;
            } else {
                if (DebugConfig.enabled) {
                	Log.d("JaldeTo", "ERROR, WifiAp, joinNetwork: a task is running , end");
                }
            }        	
        }

        return true;
    }

    private boolean isJaldeToAp() {
        String ssid = helper.getApSsid();
        boolean result = false;
        
        if (ssid != null) {
        	// Needs at least three parts: SSID_PREFIX + "_a_b" matches, SSID_PREFIX + "_a" does
        	// not, nor does a null SSID.
        	String[] parts = ssid.split("_");
        	if (parts.length >= 3 && parts[0].equalsIgnoreCase(SSID_PREFIX)) {
        		result = true;
        	}
        }
        return result;
    }

    private boolean startTask(WifiAction action) {
        Scaler.reset();
        // Only one WifiTask runs at a time: when busy the request is refused with false and the
        // listener hears nothing.
        if (!busy) {
            busy = true;

            if (DebugConfig.enabled) {
            	Log.d("JaldeTo", "WifiAp, start a " + action + " task.");
            }

            WifiTask task = new WifiTask(this, action);
            task.execute();
            return true;
        } else {
        	return false;
        }
    }

    void finishTask(boolean success) {
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAP. Task:" + currentTask + " is finished.");
        }

        // currentTask is cleared before the callback so isTaskRunning is false inside it and a
        // task the listener starts there keeps its own type.
        WifiTaskType task = currentTask;
        currentTask = null;

        if (listener != null) {
            listener.onTaskFinished(task, success);
        }
    }
 
    
    final boolean isWifiEnabled() {
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
    }    
    
    
    final boolean isConnectedTo(String ssid, String bssid) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!mWifi.isConnected()) {
            return false;
        }
        
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
        	return false;
        }
 
        if (DebugConfig.enabled) {
        	Log.d("JaldeTo", "WifiAp. Connected wifi info. bssid:" + wifiInfo.getBSSID() + ",ssid:" + wifiInfo.getSSID());
        }
        
        String currentSsid = wifiInfo.getSSID();
        String currentBssid = wifiInfo.getBSSID();
        if (currentSsid == null || currentBssid == null) {
        	return false;
        }        
        
        // getSSID wraps UTF-8 names in double quotes, so they are stripped before the
        // case-insensitive compare.
        if (ssid.equalsIgnoreCase(currentSsid.replace("\"", "")) && bssid.equalsIgnoreCase(currentBssid)) {
			DhcpInfo dpci = wifiManager.getDhcpInfo();
			String gatewayAddress = Formatter.formatIpAddress(dpci.gateway);
			String localAddress = Formatter.formatIpAddress(dpci.ipAddress);

			if (dpci != null && isValidAddress(gatewayAddress) && isValidAddress(localAddress)) {
				try {
					InetAddress address = InetAddress.getByName(gatewayAddress);
					if (address.isReachable(100)) {
						if (DebugConfig.enabled) {
							Log.d("JaldeTo", "Receive wifi state result. dpci is valid, gateway:" + gatewayAddress + ",local:"
									+ localAddress);
						}
						return true;
					}
				} catch (Exception e) {
					if (DebugConfig.enabled) {
						Log.d("JaldeTo", "Inetaddress can't be reachable:" + e);
					}
				}
			}
        }
        return false;
    }

	private boolean isValidAddress(String addr) {
		return addr != null && !addr.equals("0.0.0.0");
	}
}
