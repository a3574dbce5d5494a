/*
 * Keeps the seats of the locally hosted room in step with host events and rebroadcasts the room
 * after each change. Every callback does nothing while hostedServer is null. The id player_id_host
 * stands for the local player; other ids are looked up in playerMap.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;

class PlayerListener implements HostStatusListener {
  final BroadcastManager owner;

  PlayerListener(BroadcastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onNotify(String bssid, String displayName, boolean isHost) {
    if (owner.hostedServer == null)
      return;
    if (bssid.equals("player_id_host")) {
      owner.hostedServer.items.add(owner.localPlayer);
    } else {
      PlayerSlot user = (PlayerSlot)owner.playerMap.get(bssid);
      // An unknown id gets a new occupied slot with a generic icon chosen by isHost; it is seated
      // but not added to playerMap.
      if (user == null) {
        user = new PlayerSlot();
        user.occupied = true;
        user.userId = bssid;
        user.nickname = displayName;
        user.localPlayer = true;
        user.connected = isHost;
        user.image = (isHost ? UserImageCache.getAndroidIcon(owner.context) :
                UserImageCache.getUserIcon(owner.context));
      }
      owner.hostedServer.items.add(user);
    }
    owner.sendServerInfo();
  }

  @Override
  public void onStatusText(String bssid) {
    if (owner.hostedServer != null) {
      if (!bssid.equals("player_id_host")) {
        // The loop breaks right after removing, so at most one seat goes and the list is not
        // iterated after it changed.
        for(PlayerSlot player : owner.hostedServer.items) {
          if (player.userId.equals(bssid)) {
            owner.hostedServer.items.remove(player);
            break;
          }
        }
      } else
        owner.hostedServer.items.remove(owner.localPlayer);
      owner.sendServerInfo();
    }
  }

  @Override
  public void onBusyChanged(boolean busy) {
    if (owner.hostedServer != null) {
      // online takes the busy value, then the room is rebroadcast.
      owner.hostedServer.online = busy;
      owner.sendServerInfo();
    }
  }
}
