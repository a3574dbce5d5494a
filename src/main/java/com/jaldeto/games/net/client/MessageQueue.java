/*
 * Lock-guarded buffer of id and payload pairs that are delivered in batches to a
 * MessageDispatcher. enqueue appends, dispatchMessages drains the whole list in insertion order,
 * and quit disables both for good; all three hold the object's lock.
 */
package com.jaldeto.games.net.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.util.LinkedList;
import java.util.List;

public class MessageQueue
{
    private MessageDispatcher dispatcher;
    private List messages = new LinkedList();
    private boolean quitting;
    
    public final void setDispatcher(MessageDispatcher d)
    {
        dispatcher = d;
    }
    
    /**
     * Returns false only when a live queue was empty, and true after a delivery or once quit;
     * three queued messages give three dispatch calls in order, a cleared list and true.
     */
    public final boolean dispatchMessages()
    {
        boolean result = true;
        // The dispatcher runs while the lock is held, so a concurrent enqueue waits for the batch
        // to finish; setDispatcher must come before the first non-empty drain.
        synchronized(this)
        {
            if(quitting == false)
            {
                result = messages.size() != 0;
                
                int i = 0;
                QueuedMessage msg;
                for(i = 0 ; i < messages.size() ; i++)
                {
                    msg = (QueuedMessage)messages.get(i);
                    dispatcher.dispatch(msg.msgId, msg.payload);
                }
                messages.clear();
            }
        }
        return result;
    }
    
    /**
     * quitting is never cleared: pending messages are discarded, enqueue returns false and
     * dispatchMessages delivers nothing.
     */
    public final void quit()
    {
        synchronized(this)
        {
            if(quitting == false)
            {
                quitting = true;
                messages.clear();
            }
        }
    }
    
    /**
     * After quit the message is dropped and false is returned; otherwise it is appended and true
     * is returned.
     */
    public final boolean enqueue(int id, Object payload)
    {
        synchronized (this)
        {
            boolean result = true;
            
            if (quitting)
            {
                if( DebugConfig.enabled){Log.v("SimpleMessageQueue", "enqueueMessage mQuiting. msgId:" + id);}
                result = false;
            }
            else
            {
                QueuedMessage msg = new QueuedMessage();
                msg.payload = payload;
                msg.msgId = id;
                messages.add(msg);
            } // end if
            
            return result;
        }
    }
}
