/*
 * Phases of LocalClientConnector, read and set by both it and LocalClientHandler.
 */
package com.jaldeto.games.net.client;

enum LocalConnectionState
{
    CONNECTED,
    DISCONNECTED,
    CONNECTING;
}
