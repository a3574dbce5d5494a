/*
 * Base class for the room protocol's packets. read and writeTo wrap the overridable readBody and
 * writeBody. getName and getId forward to getMessageName and getMessageId, so a subclass overrides
 * only its name, id and body methods. An IOException never escapes: it is logged when debugging is
 * on and then printed.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class BaseMessagePacket implements MessagePacket 
{
	public String getMessageName() {
		return "BaseMessagePacket";
	}
	
    public int getMessageId() { 
    	return 0;
    }

    @Override
    public String getName() {
    	return getMessageName();
    }

    @Override
    public int getId() {
    	return getMessageId();
    }

    /**
     * readBody runs only while bytes remain, so an empty body leaves every field at its default.
     */
    public void read(PacketReader reader) {
    	try {
    		if ( reader.available() > 0 ) {
    			readBody(reader);
    		}
    	}
    	catch (IOException e) {
    		if(DebugConfig.enabled) {
    			Log.d(getMessageName(),"Read Eexception!!! " ); 
    		}
    		e.printStackTrace();
    	}
    }
    
    public void readBody(PacketReader reader) throws IOException {
    	
    }
    
    /**
     * A failure partway through writeBody skips the flush, and the exception is only logged.
     */
    public void writeTo(PacketWriter writer) {
    	try {
    		writeBody(writer);
    		writer.flush();
    	}
    	catch (IOException e) {
    		if(DebugConfig.enabled) {
    			Log.d(getMessageName(),"Write Eexception!!! " ); 
    		}
    		e.printStackTrace();
    	}
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	
    }
}
