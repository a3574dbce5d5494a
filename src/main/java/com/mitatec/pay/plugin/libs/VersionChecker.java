package com.mitatec.pay.plugin.libs;

import android.content.Context;

public class VersionChecker
{
  private int requestCode;
  private Callback listener;
  final boolean blocking;
  protected VersionCheckTask task;

  public VersionChecker(Callback paramCallback, boolean flag)
  {
    this.listener = paramCallback;
    this.requestCode = 1000;
    this.blocking = flag;
  }

  /**
   * The update server. The "update_url" setting in qin_config, where the plugin keeps its
   * settings, points it elsewhere (runs and tests point it at this machine).
   */
  static String getUpdateUrl(Context context)
  {
    return context.getApplicationContext().getSharedPreferences("qin_config", Context.MODE_PRIVATE)
        .getString("update_url", "https://updates.example:9000/versionpatch");
  }

  public final void checkVersion(Context context, VersionRequest request)
  {
    if (task != null)
      task.cancel();
    VersionCheckTask localVersionCheckTask = new VersionCheckTask(context, this.listener, getUpdateUrl(context), this.requestCode, request, new VersionResponse());
    Thread localThread = task = localVersionCheckTask;
    try {
      localThread.start();
      boolean b = blocking;
      if (b)
        task.join();
    }
    catch (InterruptedException localInterruptedException)
    {
      Thread.currentThread().interrupt();
    }
  }
}
