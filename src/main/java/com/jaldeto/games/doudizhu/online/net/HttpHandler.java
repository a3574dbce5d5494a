/*
 * Runs HTTP requests on background threads and reports each one on the thread its handler is bound
 * to. post fills an HttpContext, and startRequest gives it the next id and starts an
 * HttpRequestThread. That thread calls performRequest and posts MSG_RESPONSE to handler, and
 * HttpRequestHandler then calls onHttpResponse, which subclasses override to consume results. The
 * handler is built with Handler's no-argument constructor, so an HttpHandler must be created on a
 * thread that has a Looper.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Handler;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;

public class HttpHandler {

	
	/**
	 * Message code the request thread posts; arg1 carries RESULT_SUCCESS or RESULT_FAILURE, and
	 * arg2 carries the request id.
	 */
	static int MSG_RESPONSE = 100;
	
	public static int RESULT_SUCCESS = 0;
	public static int RESULT_FAILURE = 1;
	
	private int nextRequestId = 0;
	private HashMap pendingRequests;
	
	Handler handler = new HttpRequestHandler(this);
	
	/**
	 * Returns at once with the request id; the outcome arrives later through onHttpResponse with
	 * the same id.
	 */
	public int post(String url, String content) {
		HttpContext request = new HttpContext();
		request.method = "POST";
		request.url = url;
		request.body = content;
		
		return startRequest(request);
	}
	
	protected void onHttpResponse(int resut, int requestId, HttpContext response) {
		if (DebugConfig.enabled) {
		    Log.d("HttpRequest", String.format("OnHttpResponse(flag:%d, contextId:%d) Not Implemented.", resut, requestId));
		}
	}
	
	private int startRequest(HttpContext request) {
		if (pendingRequests == null) {
			pendingRequests = new HashMap();
		}
		// Pre-increment makes the first id 1, the second 2, and so on.
		int requestId = ++this.nextRequestId;
		HttpRequestThread requestThread = new HttpRequestThread(this, requestId, request);
		pendingRequests.put(requestId, requestThread);
		requestThread.start();
		return requestId;
	}
	
	public static String defaultCharset() {
		return "UTF-8";
	}
	
	/**
	 * Null or empty input, or an unsupported charset, gives an empty string.
	 */
	public static String urlEncode(String str, String charsetName) {
		String encodedString = "";
		if (str != null && str.length() > 0) {
			try {
				encodedString = URLEncoder.encode(str, charsetName);
			} catch (IOException e) {
				if (DebugConfig.enabled) {
				    Log.d("HttpRequest", String.format("URLEncode(s:'%s', charsetName:'%s') exception!!!", str, charsetName));
				}
				e.printStackTrace();
			}
		}
		
		return encodedString;
	}
	
	public static String urlEncodeUtf8(String str) {
		return urlEncode(str, defaultCharset());
	}
	
	private static String readStream(InputStream input, String charSetName) throws IOException {
		String content = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int rlen = 0;
		
		try {
			if (charSetName == null || charSetName.equals("")) {
				charSetName = defaultCharset();
			}
			
			// Reads until read reports no bytes, then decodes the whole body at once, so multibyte
			// characters split across 1024-byte chunks stay intact.
			while ((rlen = input.read(buffer)) > 0) {
				out.write(buffer, 0, rlen);
			}
			content = out.toString(charSetName);
		} catch (IOException e) {
			if (DebugConfig.enabled) {
			    Log.d("HttpRequest", "InputStreamToString() exception!!!");
			}
			e.printStackTrace();
			// The request fails rather than answering with a partial body.
			throw e;
		}
		return content;
	}
	
	static void performRequest(HttpContext context) throws IOException {
		
		URL url = new URL(context.url);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod(context.method);
		OutputStream out = conn.getOutputStream();
		
		// The output stream is opened even without a body, and the body is encoded with the
		// platform default charset, not defaultCharset().
		if (context.body != null) {
			out.write(context.body.getBytes());
			out.flush();
			out.close();
		}
		
		// Code and message are stored before getInputStream, which throws IOException for error
		// statuses, so the context keeps them even when the request fails.
		context.responseCode = conn.getResponseCode();
		context.responseMessage = conn.getResponseMessage();
		InputStream in = conn.getInputStream();
		context.responseBody = readStream(in, defaultCharset());
	}
	
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' }; 

	private static String toHex(byte[] bytes) { 
		int length = bytes.length; 
		StringBuilder sb = new StringBuilder(length * 2); 
		for (int i = 0; i < length; ++i) 
		{
			// Writes the high nibble, then the low one, masking so negative bytes work: 0x3A gives
			// "3a" and (byte)0xFF gives "ff".
			sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0xF]); 
			sb.append(HEX_DIGITS[bytes[i] & 0xF]); 
		}
		return sb.toString(); 
	}
	
	public static String digest(String str) {
		String result = null;
		// Null input returns null; any exception while hashing is rethrown unchecked.
		if (str == null) {
			result = null;
		} else {
			try {
				MessageDigest digester = MessageDigest.getInstance("");
				digester.update(str.getBytes());
				result = toHex(digester.digest());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} 
		}
		return result;
	}
}
