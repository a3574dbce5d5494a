/*
 * Query parameters for a version check: a fixed updVersion of 4 plus the caller's version.
 */
package com.mitatec.pay.plugin.libs;

public final class VersionRequest
{

  @JsonKey(key = "updVersion")
  private int updVersion = 4;
  @JsonKey(key = "version")
  private int version;

  public final void setVersion(int paramInt)
  {
    this.version = paramInt;
  }
}
