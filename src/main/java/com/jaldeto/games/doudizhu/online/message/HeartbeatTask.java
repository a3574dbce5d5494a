/*
 * Timer job that posts code 0x64, so HeartbeatHandler sends the heartbeat on its own thread.
 */
package com.jaldeto.games.doudizhu.online.message;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
	
    final RoomMessageHandler owner;
        
    HeartbeatTask(RoomMessageHandler owner) {
        this.owner = owner;
    }
    
	public void run() {
		owner.heartbeatHandler.sendEmptyMessage(0x64);
	}
}
