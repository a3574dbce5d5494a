/*
 * Calls WifiManager's hotspot methods, looked up by name, through reflection. isApSupported must
 * run first: it looks up getWifiApState, setWifiApEnabled, isWifiApEnabled and
 * getWifiApConfiguration, stores each one found in the static methodCache, records whether
 * WifiConfiguration has an mWifiApProfile field, and caches its verdict. The instance methods take
 * Methods from that cache and invoke them on the system WifiManager, turning any exception into
 * -1, null or false. The hotspot state constants are shared statics that getApState switches from
 * 0-4 to 10-14 when the platform reports the higher values.
 */
package com.jaldeto.games.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class WifiApHelper {

	/**
	 * 缓存结果
	 */
	private static Boolean apSupportCache = null;
	/**
	 * WifiConfiguration是否包含mWifiApProfile字段
	 */
	private static boolean apProfileFieldPresent = false;

	/**
	 * ap at disabling stat
	 */
	public static int stateDisabling = 0;

	/**
	 * ap at disabled state
	 */
	public static int stateDisabled = 1;

	/**
	 * ap at enabling state
	 */
	public static int stateEnabling = 2;

	/**
	 * ap at enabled state
	 */
	public static int stateEnabled = 3;

	/**
	 * ap at failed state
	 */
	public static int stateFailed = 4;

	/**
	 * Method objects keyed by WifiManager method name; only isApSupported fills it, and the
	 * instance methods read it.
	 */
	private static final Map methodCache = new HashMap();

	private final WifiManager wifiManager;

	/**
	 * ap是否被设备支持
	 *
	 * @return
	 */
	public synchronized static final boolean isApSupported() {
		if (apSupportCache != null) {
			return apSupportCache;
		} else {
			try {
				// Any exception leaves the flag false rather than failing the support check.
				apProfileFieldPresent = WifiConfiguration.class.getDeclaredField("mWifiApProfile") != null;
			} catch (final Exception ex) {
			}
			try {
				// 尝试使用反射获取所需要的方法对象
				Method method;
				// A lookup that fails throws into the catch below; methods found before the
				// failure stay cached while the verdict becomes false.
				method = WifiManager.class.getMethod("getWifiApState");
				if (method == null) {
					apSupportCache = false;
					return apSupportCache;
				}
				apSupportCache = true;
				methodCache.put("getWifiApState", method);
				method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
				if (method == null) {
					apSupportCache = false;
					return apSupportCache;
				}
				apSupportCache = true;
				methodCache.put("setWifiApEnabled", method);

				method = WifiManager.class.getMethod("isWifiApEnabled");
				if (method == null) {
					apSupportCache = false;
					return apSupportCache;
				}
				apSupportCache = true;
				methodCache.put("isWifiApEnabled", method);

				method = WifiManager.class.getMethod("getWifiApConfiguration");
				if (method == null) {
					apSupportCache = false;
					return apSupportCache;
				}
				apSupportCache = true;
				methodCache.put("getWifiApConfiguration", method);
			} catch (final Exception ex) {
				apSupportCache = false;
				return apSupportCache;
			}
			return true;
		}
	}

	/**
	 * The instance holds only the system WifiManager; the reflected methods it invokes are the
	 * shared static ones.
	 */
	public WifiApHelper(final Context context) {
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isApEnabled() {
		if (!WifiApHelper.isApSupported()) {
			return false;
		}
		// getApState runs before the comparison, so the constants already follow the 10-14 scheme
		// if it applies.
		final int state = getApState();
		// A hotspot that is still starting counts as enabled.
		return state == stateEnabling || state == stateEnabled;
	}

	public String getApSsid() {
		try {
			// If isApSupported never cached this method, the lookup yields null and invoke throws,
			// so null is returned.
			final Method method = (Method) methodCache.get("getWifiApConfiguration");
			final WifiConfiguration config = (WifiConfiguration) method.invoke(this.wifiManager);
			return config.SSID;
		} catch (final Exception ex) {
			return null;
		}
	}

	public int getApState() {
		// -1 is returned when the cached method is missing or the invoke fails; WifiTask treats it
		// as failure.
		int state = -1;
		try {
			final Method method = (Method) methodCache.get("getWifiApState");
			state = ((Integer) method.invoke(this.wifiManager)).intValue();

			// 状态值从10开始时，切换到对应的一组状态常量
			if (state >= 10) {
				stateDisabling = 10;
				stateDisabled = 11;
				stateEnabling = 12;
				stateEnabled = 13;
				stateFailed = 14;
			}
		} catch (final Exception ex) {
			return state;
		}
		return state;
	}

	public boolean setApEnabled(final WifiConfiguration wifiConfig, final boolean enabled) {
		boolean b = false;
		try {

			// 存在mWifiApProfile字段时，先把配置同步到该字段
			if (WifiApHelper.hasApProfileField()) {
				applyApProfile(wifiConfig);
			}

			final Method method = (Method) methodCache.get("setWifiApEnabled");
			// Any exception, including a missing cached method, leaves b false.
			b = ((Boolean) method.invoke(this.wifiManager, wifiConfig, enabled)).booleanValue();
		} catch (final Exception ex) {
		}
		return b;
	}

	/**
	 * Reads the object in the config's mWifiApProfile field and writes SSID, BSSID, secureType
	 * "open" and dhcpEnable 1 into it; a null profile skips all writes, and a missing field stops
	 * the rest while earlier writes stay.
	 */
	private void applyApProfile(final WifiConfiguration wifiConfig) {
		try {
			Field field = null;
			Object profile = null;
			field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			field.setAccessible(true);
			profile = field.get(wifiConfig);
			field.setAccessible(false);
			if (profile != null) {
				field = profile.getClass().getDeclaredField("SSID");
				field.setAccessible(true);
				field.set(profile, wifiConfig.SSID);
				field.setAccessible(false);

				field = profile.getClass().getDeclaredField("BSSID");
				field.setAccessible(true);
				field.set(profile, wifiConfig.BSSID);
				field.setAccessible(false);

				field = profile.getClass().getDeclaredField("secureType");
				field.setAccessible(true);
				field.set(profile, "open");
				field.setAccessible(false);

				field = profile.getClass().getDeclaredField("dhcpEnable");
				field.setAccessible(true);
				field.setInt(profile, 1);
				field.setAccessible(false);
			}
		} catch (final Exception ex) {
		}
	}

	public static boolean hasApProfileField() {
		return apProfileFieldPresent;
	}
}
