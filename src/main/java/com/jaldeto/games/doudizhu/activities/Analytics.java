/*
 * Sends usage events to the Umeng MobclickAgent, but only while the device clock is before a fixed
 * cutoff date that init checks once. init must run first: it stores the context that every later
 * report goes through and sets the enabled flag that gates all reporting. trackEvent sends a named
 * event for each event it has a name for. It also pairs enter and leave events to report how long
 * a screen or game lasted, using static start times and the last enter event as shared state.
 * reportScoreOnce sorts the stored score into one bucket event, the first time it runs with
 * reporting enabled.
 */
package com.jaldeto.games.doudizhu.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class Analytics {
	/**
	 * False until init finds the clock before the cutoff; while false, trackEvent and the score
	 * report do nothing.
	 */
	private static boolean enabled = false;
	private static long lastStart = 0;
	/**
	 * Start time in milliseconds of the open multiplayer screen, or 0 when none is being timed.
	 */
	private static long multiScreenStart = 0;
	private static long lastMarker = 0;
	private static long lastCheck = 0;
	/**
	 * One start time is shared by single, multi and online games, so a new game enter event
	 * overwrites any game still being timed.
	 */
	private static long gameStart = 0;
	private static Context appContext;
	/**
	 * Last enter event that started a timer; a leave event is timed only when it matches this one.
	 */
	private static AnalyticsEvent lastEvent;

	private static Calendar cutoffDate = Calendar.getInstance();
	static {
		cutoffDate.set(2017, 1, 1);
	}
	private static PlayType playType = PlayType.PLAY_TYPE_NONE;

	/**
	 * 初始化统计模块
	 */
	public static void init(Context context) {
		appContext = context;
		// Checked only here, so a session that began before the cutoff keeps reporting after the
		// cutoff passes.
		enabled = Calendar.getInstance().before(cutoffDate);
		reportScoreOnce(context);
	}

	private static void reportScoreOnce(Context context) {
		if (enabled) {
			SharedPreferences prefs = context.getSharedPreferences("game",
					Context.MODE_PRIVATE);
			boolean ever = prefs.getBoolean("score_logged", false);
			if (!ever) {
				// The flag is written before the score is read, so later launches skip this block
				// whatever happens below.
				prefs.edit().putBoolean("score_logged", true).commit();

				long score = context.getSharedPreferences("game",
						Context.MODE_PRIVATE).getLong("score", 1000);
				// A score still equal to the default of 1000 is not reported. Otherwise, strict
				// comparisons pick the first threshold the score exceeds: 5000 gives us1000,
				// 1000001 gives us1000000, 0 falls to us-1000 and -1000 to us-10000.
				if (score != 1000) {
					if (score > 1000000) {
						MobclickAgent.onEvent(appContext, "us1000000");
					} else if (score > 100000) {
						MobclickAgent.onEvent(appContext, "us100000");
					} else if (score > 10000) {
						MobclickAgent.onEvent(appContext, "us10000");
					} else if (score > 1000) {
						MobclickAgent.onEvent(appContext, "us1000");
					} else if (score > 0) {
						MobclickAgent.onEvent(appContext, "us0");
					} else if (score > -1000) {
						MobclickAgent.onEvent(appContext, "us-1000");
					} else if (score > -10000) {
						MobclickAgent.onEvent(appContext, "us-10000");
					} else if (score > -100000) {
						MobclickAgent.onEvent(appContext, "us-100000");
					} else {
						MobclickAgent.onEvent(appContext, "us-1000000");
					}
				}
			}
		}
	}

	public static void trackEvent(AnalyticsEvent event) {
		if (enabled) {

			if (lastEvent != null) {

				// Durations are reported before this event's own name is sent, and clearing
				// lastEvent stops a repeated leave from reporting twice. Example: entering a
				// single game at 10000 ms and leaving at 100000 ms reports singlegame with 90000.
				if (lastEvent == AnalyticsEvent.EVENT_ENTER_MULTI_SCREEN
						&& event == AnalyticsEvent.EVENT_LEAVE_MULTI_SCREEN
						&& multiScreenStart != 0) {
					MobclickAgent.onEventDuration(appContext, "multiscreen",
							System.currentTimeMillis() - multiScreenStart);
					multiScreenStart = 0;
					lastEvent = null;
				}

				if (lastEvent == AnalyticsEvent.EVENT_ENTER_SINGLE_GAME
						&& event == AnalyticsEvent.EVENT_LEAVE_SINGLE_GAME
						&& gameStart != 0) {
					MobclickAgent.onEventDuration(appContext, "singlegame",
							System.currentTimeMillis() - gameStart);
					gameStart = 0;
					lastEvent = null;
				}

				if (lastEvent == AnalyticsEvent.EVENT_ENTER_MULTI_GAME
						&& event == AnalyticsEvent.EVENT_LEAVE_MULTI_GAME
						&& gameStart != 0) {
					MobclickAgent.onEventDuration(appContext, "multigame",
							System.currentTimeMillis() - gameStart);
					gameStart = 0;
					lastEvent = null;
				}

				if (lastEvent == AnalyticsEvent.EVENT_ENTER_ONLINE_GAME
						&& event == AnalyticsEvent.EVENT_LEAVE_ONLINE_GAME
						&& gameStart != 0) {
					MobclickAgent.onEventDuration(appContext, "onlinegame",
							System.currentTimeMillis() - gameStart);
					gameStart = 0;
					lastEvent = null;
				}
			}

			// Events that eventName maps to null, such as the online screen pair, are not sent on
			// their own.
			if (eventName(event) != null) {
				MobclickAgent.onEvent(appContext, eventName(event));
			}

			// Only these four enter events start a timer; the AP events are counted but never
			// timed.
			switch (event) {
			case EVENT_ENTER_MULTI_SCREEN:
				multiScreenStart = System.currentTimeMillis();
				lastEvent = event;
				break;
			case EVENT_ENTER_SINGLE_GAME:
				gameStart = System.currentTimeMillis();
				lastEvent = event;
				break;
			case EVENT_ENTER_MULTI_GAME:
				gameStart = System.currentTimeMillis();
				lastEvent = event;
				break;
			case EVENT_ENTER_ONLINE_GAME:
				gameStart = System.currentTimeMillis();
				lastEvent = event;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps each reportable event to its Umeng event id through a chain of comparisons; any event
	 * not listed gives null.
	 */
	private static String eventName(AnalyticsEvent event) {
		return event == AnalyticsEvent.EVENT_ENTER_SINGLE_GAME ? "300_enter_single_game"
				: event == AnalyticsEvent.EVENT_LEAVE_SINGLE_GAME ? "330_leave_single_game"
						: event == AnalyticsEvent.EVENT_ENTER_MULTI_GAME ? "330_enter_multi_game"
								: event == AnalyticsEvent.EVENT_LEAVE_MULTI_GAME ? "330_leave_multi_game"
										: event == AnalyticsEvent.EVENT_ENTER_MULTI_SCREEN ? "330_enter_multi_screen"
												: event == AnalyticsEvent.EVENT_LEAVE_MULTI_SCREEN ? "330_leave_multi_screen"
														: event == AnalyticsEvent.EVENT_ENTER_AP_GAME ? "330_enter_ap_game"
																: event == AnalyticsEvent.EVENT_LEAVE_AP_GAME ? "330_leave_ap_game"
																		: event == AnalyticsEvent.EVENT_ENTER_AP_SCREEN ? "330_enter_ap_screen"
																				: event == AnalyticsEvent.EVENT_LEAVE_AP_SCREEN ? "330_leave_ap_screen"
																						: event == AnalyticsEvent.EVENT_ENTER_ONLINE_GAME ? "300_enter_online_game"
																								: event == AnalyticsEvent.EVENT_LEAVE_ONLINE_GAME ? "300_leave_online_game"
																										: null;
	}
}
