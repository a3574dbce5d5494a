/*
 * Performs one version check on its own thread. The request's @JsonKey fields become query
 * parameters for url, the reply is parsed as JSON into response, and the outcome reaches listener
 * with requestCode. cancel stops the task before the request and suppresses onSuccess, though a
 * failure found after the request is still reported.
 */
package com.mitatec.pay.plugin.libs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask extends Thread
{
  private Context context;
  private Callback listener;
  private String url;
  private int requestCode;
  private VersionRequest request;
  private VersionResponse response;
  /**
   * Written by cancel from another thread and read here, so volatile keeps the flag visible.
   */
  private volatile boolean cancelled = false;

  public VersionCheckTask(Context paramContext, Callback listener, String str, int paramInt, VersionRequest request,
                          VersionResponse response)
  {
    this.context = paramContext;
    this.listener = listener;
    this.url = str;
    this.requestCode = paramInt;
    this.request = request;
    this.response = response;
  }

  public final void cancel() {
    this.cancelled = true;
  }

  @Override
  public final void run()
  {
    if (!NetworkUtil.isNetworkAvailable(context)) {
      listener.onFailure(requestCode);
      return;
    }
    if (this.cancelled) {
      return;
    }

    JSONObject localJSONObject = null;
    String str = NetworkUtil.buildUrl(this.url, JsonBinder.toMap(request));
    // A null body means the request failed; a non-200 reply gives an empty body, which then fails
    // parsing below.
    if (null == str) {
      listener.onFailure(this.requestCode);
      return;
    }
    try {
      localJSONObject = new JSONObject(str);
    } catch (JSONException localJSONException) {
      this.listener.onFailure(this.requestCode);
      return;
    }
    try {
      JsonBinder.bindFields(localJSONObject, this.response);
    } catch (IllegalArgumentException localIllegalArgumentException) {
      this.listener.onFailure(this.requestCode);
      return;
    } catch (IllegalAccessException localIllegalAccessException) {
      this.listener.onFailure(this.requestCode);
      return;
    }
    if ((!this.cancelled) && (this.listener != null))
      this.listener.onSuccess(this.requestCode, this.response);
  }
}
