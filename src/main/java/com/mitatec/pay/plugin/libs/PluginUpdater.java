/*
 * Runs at most one plugin update at a time for the whole process through the shared INSTANCE.
 * update starts a version check whose results reach UpdaterCallback, which calls copyPlugin and
 * finally finish. running blocks new updates until finish clears it, and success keeps the last
 * outcome for isSuccess.
 */
package com.mitatec.pay.plugin.libs;

import android.content.Context;

import com.mitatec.pay.plugin.PluginHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginUpdater {
  private Context context;
  private boolean success;
  private boolean running;
  private VersionChecker checker;
  private static PluginUpdater INSTANCE = new PluginUpdater();

  Callback listener;

  private PluginUpdater() {
    this.listener = new UpdaterCallback(this);

    this.success = false;
    this.running = false;
  }

  public static PluginUpdater getInstance() {
    return INSTANCE;
  }

  /**
   * Returns false for a missing file; if the checksum cannot be computed the local value stays 0,
   * so only an expected crc of 0 matches.
   */
  static boolean isCrcMatch(long crc32, String inPath) {
    String outPath = inPath;
    File targetFile = new File(outPath);

    if (targetFile.exists()) {
      long localCrc32 = 0;
      try {
        localCrc32 = PluginHelper.computeCrc32(inPath);
      } catch (IOException localIOException) {
      }

      if (localCrc32 == crc32) {
        return true;
      }
    }
    return false;
  }

  void finish(boolean result) {
    PluginHelper.saveDate(this.context);
    this.running = false;
    this.success = result;
  }

  public static boolean isPluginReady(Context context) {
    return PluginHelper.isDateChanged(context);
  }

  /**
   * The old plugin.apk is deleted before the source is opened, so a missing source leaves no copy
   * at all.
   */
  boolean copyPlugin(String source) {
    String target = this.context.getFilesDir() + "/plugin.apk";
    File targetFile = new File(target);

    if (targetFile.exists()) {
      targetFile.delete();
    }

    InputStream io = null;
    try {
      io = new FileInputStream(source);

      PluginHelper.copyStream(io, targetFile);
      return true;
    } catch (IOException localIOException2) {
      return false;
    } finally {
      if (io != null)
        try {
          io.close();
        } catch (IOException localIOException3) {
        }
    }
  }

  /**
   * Calls made while an update is running are ignored. With blocking set, the check thread is
   * joined before this returns; the checker is rebuilt only when that flag changes.
   */
  public final synchronized void update(Context context, int version, boolean blocking) {
    if (false == this.running) {
      this.running = true;
      this.context = context;
      if (null == this.checker || this.checker.blocking != blocking) {
        this.checker = new VersionChecker(this.listener, blocking);
      }
      VersionRequest request = new VersionRequest();
      request.setVersion(version);
      this.checker.checkVersion(context, request);
    }
  }

  public final boolean isSuccess() {
    return this.success;
  }
}
