/*
 * Starts PlayerClient's connection and then joins the Wi-Fi game described by the server info and
 * join payload.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;

class GameInitTask implements Runnable {
    final PlayerClient owner;
    final ServerInfo response;
    final WifiJoinInfo payload;

    GameInitTask(PlayerClient owner, ServerInfo response, WifiJoinInfo payload) {
        this.owner = owner;
        this.response = response;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.owner.connection.start();


        // For a server not flagged local, every game-event observer gets onError with the server
        // IP; the join is still attempted afterwards.
        if (!response.local) {
            for (MessageListener observer : this.owner.gameEventObservers) {
                observer.onError(this.response.ip);
            }
        }

        this.owner.connection.joinWifiGame(this.response, this.payload);
    }
}
