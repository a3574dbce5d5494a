/*
 * Holds the update server's JSON reply, filled by JsonBinder.bindFields under the @JsonKey names.
 * UpdaterCallback treats backCode 200 as valid and isUpd as a request to update, and crc, download
 * and type describe the APK. Absent keys keep the defaults false, 0 or null.
 */
package com.mitatec.pay.plugin.libs;

public final class VersionResponse
{

  @JsonKey(key = "isUpd")
  private boolean isUpd = false;

  @JsonKey(key = "version")
  private int version;

  @JsonKey(key = "backCode")
  private int backCode;

  @JsonKey(key = "crc")
  private long crc;

  @JsonKey(key = "download")
  private String download;

  @JsonKey(key = "type")
  private int type;

  public final int getBackCode()
  {
    return backCode;
  }

  public final boolean isUpd()
  {
    return this.isUpd;
  }

  public final int getType()
  {
    return this.type;
  }

  public final int getVersion()
  {
    return this.version;
  }

  public final long getCrc()
  {
    return this.crc;
  }

  public final String getDownload()
  {
    return this.download;
  }
}
