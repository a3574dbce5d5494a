/*
 * Plays the card table's background music and short sound effects. start() creates a dedicated
 * thread whose MusicHandler runs initMusic, playMusicForState, pause/resume and releaseAll, so
 * MusicTrack switching happens there, while the effect methods play through a SoundPool from the
 * caller's thread. Music choice is driven by musicState together with pendingUpdate: state setters
 * flag a change, and requestMusicRefresh posts one PLAY_MUSIC per flagged change once
 * initialization is done. Effects are keyed by asset path in soundIds; an unloaded effect is
 * loaded on first request and played by SoundLoadListener when loading completes, while a queue of
 * voice clips is preloaded one at a time. The "gamemusic" and "cardmusic" preferences in the
 * "game" file switch the two outputs, and onAppDestroyed tears everything down so start can run
 * again.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.HandlerThread;
import android.util.Log;

import com.june.game.uiframework.MusicManager;
import com.june.game.uiframework.MusicTrack;
import com.june.game.uiframework.SoundReadyListener;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.Scaler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GameSoundPlayer implements SharedPreferences.OnSharedPreferenceChangeListener, SoundReadyListener {
  private Context context;
  private boolean musicEnabled;
  private boolean cardSoundEnabled;
  /**
   * Chosen music for the next PLAY_MUSIC; the play methods also write it back.
   */
  public MusicState musicState;
  /**
   * Set by every state change; requestMusicRefresh consumes it so each change posts at most one
   * PLAY_MUSIC.
   */
  public boolean pendingUpdate;
  private MusicManager frameCallback;
  private MusicTrack welcomeTrack, normalTrack, normalTrack2, excitingTrack;
  private MusicTrack currentTrack;
  private Random random = new Random();
  private AssetManager assets;
  private HandlerThread musicThread;
  private SoundLoadListener loadListener = new SoundLoadListener(this);
  private MusicHandler musicHandler;
  /**
   * True between initMusic and releaseAll; most effect methods and requestMusicRefresh do nothing
   * while it is false.
   */
  public boolean initialized = false;
  /**
   * Guards start so a second call before releaseAll does not create a second thread and pool.
   */
  private boolean started = false;
  private List loadedSoundIds = new ArrayList();
  private int waitingSoundId = -1;
  /**
   * Asset path to SoundPool id; also the lock that makes the lookup-then-load in loadSound and
   * playSound atomic.
   */
  private HashMap soundIds = new HashMap();
  SoundPool soundPool;
  /**
   * Ids from preload loads, letting SoundLoadListener tell a finished preload from an on-demand
   * load.
   */
  Set preloadIds = new HashSet();
  /**
   * Paths still to preload; the head is the one currently loading and is removed only when its
   * load completes or cannot start.
   */
  List preloadQueue = new ArrayList();

  /**
   * Must be called before any message or effect method; later calls are ignored until releaseAll
   * resets started.
   */
  public void start(MusicManager callback, Context context) {
    if (!started) {
      started = true;
      musicThread = new HandlerThread("PlayMusic");
      musicThread.start();
      musicHandler = new MusicHandler(musicThread.getLooper(), this);
      frameCallback = callback;
      this.context = context;
      musicEnabled = this.context.getSharedPreferences("game", 0).getBoolean("gamemusic", true);
      cardSoundEnabled = this.context.getSharedPreferences("game", 0).getBoolean("cardmusic", true);
      assets = context.getAssets();
      this.context.getSharedPreferences("game", 0).registerOnSharedPreferenceChangeListener(this);
      // Up to 50 streams may sound at once on the music stream, so voice and effect clips can
      // overlap.
      soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
      soundPool.setOnLoadCompleteListener(loadListener);
      // INIT runs initMusic on the music thread, so tracks are loaded off the caller's thread.
      musicHandler.sendEmptyMessage(MusicHandler.INIT);
    }
  }

  /**
   * Paths that already have an id are skipped; duplicates still in the queue are dropped later
   * when loadSound returns false for them.
   */
  public void queuePreload(String fileName) {
    if (soundIds.get(fileName) == null) {
      preloadQueue.add(fileName);
    }
  }

  /**
   * Starts loading only the queue head; the next load is triggered from the load-complete
   * callback, so preloads run one at a time.
   */
  public void preloadNext() {
    if (!preloadQueue.isEmpty()) {
      String fileName = (String)preloadQueue.get(0);
      // loadSound returns false if the path already has an id or its asset cannot be opened; no
      // completion callback will come in either case, so the head is dropped and the next tried at
      // once, repeating until a load starts or the queue empties.
      if (!loadSound(fileName, true)) {
        preloadQueue.remove(0);
        preloadNext();
      }
      if (DebugConfig.enabled) {
        Log.d("CardTable", "start preload sound:" + fileName);
      }
    }
  }

  private boolean loadSound(String fileName, boolean isPreload) {
    boolean isLoading = false;
    // playSound on the caller's thread and preloads on other threads can reach here together;
    // holding the lock keeps one path from being loaded twice.
    synchronized (soundIds) {
      if (soundIds.get(fileName) == null) {
        try {
          AssetFileDescriptor afd = assets.openFd(fileName);
          // The id is returned at once, but the sound cannot be heard until SoundPool reports the
          // load complete.
          int id = soundPool.load(afd, 0);
          afd.close();
          // Marks the id so the completion callback advances the preload queue instead of playing
          // the sound.
          if (isPreload) {
            preloadIds.add(id);
          }
          soundIds.put(fileName, id);
          isLoading = true;
        } catch (IOException e) {
          // Missing asset: report that nothing is loading.
        }
      }
    }
    return isLoading;
  }

  /**
   * Plays at once if an id exists; otherwise starts an on-demand load, and SoundLoadListener plays
   * it when loading finishes, so the first request is delayed rather than lost.
   */
  public void playSound(String fileName) {
    boolean played = false;
    synchronized (soundIds) {
      if (soundIds.get(fileName) != null) {
        int id = (Integer)soundIds.get(fileName);
        // Full volume on both channels, priority 0, loop 0 so it plays once, normal rate.
        soundPool.play(id, 1.0f, 1.0f, 0, 0, 1.0f);
        played = true;
      }
    }
    // Not loaded yet: load it, it plays once loading completes.
    if (!played) {
      loadSound(fileName, false);
    }
  }

  /**
   * Runs on the music thread via INIT: loads the four tracks, queues 13 voice clips (7 single
   * names plus 3 numbered pairs) and starts the preload chain.
   */
  final void initMusic() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "IN music init");
    }
    frameCallback.setSoundReadyListener(this);
    welcomeTrack = frameCallback.loadTrack("sound/MusicEx_Welcome.ogg");
    normalTrack = frameCallback.loadTrack("sound/MusicEx_Normal.ogg");
    normalTrack2 = frameCallback.loadTrack("sound/MusicEx_Normal2.ogg");
    excitingTrack = frameCallback.loadTrack("sound/MusicEx_Exciting.ogg");
    queuePreload("sound/Special_Dispatch.mp3");
    queuePreload("sound/Man_Order.mp3");
    queuePreload("sound/Woman_Order.mp3");
    queuePreload("sound/Man_NoOrder.mp3");
    queuePreload("sound/Woman_NoOrder.mp3");
    queuePreload("sound/Man_NoRob.mp3");
    queuePreload("sound/Woman_NoRob.mp3");
    for (int i = 0; i < 3; i++) {
      queuePreload("sound/Man_Rob" + (i + 1) + ".mp3");
      queuePreload("sound/Woman_Rob" + (i + 1) + ".mp3");
    }
    preloadNext();
    // Set only after tracks exist and preloading has started, so effect methods and refreshes wait
    // for this point.
    initialized = true;
    // Left true, so the next requestMusicRefresh posts another PLAY_MUSIC; with the state still
    // WELCOME that one just resumes the same track.
    pendingUpdate = true;
    musicState = MusicState.WELCOME;
    musicHandler.sendEmptyMessage(MusicHandler.PLAY_MUSIC);
    if (DebugConfig.enabled) {
      Log.d("CardTable", "OUT music init");
    }

  }

  public void requestMusicRefresh() {
    if (pendingUpdate && initialized) {
      pendingUpdate = false;
      musicHandler.sendEmptyMessage(MusicHandler.PLAY_MUSIC);
    }
  }

  /**
   * Runs on the music thread; rereads the "gamemusic" preference each time, so toggling the
   * setting takes effect on the next refresh.
   */
  final void playMusicForState() {
    musicEnabled = context.getSharedPreferences("game", 0).getBoolean("gamemusic", true);
    if (DebugConfig.enabled) {
      Log.d("CardTable", "mPlayBackMusic=" + musicEnabled);
    }
    if (musicEnabled) {
      switch (musicState) {
        case WELCOME:
          if (DebugConfig.enabled) {
            Log.d("CardTable", "Play welcome");
          }
          playWelcome();
          break;
        case NORMAL:
          playNormal();
          break;
        case EXCITING:
          playExciting();
          break;
        case WIN:
          // The argument is a lose flag, so WIN passes false and LOSE passes true.
          playResult(false);
          break;
        case LOSE:
          playResult(true);
          break;
        default:
          break;
      }
    } else {
      // Paused rather than stopped, so re-enabling with the welcome track still current resumes it
      // where it stopped.
      if (currentTrack != null) {
        currentTrack.pause();
      }
    }
  }

  /**
   * Only flags the welcome state; nothing plays until requestMusicRefresh is called.
   */
  public void onAppStart() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "Music app start");
    }
    musicState = MusicState.WELCOME;
    pendingUpdate = true;
  }

  /**
   * musicHandler is null until start has run, so a pause before start is ignored.
   */
  public void onAppPaused() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "Music app paused");
    }
    if (musicHandler != null) {
      musicHandler.sendEmptyMessage(MusicHandler.PAUSE_TRACK);
    }
  }

  /**
   * Runs on the music thread; with music disabled the track is already paused by
   * playMusicForState, so nothing is done.
   */
  final void pauseTrack() {
    if (currentTrack != null && musicEnabled) {
      currentTrack.pause();
    }
  }

  public void onAppResumed() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "Music app resumed");
    }
    if (musicHandler != null) {
      musicHandler.sendEmptyMessage(MusicHandler.RESUME_TRACK);
    }
  }

  final void resumeTrack() {
    if (currentTrack != null && musicEnabled) {
      currentTrack.resume();
    }
  }

  /**
   * Unlike resetWelcome, this does not post a refresh; the caller must call requestMusicRefresh.
   */
  public void setNormalState() {
    pendingUpdate = true;
    musicState = MusicState.NORMAL;
  }

  public void resetWelcome() {
    pendingUpdate = true;
    musicState = MusicState.WELCOME;
    requestMusicRefresh();
  }

  public void onAppDestroyed() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "Music app destroyed");
    }
    if (musicHandler != null) {
      musicHandler.sendEmptyMessage(MusicHandler.DESTROY);
    }
  }

  /**
   * Runs on the music thread as the DESTROY message; initialized is cleared first so effect
   * methods and refreshes stop during teardown.
   */
  final void releaseAll() {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "In destroy");
    }
    initialized = false;
    if (welcomeTrack != null)
      welcomeTrack.release();
    if (normalTrack != null)
      normalTrack.release();
    if (normalTrack2 != null)
      normalTrack2.release();
    if (excitingTrack != null)
      excitingTrack.release();
    // Every id in soundIds belongs to this pool, so the map and preload bookkeeping are cleared
    // right after.
    soundPool.release();
    synchronized (soundIds) {
      soundIds.clear();
    }
    preloadIds.clear();
    preloadQueue.clear();
    frameCallback.release();
    // Quitting the thread this method is running on stops its looper after this message; messages
    // still queued are discarded.
    musicThread.quit();
    currentTrack = null;
    // Lets a later start() build a fresh thread, pool and tracks.
    started = false;
    if (DebugConfig.enabled) {
      Log.d("CardTable", "Out destroy");
    }
  }

  /**
   * If the welcome track is already current it resumes from its position; any other track is
   * stopped and welcome plays from the start.
   */
  private void playWelcome() {
    musicState = MusicState.WELCOME;
    boolean needPlay = false;
    if (currentTrack == null) {
      needPlay = true;
      currentTrack = welcomeTrack;
    } else if (currentTrack != welcomeTrack) {
      needPlay = true;
      currentTrack.stop();
      currentTrack = welcomeTrack;
    }
    currentTrack.setLooping(true);
    if (musicEnabled && currentTrack != null) {
      if (needPlay) {
        currentTrack.play();
      } else {
        currentTrack.resume();
      }
    }
  }

  /**
   * Always stops and restarts, even if a normal track was already playing.
   */
  private void playNormal() {
    musicState = MusicState.NORMAL;
    if (currentTrack != null) {
      currentTrack.stop();
    }
    // Even clock milliseconds pick normalTrack, odd pick normalTrack2; for example a time ending
    // in 4 gives normalTrack, one ending in 7 gives normalTrack2.
    currentTrack = System.currentTimeMillis() % 2 == 0 ? normalTrack : normalTrack2;
    currentTrack.setLooping(true);
    if (musicEnabled && currentTrack != null) {
      currentTrack.play();
    }
  }

  private void playExciting() {
    musicState = MusicState.EXCITING;
    if (currentTrack != null) {
      currentTrack.stop();
    }
    currentTrack = excitingTrack;
    currentTrack.setLooping(true);
    if (musicEnabled && currentTrack != null) {
      currentTrack.play();
    }
  }

  /**
   * Stops the music and plays the result as an effect through playSound; unlike most effect
   * methods it checks neither cardSoundEnabled nor initialized.
   */
  public void playResult(boolean lose) {
    if (currentTrack != null) {
      currentTrack.stop();
    }
    if (lose) {
      playSound("sound/MusicEx_Lose.ogg");
    } else {
      playSound("sound/MusicEx_Win.ogg");
    }
  }

  /**
   * The path is built from the value, e.g. value 7 and female false give "sound/Man_7.mp3"; the
   * same gate and naming pattern recur in the helpers below.
   */
  public void playCardSound(int value, boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_" + value + ".mp3");
      } else {
        playSound("sound/Woman_" + value + ".mp3");
      }
    }
  }

  public void playPairSound(int value, boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_dui" + value + ".mp3");
      } else {
        playSound("sound/Woman_dui" + value + ".mp3");
      }
    }
  }

  public void playTupleSound(int value, boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_tuple" + value + ".mp3");
      } else {
        playSound("sound/Woman_tuple" + value + ".mp3");
      }
    }
  }

  public void playThreeWithOne(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_sandaiyi.mp3");
      } else {
        playSound("sound/Woman_sandaiyi.mp3");
      }
    }
  }

  public void playThreeWithPair(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_sandaiyidui.mp3");
      } else {
        playSound("sound/Woman_sandaiyidui.mp3");
      }
    }
  }

  public void playStraight(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_shunzi.mp3");
      } else {
        playSound("sound/Woman_shunzi.mp3");
      }
    }
  }

  /**
   * The voice clip and the extra effect are started back to back and can sound together.
   */
  public void playPlane(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_feiji.mp3");
      } else {
        playSound("sound/Woman_feiji.mp3");
      }
      playSound("sound/Special_plane.mp3");
    }
  }

  public void playConsecutivePairs(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_liandui.mp3");
      } else {
        playSound("sound/Woman_liandui.mp3");
      }
      playSound("sound/Special_star.ogg");
    }
  }

  public void playFourWithTwoSingles(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_sidaier.mp3");
      } else {
        playSound("sound/Woman_sidaier.mp3");
      }
    }
  }

  public void playFourWithTwoPairs(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_sidailiangdui.mp3");
      } else {
        playSound("sound/Woman_sidailiangdui.mp3");
      }
    }
  }

  public void playBomb(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_zhadan.mp3");
      } else {
        playSound("sound/Woman_zhadan.mp3");
      }
      playSound("sound/Special_Bomb.mp3");
    }
  }

  public void playRocket(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_wangzha.mp3");
      } else {
        playSound("sound/Woman_wangzha.mp3");
      }
      playSound("sound/Special_Bomb.mp3");
    }
  }

  private int lastBuyaoIndex;

  /**
   * Draws 0..3 and redraws while it equals the previous pick, so one clip never repeats twice in a
   * row; e.g. previous 2, draws 2 then 3 play "buyao4". The field starts at 0, so the first call
   * never picks index 0.
   */
  public void playPass(boolean female) {
    if (cardSoundEnabled && initialized) {
      int index = random.nextInt(4);
      while (index == lastBuyaoIndex) {
        index = random.nextInt(4);
      }
      lastBuyaoIndex = index;
      if (!female) {
        playSound("sound/Man_buyao" + (index + 1) + ".mp3");
      } else {
        playSound("sound/Woman_buyao" + (index + 1) + ".mp3");
      }
    }
  }

  private int lastDaniIndex;

  public void playFollow(boolean female) {
    if (cardSoundEnabled && initialized) {
      int index = random.nextInt(3);
      while (index == lastDaniIndex) {
        index = random.nextInt(3);
      }
      lastDaniIndex = index;
      if (!female) {
        playSound("sound/Man_dani" + (index + 1) + ".mp3");
      } else {
        playSound("sound/Woman_dani" + (index + 1) + ".mp3");
      }
    }
  }

  private int lastRobIndex;

  /**
   * Checks only cardSoundEnabled, not initialized; the Order and Rob clips are among those
   * initMusic preloads.
   */
  public void playRobOrOrder(boolean order, boolean female) {
    if (cardSoundEnabled) {
      if (order) {
        if (!female) {
          playSound("sound/Man_Order.mp3");
        } else {
          playSound("sound/Woman_Order.mp3");
        }
      } else {
        // Same no-repeat draw as playPass over three clips: indices 0..2 map to Rob1..Rob3.
        int index = random.nextInt(3);
        while (index == lastRobIndex) {
          index = random.nextInt(3);
        }
        lastRobIndex = index;
        if (!female) {
          playSound("sound/Man_Rob" + (index + 1) + ".mp3");
        } else {
          playSound("sound/Woman_Rob" + (index + 1) + ".mp3");
        }
      }
    }
  }

  public void playNoRobOrOrder(boolean order, boolean female) {
    if (cardSoundEnabled) {
      if (order) {
        if (!female) {
          playSound("sound/Man_NoOrder.mp3");
        } else {
          playSound("sound/Woman_NoOrder.mp3");
        }
      } else {
        if (!female) {
          playSound("sound/Man_NoRob.mp3");
        } else {
          playSound("sound/Woman_NoRob.mp3");
        }
      }
    }
  }

  public void playShare(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_Share.mp3");
      } else {
        playSound("sound/Woman_Share.mp3");
      }
    }
  }

  public void playGive() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/Special_give.mp3");
    }
  }

  // 倍数
  public void playMultiply() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/Special_Multiply.mp3");
    }
  }

  // 选中牌
  public void playSelectCard() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/SpecSelectCard.ogg");
    }
  }

  public void playAlertOne(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_baojing1.mp3");
      } else {
        playSound("sound/Woman_baojing1.mp3");
      }
      playSound("sound/Special_alert.mp3");
    }
  }

  public void playAlertTwo(boolean female) {
    if (cardSoundEnabled && initialized) {
      if (!female) {
        playSound("sound/Man_baojing2.mp3");
      } else {
        playSound("sound/Woman_baojing2.mp3");
      }
      playSound("sound/Special_alert.mp3");
    }
  }

  public void playDispatch() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/Special_Dispatch.mp3");
    }
  }

  public void playOk() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/SpecOk.ogg");
    }
  }

  public void playCancel() {
    if (cardSoundEnabled && initialized) {
      playSound("sound/cancel.mp3");
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
    // Music only sets pendingUpdate; playMusicForState rereads the preference itself. An immediate
    // refresh is posted only while the welcome track is current, otherwise the change waits for
    // the next requestMusicRefresh.
    if (key.equals("gamemusic")) {
      pendingUpdate = true;
      if (currentTrack == welcomeTrack) {
        Scaler.reset();
        requestMusicRefresh();
      }
    } else if (key.equals("cardmusic")) {
      // Effect methods read the field directly, so it is reread right away.
      cardSoundEnabled = this.context.getSharedPreferences("game", 0).getBoolean("cardmusic", true);
    }
  }

  @Override
  public void onSoundReady(int sid) {
    if (DebugConfig.enabled) {
      Log.d("CardTable", "onSoundReady:" + sid);
    }
    // notify must be called while holding the list's monitor; it wakes one thread waiting on it
    // only when the reported id equals waitingSoundId.
    synchronized (loadedSoundIds) {
      loadedSoundIds.add(sid);
      if (waitingSoundId == sid) {
        loadedSoundIds.notify();
      }
    }
  }
}
