/*
 * Sends the local player's chat messages and exposes the shared chat log that handleTalk also
 * fills.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserMessageListener;
import com.jaldeto.games.doudizhu.proto.PlayerData;

import java.util.List;

class GameCallback implements UserMessageListener {
  final BroadcastManager owner;

  GameCallback(BroadcastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onMessageSelected(String rawMessage, int predefineIndex) {
    // The chat counter is advanced first, so each outgoing message carries a fresh number for the
    // peers' duplicate check.
    owner.serverSequence.increment();
    PlayerData data = new PlayerData();
    data.predefinedIndex = -1;
    data.player = MessageConverter.toSimpleMessage(owner.localPlayer);
    data.messageId = owner.serverSequence.getCounter();
    // text keeps its default when rawMessage is null.
    if (rawMessage != null)
      data.text = rawMessage;
    data.predefinedIndex = predefineIndex;
    // Shown locally only in the multi-game lobby, but always broadcast and logged, with online
    // true marking the entry as the local player's own.
    if (owner.mode == GameMode.MULTI_GAME)
      owner.listener.onOptionUpdated(data);
    owner.network.sendOption(data);
    UserInfo info = new UserInfo();
    info.online = true;
    info.icon = owner.localPlayer.image;
    info.signature = rawMessage;
    info.level = predefineIndex;
    info.nickname = owner.localPlayer.nickname;
    owner.chatLog.add(info);
  }

  @Override
  public List getMessages() {
    return owner.chatLog;
  }
}
