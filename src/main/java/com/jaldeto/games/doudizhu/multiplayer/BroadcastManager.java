/*
 * Keeps the lobby state of a local-network card game (the local player, the other players, rooms
 * hosted by peers and the chat log) and exchanges it as broadcast protobuf messages. Raw bytes
 * arrive in onMessage, are parsed into a BroadcastMessage and posted by type onto the main thread.
 * There the handle methods drop the device's own and repeated messages, update playerMap or
 * serverMap, and notify the PlayerUpdateListener. Outgoing player, image, room and chat messages
 * each take a number from their own SequenceCounter. init must run before getInstance, and
 * setListener before startMultiGame, which creates the sender and the local player; close
 * broadcasts departure and clears the caches.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.net.util.AddressProvider;
import com.jaldeto.games.wifi2.PeerMonitorListener;
import com.jaldeto.games.wifi2.WifiPeerMonitor;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserMessageListener;
import com.jaldeto.games.doudizhu.proto.BroadcastMessage;
import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.PlayerImage;
import com.jaldeto.games.doudizhu.proto.PlayerFrame;
import com.jaldeto.games.doudizhu.proto.RoomEvent;
import com.jaldeto.games.doudizhu.proto.SimplePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BroadcastManager implements PeerMonitorListener, GameManager {
  Context context;
  private WifiPeerMonitor discovery;
  private SharedPreferences prefs;
  BroadcastMessageSender network;
  private Handler handler;
  private Random random;

  PlayerSlot localPlayer;
  private PlayerListener playerListener;
  private GameCallback gameCallback;

  /**
   * Null before startMultiGame and after close; the handlers then skip their listener calls.
   */
  GameMode mode;  // 系统当前处于什么样的模式.
  /**
   * Null when not hosting; its items list holds the room's seats and is edited by PlayerListener.
   */
  PlayerInfo hostedServer;    // 本机托管的server.
  PlayerUpdateListener listener;
  private Releasable stateCallback;   // 在网络出错时会释放.
  ArrayList chatLog;   // 存储聊天过的信息.

  // 所有消息的序列号, 每个用户的序列号都保存在里面.
  private SequenceCounter scanSequence;
  /**
   * Counters by message type: sendSequence for player frames (type 1), imageSequence for pictures
   * (type 2), scanSequence for hosted-room info (type 3). Each numbers outgoing messages and
   * checks incoming numbers per sender.
   */
  private SequenceCounter sendSequence;
  private SequenceCounter imageSequence;
  SequenceCounter serverSequence;   // 聊天消息的序列号.

  // 上面三种message的缓存.
  private PlayerFrame playerMessage;
  /**
   * The last sent frames are kept so broadcastStatus can resend the same content to a newcomer
   * without rebuilding it.
   */
  private RoomEvent serverMessage;
  private PlayerImage imageMessage;

  // 所有的游戏server都在这里.
  private HashMap serverMap;

  // 所有的玩家都在这里.
  HashMap playerMap;

  private static BroadcastManager instance;

  /**
   * Must be called before getInstance, which returns null until then.
   */
  public static void init(Context context) {
    instance = new BroadcastManager(context);
  }

  public static GameManager getInstance() {
    return instance;
  }

  private BroadcastManager(Context context) {
    this.scanSequence = new SequenceCounter();
    this.sendSequence = new SequenceCounter();
    this.imageSequence = new SequenceCounter();
    this.serverSequence = new SequenceCounter();
    this.serverMap = new HashMap();
    this.playerMap = new HashMap();
    this.chatLog = new ArrayList();
    this.random = new Random();
    this.playerListener = new PlayerListener(this);
    this.gameCallback = new GameCallback(this);
    this.context = context;
    this.discovery = new WifiPeerMonitor();
    this.prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
    // The handler is bound to the main looper, so onMessage can hand parsed messages to the UI
    // thread.
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void setListener(PlayerUpdateListener listener) {
    this.listener = listener;
  }

  @Override
  public void setStateCallback(Releasable callback) {
    this.stateCallback = callback;
  }

  @Override
  public HostStatusListener getPlayerListener() {
    return this.playerListener;
  }

  @Override
  public UserMessageListener getGameCallback() {
    return this.gameCallback;
  }

  @Override
  public void hostGame(String gameName, int bossCallNum) {
    // Starts a room that seats only the local player, with rank holding bossCallNum and online
    // false, and announces it at once.
    hostedServer = new PlayerInfo();
    hostedServer.online = false;
    hostedServer.items = new ArrayList<PlayerSlot>();
    hostedServer.items.add(localPlayer);
    hostedServer.nickname = gameName;
    hostedServer.rank = bossCallNum;
    sendServerInfo();
  }

  @Override
  public void stopHosting() {
    if (hostedServer != null) {
      hostedServer = null;
      // Broadcasts once more with hostedServer null, so peers get a room update built from the
      // closed state.
      sendServerInfo();
    }
  }

  @Override
  public synchronized void removeServer(String bssid) {
    // Only the local map entry goes; the listener is told through a RoomEvent with hasPlayer false
    // and no slots, the same signal handleServer acts on for a closed room.
    serverMap.remove(bssid);
    if (mode != null) {
      RoomEvent server = new RoomEvent();
      server.hasPlayer = false;
      listener.onRoomUpdated(bssid, server, null);
    }
  }

  @Override
  public PlayerSlot getLocalPlayer() {
    return localPlayer;
  }

  @Override
  public PlayerSlot getPlayer(String userId) {
    return (PlayerSlot) playerMap.get(userId);
  }

  @Override
  public Bitmap getCustomImage() {
    // loadPlayerImage clears the flag exactly when the saved picture decodes.
    if (localPlayer != null && !localPlayer.localPlayer)
      return localPlayer.image;
    return null;
  }

  @Override
  public void startMultiGame() {
    // network must exist before createLocalPlayer, whose first broadcast goes through it; the
    // listener must already be set because createLocalPlayer calls it.
    mode = GameMode.MULTI_GAME;
    discovery.start(context, this);
    network = new BroadcastMessageSender(discovery);
    chatLog.clear();
    hostedServer = null;
    createLocalPlayer();
  }

  private void createLocalPlayer() {
    // 更新当前用户的信息.
    localPlayer = new PlayerSlot();
    localPlayer.occupied = true;
    localPlayer.userId = new AddressProvider().getDeviceId(context);
    localPlayer.connected = false;
    loadPlayerName();
    loadPlayerImage();
    // The own entry sits in playerMap too, while each handler ignores messages whose sender id is
    // this one.
    playerMap.put(localPlayer.userId, localPlayer);
    // isNew gives a random number above 10000, which peers read as a first message and answer with
    // their own status; the picture is sent only when a custom one was loaded.
    sendPlayerInfo(true);
    if (!localPlayer.localPlayer) {
      sendImageInfo();
    }
    listener.onPlayerUpdated(localPlayer);
  }

  private void loadPlayerName() {
    String name = prefs.getString("player_name", "");
    // Falls back to the device model when no name is saved or the saved one is empty.
    if (TextUtils.isEmpty(name))
      name = Build.MODEL;
    localPlayer.nickname = name;
  }

  private void loadPlayerImage() {
    Bitmap bmp = UserImageCache.getDefaultIcon(context);
    // A non-null default icon makes the image count as custom (localPlayer false); otherwise the
    // generic user icon is used with localPlayer true, which makes createLocalPlayer and
    // broadcastStatus skip the picture.
    if (bmp != null) {
      localPlayer.localPlayer = false;
      localPlayer.image = bmp;
    } else {
      localPlayer.localPlayer = true;
      localPlayer.image = UserImageCache.getUserIcon(context);
    }
  }

  @Override
  public synchronized void close() {
    // 取消所有的请求, 并清空了上面的缓存.
    localPlayer.image = null;
    localPlayer.occupied = false;
    // The frame now carries occupied false, which handlePlayer on each peer treats as leaving; it
    // is sent before mode is cleared and the network cancelled.
    sendPlayerInfo(false);
    mode = null;
    network.cancelAll();
    scanSequence.clearCache();
    sendSequence.clearCache();
    imageSequence.clearCache();
    serverSequence.clearCache();
    serverMap.clear();
    playerMap.clear();
    discovery.stop();
  }

  @Override
  public void showPersonInfo() {
    mode = GameMode.PERSON_INFO;
  }

  @Override
  public void refreshPlayerInfo() {
    mode = GameMode.MULTI_GAME;
    boolean stateChanged = false;
    // The saved name is compared as stored, without the device-model fallback that loadPlayerName
    // applies.
    String name = prefs.getString("player_name", "");
    if (!name.equals(localPlayer.nickname)) {
      localPlayer.nickname = name;
      sendPlayerInfo(false);
      stateChanged = true;
    }
    boolean changed = prefs.getBoolean("player_image_changed", false);
    if (changed) {
      // The flag is cleared before reloading, so the same change is not sent again on the next
      // refresh.
      prefs.edit().putBoolean("player_image_changed", false).commit();
      loadPlayerImage();
      sendImageInfo();
      stateChanged = true;
    }
    // The listener is called once even when both name and picture changed.
    if (stateChanged)
      listener.onPlayerUpdated(localPlayer);
  }

  @Override
  public void startGame() {
    mode = GameMode.GAME;
  }

  @Override
  public void backToMultiGame() {
    mode = GameMode.MULTI_GAME;
  }

  private boolean isLocalPlayer(String userId) {
    return userId.equals(this.localPlayer.userId);
  }

  /**
   * Returns whatever the counter for the message type reports for this sender and number; callers
   * drop the message when it is true, and an unknown type also yields true.
   */
  private boolean isDuplicate(int type, String bssid, int messageId) {
    boolean success = true;
    switch(type) {
      case 1:
        success = sendSequence.updateIfChanged(bssid, messageId);
        break;
      case 2:
        success = imageSequence.updateIfChanged(bssid, messageId);
        break;
      case 3:
        success = scanSequence.updateIfChanged(bssid, messageId);
        break;
      case 4:
        success = serverSequence.updateIfChanged(bssid, messageId);
        break;
    }
    return success;
  }

  // 广播自己的player信息. 第一次发送时使用大于10000的随机序列号.
  private synchronized void sendPlayerInfo(boolean isNew) {
    sendSequence.increment();
    this.playerMessage = MessageConverter.toPlayerFrame(localPlayer);
    // The counter still advances for a first message, whose number is random instead. Example: two
    // nextInt results of 0 give 10001, and the largest value is 10001 + 9999 + 999 = 20999, so a
    // first message always exceeds 10000.
    if (!isNew)
      this.playerMessage.messageId = sendSequence.getCounter();
    else
      this.playerMessage.messageId = 10000 + 1 + random.nextInt(10000) + random.nextInt(1000);
    this.network.sendSimplePlayer(playerMessage);
  }

  // 负责发送自己的图片信息,
  private void sendImageInfo() {
    this.imageSequence.increment();
    this.imageMessage = MessageConverter.toSlotFromSimplePlayer(context, localPlayer);
    this.imageMessage.messageId = imageSequence.getCounter();
    this.network.sendPlayerImage(imageMessage);
  }

  // 广播本机托管的server信息.
  final void sendServerInfo() {
    scanSequence.increment();
    this.serverMessage = MessageConverter.toGameInfoMessage(localPlayer, hostedServer);
    this.serverMessage.messageId = scanSequence.getCounter();
    this.network.sendGameInfo(serverMessage);
  }

  // 有新玩家时, 重新广播自己的player信息, 以及托管中的server信息.
  private void broadcastStatus() {
    // Needs playerMessage from an earlier sendPlayerInfo. The random first-message number is
    // replaced by the current counter, a custom picture goes with the frame, and room info is
    // resent only while hosting.
    playerMessage.messageId = sendSequence.getCounter();
    if (!localPlayer.localPlayer) {
      network.sendPlayer(playerMessage, imageMessage);
    } else {
      network.sendSimplePlayer(playerMessage);
    }
    if (hostedServer != null)
      network.sendGameInfo(serverMessage);
  }

  // 处理聊天消息, 忽略自己发的和重复的消息. 在UI线程中执行.
  synchronized void handleTalk(PlayerData data) {
    String bssid = data.player.playerId;
    if (isLocalPlayer(bssid) || isDuplicate(4, bssid, data.messageId))
      return;
    if (DebugConfig.enabled)
      Log.d("Doudizhu", "BroadManager: " + bssid + " Talk!");
    // An unknown sender is added as a player first, so the icon lookup below always finds a slot.
    if (!playerMap.containsKey(bssid)) {
      PlayerSlot slot = MessageConverter.toSlotFromSimple(context, data.player);
      addPlayer(slot);
    }
    if (mode == GameMode.MULTI_GAME)
      listener.onOptionUpdated(data);
    UserInfo info = new UserInfo();
    // online is false for received chat and true for the entries GameCallback logs for the local
    // player.
    info.online = false;
    info.icon = ((PlayerSlot) playerMap.get(bssid)).image;
    info.signature = data.text;
    info.level = data.predefinedIndex;
    info.nickname = data.player.nickname;
    this.chatLog.add(info);
  }

  synchronized void handlePlayer(PlayerFrame player) {
    // 要检测两件事情, 非自己 & sequence合法.
    String userId = player.simplePlayer.playerId;
    if (DebugConfig.enabled) {
      Log.d("Doudizhu", "BroadManager: receive" + userId
              + " Simple_Player, messageId:" + player.messageId);
    }
    if (isLocalPlayer(userId) || isDuplicate(1, userId, player.messageId))
      return;
    // Converted before the branch so the listener receives it in every case, departure included.
    PlayerSlot slot = MessageConverter.toSlotFromPlayerFrame(context, player);
    if (!player.occupied) {
      // 玩家已经离开.
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "BroadManager: " + userId + " playe is left!");
      playerMap.remove(userId);
      if (mode == GameMode.GAME) {
        Toast.makeText(context, player.simplePlayer.nickname + "离开游戏大厅", Toast.LENGTH_SHORT).show();
      }
    } else {
      // 玩家在线. 检查一下信息有没有更新
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "BroadManager: " + userId + " player is updated!");
      // 序列号大于10000表示对方的第一条消息.
      if (!playerMap.containsKey(userId) || player.messageId > 10000) {
        if (DebugConfig.enabled)
          Log.d("Doudizhu", "BroadManager: it's a new user, send player & server update");
        // 重新广播自己的信息, 让新用户可以探测到你.
        if (this.localPlayer != null && this.localPlayer.occupied)
          broadcastStatus();
        if (mode == GameMode.GAME) {
          Toast.makeText(context, player.simplePlayer.nickname + "进入游戏大厅", Toast.LENGTH_SHORT).show();
        }
      }
      // An existing entry keeps its object: the new fields are copied into it, and the fresh slot
      // takes the stored image and flag so the listener below still sees the picture.
      PlayerSlot slot2 = ((PlayerSlot)this.playerMap.get(userId));
      if (slot2 == null)
        this.playerMap.put(userId, slot);
      else {
        slot2.occupied = slot.occupied;
        slot2.connected = slot.connected;
        slot2.nickname = slot.nickname;
        slot.localPlayer = slot2.localPlayer;
        slot.image = slot2.image;  // 拷贝图片.
      }
    }
    // mode为null时不向ui发消息
    if (mode != null)
      listener.onPlayerUpdated(slot);
  }

  synchronized void handleImage(PlayerImage message) {
    String bssid = message.simplePlayer.playerId;
    if (isLocalPlayer(bssid) || isDuplicate(2, bssid, message.messageId))
      return;
    if (DebugConfig.enabled)
      Log.d("Doudizhu", "BroadManager: " + bssid + " iamge is updated!");
    // A picture from an unknown sender creates the player, and addPlayer then notifies the
    // listener, so only the refresh branch calls it here.
    PlayerSlot slot = (PlayerSlot) this.playerMap.get(bssid);
    if (slot == null) {
      slot = MessageConverter.toSlotFromPlayer(context, message);
      this.addPlayer(slot);
    } else {
      MessageConverter.refreshSlotImage(context, slot, message);
      if (mode != null)
        this.listener.onPlayerUpdated(slot);
    }
  }

  synchronized void handleServer(RoomEvent server) {
    String gameId = server.host.playerId;
    if (isLocalPlayer(gameId) || isDuplicate(3, gameId, server.messageId))
      return;
    // hasPlayer false means the host closed the room, the same signal removeServer passes to the
    // listener.
    if (!server.hasPlayer) {
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "BroadManager: " + gameId + " server is left!");
      serverMap.remove(gameId);
    } else {
      if (DebugConfig.enabled)
        Log.d("Doudizhu", "BroadManager: " + gameId + " server is updated!");
      serverMap.put(gameId, server);
    }
    // Players seated in a room but never seen directly are added, except the reserved ids matched
    // by isSpecialPlayer.
    for(SimplePlayer player : server.players) {
      if (isSpecialPlayer(player))
        continue;
      if (!playerMap.containsKey(player.playerId)) {
        PlayerSlot slot = MessageConverter.toSlotFromSimple(context, player);
        addPlayer(slot);
      }
    }
    if (mode != null)
      listener.onRoomUpdated(gameId, server,
              MessageConverter.toSlotArray(context, playerMap, server.players));
  }

  private void addPlayer(PlayerSlot slot) {
    if (DebugConfig.enabled) {
      Log.d("Doudizhu", "BroadManager: Add new player:" + slot.userId);
    }
    playerMap.put(slot.userId, slot);
    // Each newly learned player makes this device resend its own frame, picture and hosted room
    // while the local player is occupied, so the newcomer learns about it.
    if (this.localPlayer != null && this.localPlayer.occupied) {
      if (DebugConfig.enabled) {
        Log.d("Doudizhu", "BroadManager: Server need send player & server");
      }
      broadcastStatus();
    }
    if (mode != null) {
      this.listener.onPlayerUpdated(slot);
    }
  }

  private boolean isSpecialPlayer(SimplePlayer player) {
    // Ids listed here are skipped by handleServer and never enter playerMap.
    if (player.playerId.equals("player_id_android1") ||
            player.playerId.equals("plyaer_id_android2")) {
      return true;
    }
    return false;
  }

  @Override
  public void onMessage(byte[] raw) {
    // Parsing runs on the calling thread, and only the handling is posted to the main looper. A
    // message that fails to parse is dropped, as is any type other than 1 to 4.
    BroadcastMessage message = new BroadcastMessage();
    try {
      MessageNano.mergeFrom(message, raw);
    } catch (InvalidProtocolBufferNanoException err) {
      err.printStackTrace();
      return;
    }
    if (message.type == 4) {
      handler.post(new TalkRunnable(this, message));
    } else if (message.type == 1) {
      handler.post(new PlayerRunnable(this, message));
    } else if (message.type == 3) {
      handler.post(new ServerRunnable(this, message));
    } else if (message.type == 2) {
      handler.post(new ImageRunnable(this, message));
    }
  }

  @Override
  public void onNetworkError() {
    // Only tells the registered callback to release; the lobby state stays as it is.
    if (stateCallback != null)
      stateCallback.release();
  }
}
