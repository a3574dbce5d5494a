/*
 * Callback that reports which WifiTaskType finished and whether it succeeded.
 */
package com.jaldeto.games.wifi;

public interface WifiTaskListener {
	void onTaskFinished(WifiTaskType taskType, boolean success);
}
