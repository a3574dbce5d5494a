/*
 * Lists the screen and game transitions passed to Analytics.trackEvent; enter and leave values
 * come in pairs so that time between them can be measured.
 */
package com.jaldeto.games.doudizhu.activities;

public enum AnalyticsEvent {

	EVENT_ENTER_SINGLE_GAME,
	EVENT_LEAVE_SINGLE_GAME,
	
	EVENT_ENTER_MULTI_SCREEN,
	EVENT_LEAVE_MULTI_SCREEN,
	EVENT_ENTER_MULTI_GAME,
	EVENT_LEAVE_MULTI_GAME,
	
	//WIFI共享
	EVENT_ENTER_AP_SCREEN,
	EVENT_LEAVE_AP_SCREEN,
	EVENT_ENTER_AP_GAME, 
	EVENT_LEAVE_AP_GAME, 
	
	//线上模式
	EVENT_ENTER_ONLINE_SCREEN,
	EVENT_LEAVE_ONLINE_SCREEN,
	
	EVENT_ENTER_ONLINE_GAME,
	EVENT_LEAVE_ONLINE_GAME
}
