/*
 * One HTTP exchange: request method, URL and body going in; response code, message and body coming
 * out.
 */
package com.jaldeto.games.doudizhu.online.net;

public class HttpContext {
	
	public String method;

	public String url;
	
	public String body;
	
	public int responseCode;
	
	public String responseMessage;
	
	public String responseBody;
}
