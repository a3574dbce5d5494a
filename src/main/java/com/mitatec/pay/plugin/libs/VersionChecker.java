package com.mitatec.pay.plugin.libs;

import android.content.Context;

public class VersionChecker
{
  private static final String LOG_TAG = VersionChecker.class.getSimpleName();
  private int requestCode;
  private Callback listener;
  private boolean blocking = false;
  protected VersionCheckTask task;

  public VersionChecker(Callback paramCallback, boolean flag)
  {
    this.listener = paramCallback;
    this.requestCode = 1000;
    this.blocking = flag;
  }

  public final void checkVersion(Context context, VersionRequest request)
  {
    if (task != null)
      task.cancel();
    VersionCheckTask localVersionCheckTask = new VersionCheckTask(context, this.listener, "http://updates.example:9000/versionpatch", this.requestCode, request, new VersionResponse());
    Thread localThread = task = localVersionCheckTask;
    try {
      localThread.start();
      boolean b = blocking;
      if (b)
        task.join();
    }
    catch (InterruptedException localInterruptedException)
    {
      String str = LOG_TAG;
      localInterruptedException.toString();
    }
  }
}
