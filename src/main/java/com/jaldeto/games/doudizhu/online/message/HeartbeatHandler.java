/*
 * Turns code 0x64, posted by HeartbeatTask from the timer thread, into owner.sendHeartbeat on the
 * thread this Handler was created on.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.os.Handler;
import android.os.Message;

class HeartbeatHandler extends Handler {
	
    final RoomMessageHandler owner;
    
    HeartbeatHandler(RoomMessageHandler owner) {
        this.owner = owner;
    }
    
    public void handleMessage(Message msg) {
        if(msg.what == 0x64) {
        	owner.sendHeartbeat();
        }
        super.handleMessage(msg);
    }
}
