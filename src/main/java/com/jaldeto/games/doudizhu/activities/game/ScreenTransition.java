/*
 * Runs slide animations between screen views and reports each phase to a list of GameStateListener
 * objects. Callers either swap two views with startSlide or startSlideWithDuration, or animate one
 * view off or on with slideOutLeft or slideInLeft. Each entry point stores views, states and
 * listeners in package fields that the listener classes read back. animating is set at start and
 * cleared by end callbacks, and isAnimating reports it with a timeout. On SDK levels below 11 no
 * animation runs, and callbacks are invoked directly so the same notifications still fire.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.GameMainScreen;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ScreenTransition {
  View currentView;
  View targetView;
  ScreenState fromScreen, toScreen;
  private ArrayList listeners;
  private long animStartTime;

  /**
   * The same four instances are reused for every transition, so each is reconfigured per use.
   */
  private Animation slideOutRightAnim, slideInRightAnim, slideOutLeftAnim, slideInLeftAnim;
  private Animation currentAnim;
  Animation nextAnim;
  boolean animating;

  private SwapAnimationListener swapListener = new SwapAnimationListener(this);
  private TransitionStateListener gamingListener = new TransitionStateListener(this);
  private HideScreenListener hideListener = new HideScreenListener(this);
  ShowScreenListener showListener = new ShowScreenListener(this);

  /**
   * Fixed at construction; below SDK 11 every transition completes synchronously inside the call
   * that starts it.
   */
  boolean supportsAnimation;

  ScreenTransition(Context context) {
    slideOutRightAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_out_to_right);
    slideInRightAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_in_from_right);
    slideOutLeftAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_out_to_left);
    slideInLeftAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_in_from_left);
    supportsAnimation = Build.VERSION.SDK_INT >= 11;
  }

  /**
   * Always false without animation support; otherwise a flag set 3500 ms ago is cleared and false
   * is returned, while one set 1000 ms ago still returns true.
   */
  boolean isAnimating() {
    boolean animatingTemp = false;
    if (supportsAnimation) {
      // An animation running longer than 3 seconds counts as finished.
      if (animating && System.currentTimeMillis() - animStartTime > 3000L) {
        animating = false;
      }
      animatingTemp = animating;
    }
    return animatingTemp;
  }

  /**
   * Uses a default duration of 200 ms.
   */
  void startSlide(View currentView, View targetView, ScreenState currentScreen, ScreenState targetScreen, TransitionType type, ArrayList listeners) {
    startSlideWithDuration(currentView, targetView, currentScreen, targetScreen, type, listeners, 200L);
  }

  /**
   * Fields are filled before any callback runs, because on old SDKs the listeners are called
   * synchronously below and read them.
   */
  void startSlideWithDuration(View currentView, View targetView, ScreenState currentScreen, ScreenState targetScreen, TransitionType type, ArrayList listeners, long duration) {
    animating = true;
    animStartTime = System.currentTimeMillis();
    this.currentView = currentView;
    this.targetView = targetView;
    this.fromScreen = currentScreen;
    this.toScreen = targetScreen;
    this.listeners = listeners;

    // Calls the outgoing view's listener first and then the incoming one, the same order the
    // animations would use.
    if (!supportsAnimation) {
      gamingListener.onAnimationStart(null);
      gamingListener.onAnimationEnd(null);
      swapListener.onAnimationStart(null);
      swapListener.onAnimationEnd(null);
    } else {
      switch (type) {
      case ANIM_OUT_LEFT:
        // Cancels whatever the shared Animation objects were still running before their listeners
        // and durations are replaced.
        if (currentAnim != null) {
          currentAnim.cancel();
        }
        if (nextAnim != null) {
          nextAnim.cancel();
        }
        currentAnim = slideOutLeftAnim;
        // currentAnim 是当前的View动画
        nextAnim = slideInRightAnim;
        // nextAnim 目标View在右边等待
        currentAnim.setDuration(duration);
        nextAnim.setDuration(duration);
        // The outgoing animation reports through gamingListener, the incoming one through
        // swapListener.
        currentAnim.setAnimationListener(gamingListener);
        nextAnim.setAnimationListener(swapListener);
        break;

      case ANIM_OUT_RIGHT:
        if (currentAnim != null) {
          currentAnim.cancel();
        }
        if (nextAnim != null) {
          nextAnim.cancel();
        }
        currentAnim = slideOutRightAnim;
        nextAnim = slideInLeftAnim;
        currentAnim.setDuration(duration);
        nextAnim.setDuration(duration);
        currentAnim.setAnimationListener(gamingListener);
        nextAnim.setAnimationListener(swapListener);
        break;
      }
      // Only the outgoing animation is started here; nextAnim is stored in its field but not
      // started by this method.
      currentView.startAnimation(currentAnim);
    }
  }

  /**
   * Animates one view off over 400 ms; targetView and nextAnim are cleared since no view comes in.
   */
  void slideOutLeft(View currentView, ScreenState currentScreen, ArrayList listeners) {
    animating = true;
    animStartTime = System.currentTimeMillis();
    this.listeners = listeners;
    nextAnim = null;
    this.currentView = currentView;
    this.fromScreen = currentScreen;
    this.targetView = null;

    if (!supportsAnimation) {
      hideListener.onAnimationStart(null);
      hideListener.onAnimationEnd(null);
    } else {
      if (currentAnim != null) {
        currentAnim.cancel();
      }
      currentAnim = slideOutLeftAnim;
      currentAnim.setDuration(400L);
      currentAnim.setAnimationListener(hideListener);
      currentView.startAnimation(currentAnim);
    }
  }

  /**
   * Animates one view on over 400 ms with showListener; on old SDKs the view is simply made
   * visible.
   */
  void slideInLeft(View currentView, ScreenState currentScreen, ArrayList listeners) {
    animating = true;
    animStartTime = System.currentTimeMillis();
    this.listeners = listeners;
    nextAnim = null;
    this.currentView = currentView;
    this.fromScreen = currentScreen;
    this.targetView = null;

    if (!supportsAnimation) {
      this.currentView.setVisibility(View.VISIBLE);
      // This branch requires the view to be a GameMainScreen, otherwise the cast throws.
      GameMainScreen splashScreen = (GameMainScreen)currentView;
      splashScreen.setDispatchDrawListener(new ScreenDispatchDrawListener(this));
    } else {
      if (currentAnim != null) {
        currentAnim.cancel();
      }
      currentAnim = slideInLeftAnim;
      currentAnim.setDuration(400L);
      currentAnim.setAnimationListener(showListener);
      currentView.startAnimation(currentAnim);
    }
  }

  /**
   * listeners must already be set by one of the start methods; this phase calls onScreenShowing on
   * each.
   */
  final void notifyTransitionStart(ScreenState current, ScreenState target) {
    Iterator iter = listeners.iterator();

    while (iter.hasNext()) {
      GameStateListener lis = (GameStateListener)iter.next();
      lis.onScreenShowing(current, target);
    }
  }

  /**
   * Calls onScreenHidden on each listener.
   */
  final void notifyTransitionEnd(ScreenState current, ScreenState target) {
    Iterator iter = listeners.iterator();

    while (iter.hasNext()) {
      GameStateListener lis = (GameStateListener)iter.next();
      lis.onScreenHidden(current, target);
    }
  }

  /**
   * Calls onScreenShown on each listener.
   */
  final void notifyScreenShown(ScreenState current, ScreenState target) {
    Iterator iter = listeners.iterator();

    while (iter.hasNext()) {
      GameStateListener lis = (GameStateListener)iter.next();
      lis.onScreenShown(current, target);
    }
  }

  /**
   * Calls onScreenChanged on each listener.
   */
  final void notifyScreenHidden(ScreenState current, ScreenState target) {
    Iterator iter = listeners.iterator();

    while (iter.hasNext()) {
      GameStateListener lis = (GameStateListener)iter.next();
      lis.onScreenChanged(current, target);
    }
  }

}
