package com.jaldeto.games.doudizhu.activities.game;

import android.media.SoundPool;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

/**
 * Handles SoundPool load completion. A preloaded id advances the preload queue; any other id is
 * played as soon as it has loaded.
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

  final GameSoundPlayer mp;

  SoundLoadListener(GameSoundPlayer mp) {
    this.mp = mp;
  }

  @Override
  public void onLoadComplete(SoundPool pool, int sid, int status) {
    if (mp.preloadIds.contains(sid)) {
      mp.preloadIds.remove(sid);
      // The head of the preload queue has finished; continue with the next one.
      if (DebugConfig.enabled) {
        Log.d("CardTable", "end preload sound:" + mp.preloadQueue.get(0));
      }
      mp.preloadQueue.remove(0);
      mp.preloadNext();
    } else {
      // Sound loaded on demand: play it now.
      mp.soundPool.play(sid, 1.0f, 1.0f, 0, 0, 1.0f);
    }
  }

}
