/*
 * Enumerates the four modes: local, Wi-Fi host, Wi-Fi join, online join.
 */
package com.jaldeto.games.doudizhu.bubble;

public enum GameMode
{
    LOCAL_GAME,
    WIFI_HOST_GAME,
    WIFI_JOIN_GAME,
    ONLINE_JOIN_GAME
}
