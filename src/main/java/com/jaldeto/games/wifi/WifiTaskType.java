/*
 * Labels for higher-level Wi-Fi jobs, from restoring Wi-Fi state to joining a network.
 */
package com.jaldeto.games.wifi;

public enum WifiTaskType {
	/**
	 * 操作wifi，恢复其状态
	 */
	TASK_RESTORE_WIFI_STATE,
	/**
	 * 启用本机的wifi网卡，并等待启用完成
	 */
	TASK_ENABLE_DEVICE_WIFI,
	/**
	 * 启动ap热点，等待启用完成
	 */
	TASK_ENABLE_AP_WIFI,
	TASK_JOIN_WIFI
}
