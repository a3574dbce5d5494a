/*
 * Wraps one GameMessage as a Runnable that hands it to PlayerClient's connection when it runs, so
 * a send can be posted to a thread's queue.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;

class SendPacketTask implements Runnable {
    final PlayerClient owner;
    final GameMessage packet;
    SendPacketTask(PlayerClient owner, GameMessage packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public void run() {
        this.owner.connection.send(this.packet);
    }
}
