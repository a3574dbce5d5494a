package com.jaldeto.games.doudizhu.activities.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.june.game.uiframework.GameScreen;
import com.june.game.uiframework.GameScreenHost;
import com.june.game.uiframework.MusicManager;
import com.jaldeto.games.doudizhu.activities.Analytics;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.PersonInfoScreen;
import com.jaldeto.games.doudizhv.R;

/**
 * The launcher activity. It sets up sound, the screen manager and ActivityHolder, shows the menu
 * screens over the game view, and hands lifecycle, back key and crop results to the manager.
 */
public class StartActivity extends Activity implements GameScreenHost {

    private View surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sound controller must exist before the manager builds its GameLogic.
        GameController.init();
        GameScreenManager.initialize(this);
        GameScreenManager manager = GameScreenManager.getInstance();
        ActivityHolder.attach(this, manager);
        Analytics.init(getApplicationContext());

        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        surfaceView = manager.attachToActivity(this, logo);

        GameSoundPlayer sound = GameController.getInstance().gameFlow;
        sound.onAppStart();
        sound.start(new MusicManager(this), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameScreenManager.getInstance().onResume();
        GameController.getInstance().gameFlow.onAppResumed();
    }

    @Override
    protected void onPause() {
        GameScreenManager.getInstance().onPause();
        GameController.getInstance().gameFlow.onAppPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        GameScreenManager manager = GameScreenManager.getInstance();
        manager.cancelInit();
        manager.releaseViews();
        GameController.getInstance().gameFlow.onAppDestroyed();
        ActivityHolder.detach(this);
        super.onDestroy();
    }

    /**
     * The manager handles back everywhere but on the start screen, where it finishes.
     */
    @Override
    public void onBackPressed() {
        if (!GameScreenManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Crop results go to the person info screen, which started the crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        View personInfo = GameScreenManager.getInstance().personInfoScreen;
        if (personInfo != null) {
            ((PersonInfoScreen) personInfo).onCropResult(requestCode, resultCode, data);
        }
    }

    /**
     * The game view, an anchor for the in-game hints.
     */
    public View getSurfaceView() {
        return surfaceView;
    }

    /**
     * The screen the game view runs: the game engine, once the assets are loaded.
     */
    @Override
    public GameScreen getGameScreen() {
        return GameScreenManager.getInstance().getGameEngine();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
