/*
 * Performs one HTTP request off the calling thread and posts its outcome back through the owner's
 * handler.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.IOException;

class HttpRequestThread extends Thread {

	final HttpHandler owner;
	int requestId;
	HttpContext request;
	
	public HttpRequestThread(HttpHandler owner, int requestId, HttpContext request) {
		this.owner = owner;
		this.requestId = requestId;
		this.request = request;
	}
	
	@Override
	public void run() {
		// The message is obtained first with the request as obj, so the handler receives the same
		// context that performRequest fills.
		Message msg = owner.handler.obtainMessage(HttpHandler.MSG_RESPONSE, request);
		
		try {
			HttpHandler.performRequest(request);
			msg.arg1 = HttpHandler.RESULT_SUCCESS;
			msg.arg2 = requestId;	
		} catch (IOException e) {
			if (DebugConfig.enabled) {
	            Log.d("HttpRequest", "PerformHttpContext() exception!!!");
	        }
			e.printStackTrace();
			msg.arg1 = HttpHandler.RESULT_FAILURE;
			msg.arg2 = requestId;	
		}
		// Sent for both outcomes; after a failure the context may still hold some response fields.
		owner.handler.sendMessage(msg);
		
	}

}
