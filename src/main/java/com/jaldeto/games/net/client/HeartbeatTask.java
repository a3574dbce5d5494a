/*
 * Periodic liveness check for a Wi‑Fi GameClient, run on the client's heartbeat Handler. It reads
 * the client's lastReceiveTime, sends a ping of type 3, code 307 when the server has been quiet
 * for a while, and tears the connection down after a longer silence; otherwise it reposts itself
 * every 5 000 ms.
 */
package com.jaldeto.games.net.client;

import android.util.Log;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.debug.DebugConfig;

class HeartbeatTask implements Runnable{
    final GameClient client;
    
    HeartbeatTask(GameClient c){
        client = c;
    }

    @Override
    public void run()
    {
        long currentTime =0;
        if(client.lastReceiveTime != -1){
            currentTime= System.currentTimeMillis();
            // With the last receive at time t, a run at t+3 000 ms only reposts, one at t+7 000 ms
            // sends a ping, and one at t+16 000 ms disconnects.
            if(currentTime - client.lastReceiveTime > 15000L){
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "GameClient: Heart beat no response, server disconnected.");
                }
                
                // Whichever of connector.stop's own callback or the direct onDisconnected call
                // comes first notifies the listener and removes this task; the return skips
                // reposting.
                client.connector.stop();
                client.onDisconnected();
				return;
            }else if(currentTime - client.lastReceiveTime > 5000L){
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "GameClient: Send heart beat message.");
                }
                GameMessage msg = MessageFactory.create(3,
                    307);
                client.send(msg);
            }
        }
        
        // Reposting keeps the task running every 5 000 ms until a teardown path removes it.
        client.heartbeatHandler.postDelayed(this, 5000L);
    }
}
