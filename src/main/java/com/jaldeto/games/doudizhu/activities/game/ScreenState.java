package com.jaldeto.games.doudizhu.activities.game;

/**
 * Game screen state enumeration
 */
public enum ScreenState
{
    START,           // Start screen
    CHOOSE_GAME,     // Game mode selection
    WIFI_MULTI_GAME, // WiFi multiplayer
    AP_MULTI_GAME,   // AP access point
    ONLINE_GAME,     // Online game
    PERSON_INFO,     // Player info screen
    /**
     * Not a menu view; it marks the game render screen, and leaving it stops the session.
     */
    GAMING           // Active gameplay
}
