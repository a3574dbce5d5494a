/*
 * Reports the result of an async request, tagged with its integer request code.
 */
package com.mitatec.pay.plugin.libs;

public abstract interface Callback {
  public abstract void onSuccess(int paramInt, Object paramObject);

  public abstract void onFailure(int paramInt);
}
