/*
 * Runs the client side of a card game. User actions become GameMessage objects that are posted to
 * a dedicated HandlerThread. Incoming notices arrive through the package-private handle* methods,
 * which first update the shared ClientInfoManager and then forward the event to every registered
 * GameListener. startGroupGame or startWifiGame must be called first, and only once, because it
 * starts the thread and creates the handler that sendMessage and close rely on. Connection events
 * reach this class through a ClientEventRelay, and received messages go to a
 * ClientMessageDispatcher set on the MessageQueue.
 */
package com.jaldeto.games.doudizhu.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.BidRequest;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.ChatMessage;
import com.jaldeto.games.doudizhu.proto.ChatRequest;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.LandScoreRequest;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.OutCardRequest;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;
import com.jaldeto.games.net.client.GameClientApi;
import com.jaldeto.games.net.client.GameEventListener;
import com.jaldeto.games.net.client.MessageQueue;
import com.jaldeto.games.net.client.ServerInfo;

import java.util.ArrayList;

public class PlayerClient implements GameClient {
  public int seat;
  /**
   * Seat of the most recent card play in the current round, or -1 after a round reset;
   * handleOutCard uses it to compute isPassed.
   */
  private int lastOutSeat;

  /**
   * Its dispatcher is set to netListener when a game starts.
   */
  MessageQueue netClient = new MessageQueue();
  private ClientMessageDispatcher netListener =
      new ClientMessageDispatcher(this);

  public ClientInfoManager gameState = new ClientInfoManager();

  /**
   * A listener that adds or removes observers from inside a callback causes a
   * ConcurrentModificationException.
   */
  ArrayList<GameListener> observers = new ArrayList<GameListener>();
  /**
   * Observers of connection-level events; ClientStarter iterates this list when joining a
   * non-local server.
   */
  ArrayList<MessageListener> gameEventObservers = new ArrayList<MessageListener>();
  private GameEventListener connectionListener = new ClientEventRelay(this);

  GameClientApi connection;
  /**
   * Started by either start method. A Thread can be started only once, so each PlayerClient
   * supports a single start.
   */
  HandlerThread clientThread = new HandlerThread("PlayerClient");

  private boolean started = false;
  private Handler handler;

  private SharedPreferences preferences;

  /**
   * Registers the relay with the connection and registers gameState as a preference listener, so
   * preference changes reach it from construction on.
   */
  public PlayerClient(GameClientApi connection, SharedPreferences prefs) {
    this.connection = connection;
    this.connection.setListener(connectionListener);
    this.preferences = prefs;
    this.preferences.registerOnSharedPreferenceChangeListener(gameState);
  }

  public void addObserver(GameListener listener) {
    observers.add(listener);
  }

  public void addGameEventObserver(MessageListener listener) {
    gameEventObservers.add(listener);
  }

  @Override
  public void removeListener(GameListener listener) {
    observers.remove(listener);
  }

  public void removeGameEventObserver(MessageListener listener) {
    gameEventObservers.remove(listener);
  }

  @Override
  public ClientInfoManager getClientInfoManager() {
    return this.gameState;
  }

  /**
   * Marks the client started, wires the dispatcher, starts the thread, then builds the handler
   * from its looper. The looper exists only after start(), so this order is required. The join
   * itself runs as a ClientStarter on that thread.
   */
  public void startGroupGame(ServerInfo server_info, GroupJoinInfo joinInfo) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: start " + DebugConfig.threadSuffix());
    }
    this.started = true;
    this.netClient.setDispatcher(this.netListener);

    this.clientThread.start();
    this.handler = new Handler(this.clientThread.getLooper());
    this.handler.post(new ClientStarter(this, server_info, joinInfo));
  }

  public void startWifiGame(ServerInfo server_info, WifiJoinInfo joinInfo) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: start " + DebugConfig.threadSuffix());
    }
    this.started = true;
    this.netClient.setDispatcher(this.netListener);

    this.clientThread.start();
    this.handler = new Handler(this.clientThread.getLooper());
    // Follows the same sequence as startGroupGame, but the join work is done by a GameInitTask.
    this.handler.post(new GameInitTask(this, server_info, joinInfo));
  }

  @Override
  public void setSeat(int seat) {
    this.seat = seat;
  }

  /**
   * Stores the value in the score board's coins field, and is ignored while there is no score
   * board.
   */
  @Override
  public void setTimeout(long timeout) {
    if (gameState.getScoreBoard() != null) {
      gameState.getScoreBoard().coins = timeout;
    }
  }

  /**
   * Returns the score board's coins, or 0 while no score board exists.
   */
  @Override
  public long getTime() {
    if (gameState.getScoreBoard() != null) {
      return gameState.getScoreBoard().coins;
    }
    return 0L;
  }

  /**
   * Does nothing if neither start method ran, since handler would still be null. The shutdown task
   * is posted before the queue quits.
   */
  public void close() {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: Close. " + DebugConfig.threadSuffix());
    }
    if (this.started) {
      this.handler.post(new ClientShutdownTask(this));
      this.netClient.quit();
    }
  }

  /**
   * Delegates entirely to dispatchMessages, so every call also has that method's effect on the
   * queue.
   */
  @Override
  public boolean isConnected() {
    return this.netClient.dispatchMessages();
  }

  /**
   * Posts a SendPacketTask so that sending happens on the client thread. A start method must have
   * run first, because handler is only created there.
   */
  void sendMessage(GameMessage message) {
    this.handler.post(new SendPacketTask(this, message));
  }

  void handleGameStart(CardsNotice message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. GameStart.");
    }
    // Resets the round state from the notice and clears lastOutSeat, so the first play of the
    // round is never marked as passed.
    gameState.resetRound(message);
    this.lastOutSeat = -1;

    for (GameListener listener : (ArrayList<GameListener>) this.observers) {
      // Listeners receive true only when the notice's mode equals 1.
      listener.onGameEnd(message.mode == 1);
    }
  }

  void handleSettle(SettleNotice message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. GameEnd.");
    }
    gameState.onRoundTimeSync(message);
    for (GameListener listener : (ArrayList<GameListener>) this.observers) {
      // Listeners get the spring flag and the lastActionTime of host, player1 and player2 as
      // gameState holds them after the sync.
      listener.onSettle(message.spring, gameState.host.lastActionTime, gameState.player1.lastActionTime,
          gameState.player2.lastActionTime);
    }
  }

  @Override
  public void exit() {
    gameState.clearPlayerStates();
  }

  @Override
  public void resume() {
    sendMessage(MessageFactory.create(3,
        305));
  }

  void handleLandScoreStart(StatusCode message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. StartLandScore. "
          + "chairId:" + message.code);
    }

    gameState.onBidTurn(message);

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      listener.onDisconnected();
    }
  }

  void handleGameEndExit(DoubleNotice message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. GameEndExit.");
    }

    gameState.reset();

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      listener.onReady();
    }

  }

  void handleLandScoreResult(LandResultNotice message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: User land score, "
          + "user is :" + message.seat + " res:" + message.agree
          + " next is" + message.nextSeat);
    }

    // gameState turns the notice into the LandScoreAction that listeners receive along with the
    // acting seat.
    LandScoreAction action = gameState.onLandScore(message);

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      listener.onLandScoreAction(message.seat, action);
    }
  }

  void handleLandScoreFinished(GameStartNotice message) {

    // gameState is updated before any listener is called, so listeners see the new state.
    gameState.onLandlordDecided(message);

    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. LandScore is finished.");
      Log.d("CardsApp", "PlayerClient. " + "=========START OUT CARD===========");
    }
    for (GameListener listener : (ArrayList<GameListener>) observers) {
      // The landlord's bottom cards are shown to everybody before the first play.
      listener.onCardsReceived(message.seat, message.cards);
      // The turn then passes from message.seat to message.nextSeat.
      listener.onPlayerAction(message.seat,
          message.nextSeat);
    }
  }

  void handleOutCard(OutCardNotice message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: User out card, user is :" + message.seat
          + " next is:" + message.nextSeat);
    }
    gameState.onCardsSent(message);

    boolean isPassed = false;
    // Trace: after a reset lastOutSeat is -1, so seat 0 playing gives false. Seat 1 playing next
    // gives true. Seat 1 playing again gives false, because the previous play was its own.
    if (lastOutSeat != -1 && lastOutSeat != message.seat) {
      isPassed = true;
    }
    lastOutSeat = message.seat;

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      // isPassed: the previous cards of this game came from another seat.
      listener.onDataReceived(message.seat, message.nextSeat, message.cards, isPassed);
    }
  }

  void handlePassCard(SeatScore message) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient: User pass card, "
          + "user is :" + message.seat + " next is:" + message.score);
    }

    gameState.onCardPassed(message);

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      // Here the notice's score field carries the next seat, as the debug log above shows.
      listener.onPlayerAction(message.seat, message.score);
    }
  }

  void handleChat(ChatMessage message) {
    for (GameListener listener : (ArrayList<GameListener>) observers) {
      listener.onChat(message.kind, message.text, message.channel);
    }
  }

  void handleRoomState(RoomState message) {
    gameState.onCardsPlayed(message);

    // Builds one status entry per player, in the same order as message.players.
    int[] player_status = new int[message.players.length];
    for (int i = 0; i < message.players.length; i++) {
      player_status[i] = message.players[i].type;
    }

    for (GameListener listener : (ArrayList<GameListener>) observers) {
      listener.onCardsDealt(player_status, message.status);
    }
  }

  @Override
  public void connect() {
    sendMessage(MessageFactory.create(2,
        201));
  }

  @Override
  public void setSoundEnabled(boolean yes) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. LandScore:" + yes);
    }
    // The boolean is sent as the land field of a LandScoreRequest attached to the message.
    final GameMessage message = MessageFactory.create(
        3, 303);
    message.landScoreRequest = new LandScoreRequest();
    message.landScoreRequest.land = yes;
    sendMessage(message);
  }

  @Override
  public void sendData(byte[] data) {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient OutCard.");
      // Logs the card bytes with this client's seat before sending, only while debugging is
      // enabled.
      CardLogger.logCards(this.seat, data, data.length);
    }
    final GameMessage message = MessageFactory.create(
        3, 301);
    message.outCardRequest = new OutCardRequest();
    message.outCardRequest.cards = data;
    sendMessage(message);
  }

  @Override
  public void pause() {
    if (DebugConfig.enabled) {
      Log.d("CardsApp", "PlayerClient. PassCard.");
    }
    sendMessage(MessageFactory.create(
        3, 302));
  }

  @Override
  public void setLevel(int bidLevel) {
    final GameMessage message = MessageFactory.create(
        3, 304);
    message.bidRequest = new BidRequest();
    // The bid level is sent unchanged in a BidRequest.
    message.bidRequest.bid = bidLevel;
    sendMessage(message);
  }

  @Override
  public void onError(String error, int channel) {
    final GameMessage message = MessageFactory.create(
        3, 306);
    message.chatRequest = new ChatRequest();
    message.chatRequest.channel = channel;
    message.chatRequest.text = error;
    sendMessage(message);
  }

}
