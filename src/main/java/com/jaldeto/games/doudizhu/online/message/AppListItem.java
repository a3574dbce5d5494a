/*
 * Plain holder for one app record of six ints, filled in place by RespAppList, with a
 * back-reference to the list that owns it.
 */
package com.jaldeto.games.doudizhu.online.message;

public class AppListItem {
  public int appId;
  public int version;
  public int size;
  public int category;
  public int downloads;
  public int rating;

  public AppListItem(RespAppList owner){
    this.owner = owner;
  }
  final RespAppList owner;
}
