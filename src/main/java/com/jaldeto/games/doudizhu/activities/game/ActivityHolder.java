package com.jaldeto.games.doudizhu.activities.game;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.view.HintPopup;

/**
 * Holds the running StartActivity for code that has no Context of its own. UI requests from other
 * threads (hints, the copy warning, leaving a game) go to the main thread as MessageHandler
 * messages.
 */
public class ActivityHolder {

    /**
     * Null until StartActivity has been created, and again after it is destroyed.
     */
    private static ActivityHolder instance;

    final StartActivity gameActivity;
    final GameScreenManager screenManager;
    HintPopup noArrowHint;
    HintPopup settingHint;
    private final MessageHandler handler;

    private ActivityHolder(StartActivity activity, GameScreenManager manager) {
        gameActivity = activity;
        screenManager = manager;
        handler = new MessageHandler(this, Looper.getMainLooper());
    }

    static void attach(StartActivity activity, GameScreenManager manager) {
        instance = new ActivityHolder(activity, manager);
    }

    /**
     * Drops the holder only when it still holds this activity.
     */
    static void detach(StartActivity activity) {
        if (instance != null && instance.gameActivity == activity) {
            instance = null;
        }
    }

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return gameActivity;
    }

    public Context getContext() {
        return gameActivity;
    }

    /**
     * The activity's window root, an anchor for popups.
     */
    public View getRootView() {
        return gameActivity.getWindow().getDecorView();
    }

    public View findViewById(int id) {
        return gameActivity.findViewById(id);
    }

    /**
     * Runs r on the main thread.
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void showSlideHint() {
        handler.sendEmptyMessage(100);
    }

    public void hideSlideHint() {
        handler.sendEmptyMessage(101);
    }

    public void showSettingHint(int x, int y) {
        handler.obtainMessage(103, x, y).sendToTarget();
    }

    public void hideSettingHint() {
        handler.sendEmptyMessage(104);
    }

    /**
     * The copy check failed: shows the warning that finishes the activity.
     */
    public void onVerifyFailed() {
        handler.sendEmptyMessage(102);
    }

    public void onPackageCheckFailed() {
        handler.sendEmptyMessage(102);
    }

    public void quit() {
        handler.sendEmptyMessage(102);
    }

    /**
     * Leaves the running game for the screen it was opened from.
     */
    public void finishActivity() {
        handler.sendEmptyMessage(106);
    }

    /**
     * Slides the menus away once the game view runs.
     */
    void showGameScreen() {
        handler.sendEmptyMessage(107);
    }
}
