/*
 * Connection phases of GameClient: CONNECTING after a join call, CONNECTED, then DISCONNECTED.
 */
package com.jaldeto.games.net.client;

enum ClientState{
    CONNECTING,
    CONNECTED,
    DISCONNECTED;
}
