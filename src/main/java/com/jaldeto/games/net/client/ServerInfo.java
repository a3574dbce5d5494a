package com.jaldeto.games.net.client;

/**
 * In GameClient, local only selects log text; the socket connector connects to ip and port.
 */
public class ServerInfo
{
    public String ip;
    public int port;
    public boolean local;
    /** The server's id in the lobby's server list (online play); 0 while unknown. */
    public int serverId;
}
