package com.mitatec.pay.plugin.libs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask extends Thread
{
  private static final String LOG_TAG = VersionCheckTask.class.getSimpleName();
  private Context context;
  private Callback listener;
  private String url;
  private int requestCode;
  private VersionRequest request;
  private VersionResponse response;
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
    if (null == str) {
      listener.onFailure(this.requestCode);
      return;
    }
    try {
      localJSONObject = new JSONObject(str);
    } catch (JSONException localJSONException) {
      this.listener.onFailure(this.requestCode);
      String str4 = LOG_TAG;
      localJSONException.toString();
      return;
    }
    try {
      JsonBinder.bindFields(localJSONObject, this.response);
    } catch (IllegalArgumentException localIllegalArgumentException) {
      this.listener.onFailure(this.requestCode);
      String str2 = LOG_TAG;
      localIllegalArgumentException.toString();
      return;
    } catch (IllegalAccessException localIllegalAccessException) {
      this.listener.onFailure(this.requestCode);
      String str3 = LOG_TAG;
      localIllegalAccessException.toString();
      return;
    }
    if ((!this.cancelled) && (this.listener != null))
      this.listener.onSuccess(this.requestCode, this.response);
  }
}
