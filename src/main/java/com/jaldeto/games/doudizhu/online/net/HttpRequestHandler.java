/*
 * Runs on the handler's thread and unpacks MSG_RESPONSE into onHttpResponse: arg1 is the result,
 * arg2 the request id and obj the filled HttpContext. Other codes are ignored.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Handler;
import android.os.Message;

class HttpRequestHandler extends Handler {
	final HttpHandler owner;
	HttpRequestHandler(HttpHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == HttpHandler.MSG_RESPONSE) {
			int result = msg.arg1;
			int requestId = msg.arg2;
			owner.onHttpResponse(result, requestId, (HttpContext)msg.obj);
		}
	}
}
