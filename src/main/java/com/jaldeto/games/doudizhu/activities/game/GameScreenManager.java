/*
 * Runs the app's screens from one shared manager. Menu views slide in and out through
 * ScreenTransition, and each slide reports back through the registered state listeners.
 * GameStateHandler, one of those listeners, keeps currentState, inGame and the loading dialog in
 * step with the slides. attachToActivity must run first: it builds the layout and the transition
 * and logic services, then starts InitAssetsTask, which builds the game engine in the background.
 * Game entry methods create their session once, and openGame then either starts it at once or,
 * until assets are ready, holds a DeferredGameStarter and shows a loading dialog.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.june.game.uiframework.impl.GameFastRenderView;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.doudizhu.activities.Analytics;
import com.jaldeto.games.doudizhu.activities.AnalyticsEvent;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhu.activities.buttons.DoudizhuGameScreen;
import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.ApGameLink;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.ApMultiGame;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.GameSession;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.OnlineGame;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.SinglePlayerGame;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.WifiGameLink;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.WifiMultiGame;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.ApGameScreen;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.BitmapReleaser;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.MultiGameScreen;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.wifi.ApGameController;
import com.jaldeto.games.doudizhu.multiplayer.BroadcastManager;
import com.jaldeto.games.doudizhu.multiplayer.MultiGameLogic;
import com.jaldeto.games.doudizhu.multiplayer.PlayerUpdateListener;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.screens.OnlineGameScreen;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;

/**
 * Main game screen manager
 */
public class GameScreenManager
{
    /**
     * Set only by initialize. getInstance returns null until then, and each initialize call
     * replaces the manager together with its listeners and loader task.
     */
    private static GameScreenManager instance;

    private FrameLayout mainLayout;                           // Main container
    private GameFastRenderView renderView;                   // Rendering view
    private View startScreen;                                 // Start screen
    private View chooseGameScreen;                           // Game selection
    private View multiGameScreen;                            // Multiplayer screen
    private View apGameScreen;                               // WiFi AP screen
    public ApGameController apGame;                       // WiFi AP controller
    private MultiGameLogic multiSession;                     // WiFi multiplayer logic
    private OnlineGameScreen onlineGameScreen;               // Online game screen
    public OnlineGameLogic onlineController;               // Online controller
    View personInfoScreen;                           // Person info screen
    private InitAssetsTask initTask;                         // Asset loader

    private Context appContext;                              // App context
    /**
     * Used by the background loader to reach the application Context and to build the engine, so
     * it must be set before initTask runs.
     */
    StartActivity activity;                               // Main activity
    DoudizhuGameScreen gameEngine;                           // Game engine

    private ScreenTransition screenTransition;               // Transition handler
    private GameController screenHistory;                        // Screen history
    GameLogic gameContext;                     // Game logic

    /**
     * Set to the screen being left by each slide method and by an immediate game start.
     * onBackPressed reads it on the person info screen to choose which menu to return to.
     */
    private ScreenState currentScreen;                      // Current screen
    /**
     * The menu a game was opened from. hideCurrentScreen and showPendingScreen slide back to it,
     * and hideCurrentScreen picks its analytics event from it.
     */
    private ScreenState pendingScreen;                      // Target screen
    /**
     * Changed only by GameStateHandler.onScreenChanged, from the first state it is given.
     * onBackPressed branches on it.
     */
    ScreenState currentState = ScreenState.START;            // Logical state
    Dialog loadingDialog;                            // Loading dialog
    /**
     * A game start held back while assets load. InitAssetsTask.finishInit runs it and then clears
     * it.
     */
    Runnable pendingStart;                          // Deferred start

    /**
     * Cleared in attachToActivity and set by InitAssetsTask on the UI thread. openGame uses it to
     * choose between an immediate and a deferred start.
     */
    boolean assetsReady;                                 // Assets loaded
    /**
     * True from enterGame until GameStateHandler sees the game screen hidden. It gates pause and
     * resume, back handling and every game entry method.
     */
    boolean inGame;                                      // Game active
    /**
     * Raised by beginGame. It is cleared by showPendingScreen, or by isTransitioning once it is
     * more than one second old.
     */
    private boolean transitioning;                           // Transition busy
    private long transitionStartTime;                        // Transition start

    /**
     * Holds GameStateHandler from construction on. It is passed to every slide and emptied by
     * releaseViews.
     */
    private ArrayList stateListeners = new ArrayList();      // State observers

    /**
     * Single player game instance
     */
    private SinglePlayerGame singlePlayerGame;
    /**
     * Current active game session
     */
    GameSession currentGame;

    /**
     * WiFi multiplayer game instance
     */
    private WifiMultiGame wifiMultiGame;
    /**
     * WiFi game link (for clients)
     */
    private WifiGameLink wifiGameLink;
    /**
     * AP access point game
     */
    private ApMultiGame apMultiGame;
    /**
     * AP game link (for clients)
     */
    private ApGameLink apLinkedGame;
    /**
     * Online game instance
     */
    private OnlineGame onlineGame;

    // ========== SINGLETON ACCESS ==========

    /** Online game screen */
    public OnlineGameScreen getOnlineGameScreen()
    {
    	return onlineGameScreen;
	}
    
    /**
     * Initialize singleton
     */
    public static void initialize(Context context)
    {
        // Callers must run this before getInstance and attachToActivity.
        instance = new GameScreenManager(context);
    }

    /**
     * Get singleton instance
     */
    public static GameScreenManager getInstance()
    {
        Scaler.reset();
        return instance;
    }

    /**
     * Constructor
     */
    private GameScreenManager(Context context)
    {
        appContext = context;
        initTask = new InitAssetsTask(this);
        // Registered in the constructor, so it is the first listener and sees every slide from the
        // start.
        addStateListener(new GameStateHandler(this));
    }

    // ========== OBSERVABLE PATTERN ==========

    /**
     * Add state listener
     */
    public void addStateListener(GameStateListener listener)
    {
        Scaler.reset();
        stateListeners.add(listener);
    }

    // ========== LIFECYCLE ==========

    public void onResume()
    {
        // Only a running game has its engine and render view resumed. Menus need no work here.
        if (inGame) {
            resumeGame();
        }
        // apGame exists only after enterApMultiMenu, so the scan is resumed only once that menu
        // has been used.
        if (apGame != null) {
            apGame.resumeScan();
        }
    }

    public void onPause()
    {
        // Mirrors onResume: the engine and render view are paused only during a game, and the scan
        // only once apGame exists.
        if (inGame) {
            pauseGame();
        }
        if (apGame != null) {
            apGame.pauseScan();
        }
    }

    public void cancelInit()
    {
        // Only raises the task's flag. The background work may still finish, but finishInit then
        // neither marks assets ready nor starts a pending game.
        initTask.requestExit();
    }

    public void releaseViews()
    {
        // Listeners are removed first, so no slide callback reaches views that are being torn
        // down.
        stateListeners.clear();

        // Release background
        mainLayout.getBackground().setCallback(null);
        // The background drawable is cached statically in AssetCache and reused by the next
        // attachToActivity. Its callback and the layout's reference are therefore cleared so the
        // drawable stops pointing at this layout.
        mainLayout.setBackgroundDrawable(null);

        // The start and choose screens exist after any attach. The other screens are inflated
        // lazily and are skipped while null. Any error while recycling is swallowed so teardown
        // runs to the end.
        try {
            BitmapReleaser.recycleChildren((ViewGroup) startScreen);
            BitmapReleaser.recycleChildren((ViewGroup) chooseGameScreen);

            if (multiGameScreen != null) {
                BitmapReleaser.recycleChildren((ViewGroup) multiGameScreen);
            }
            if (apGameScreen != null) {
                BitmapReleaser.recycleChildren((ViewGroup) apGameScreen);
            }
            if (onlineGameScreen != null) {
                BitmapReleaser.recycleChildren(onlineGameScreen);
            }
            if (personInfoScreen != null) {
                BitmapReleaser.recycleChildren((ViewGroup) personInfoScreen);
            }
        } catch (Throwable e) {
            // Ignore
        }
    }

    public boolean onBackPressed()
    {
        // Back is reported as handled by default, so a press during a slide animation is swallowed
        // instead of passed on.
        boolean handled = true;

        if (screenTransition.isAnimating()) {
            // Ignore during transition
        } else if (inGame) {
            // During a game the engine decides whether it consumed the press.
            handled = gameEngine.onBackPressed();
        } else if (currentState == ScreenState.CHOOSE_GAME) {
            // On the choose screen, back runs showChooseGame, which slides to the start screen.
            // Each menu exit first clears the shared GameController table.
            screenHistory.clearTable();
            showChooseGame();
        } else if (currentState == ScreenState.WIFI_MULTI_GAME) {
            screenHistory.clearTable();
            exitWifiMultiMenu();
        } else if (currentState == ScreenState.AP_MULTI_GAME) {
            screenHistory.clearTable();
            exitApMultiMenu();
        } else if (currentState == ScreenState.ONLINE_GAME) {
            // Ignore if there's an active action
            if (!onlineGameScreen.hasActiveAction()) {
                screenHistory.clearTable();
                exitOnlineMenu();
            }
        } else if (currentState == ScreenState.PERSON_INFO) {
            screenHistory.clearTable();
            // currentScreen still holds the menu that person info was entered from. If it matches
            // none of these three, the press is consumed and nothing slides.
            if (currentScreen == ScreenState.WIFI_MULTI_GAME) {
                exitWifiPersonInfo();
            } else if (currentScreen == ScreenState.AP_MULTI_GAME) {
                exitApPersonInfo();
            } else if (currentScreen == ScreenState.ONLINE_GAME) {
                exitOnlinePersonInfo();
            }
        } else {
            // Any other state, START among them, reports the press as unhandled so the caller can
            // act on it.
            handled = false;
        }

        return handled;
    }

    // ========== STATE ACCESSORS ==========

    public boolean isBusy()
    {
        // Busy during a slide animation and during the short window after beginGame, so callers
        // can ignore input at those times.
        return isTransitioning() || screenTransition.isAnimating();
    }

    private boolean isTransitioning()
    {
        // A stale flag expires here. If beginGame set it at time T and showPendingScreen never
        // cleared it, a check at T+1200 ms finds more than 1000 ms passed and clears it, so the
        // manager cannot stay busy forever.
        if (transitioning && System.currentTimeMillis() - transitionStartTime > 1000L) {
            transitioning = false;
        }
        return transitioning;
    }

    public DoudizhuGameScreen getGameEngine()
    {
        return gameEngine;
    }

    public ScreenState getCurrentState()
    {
        return currentState;
    }

    public ScreenState getCurrentScreen()
    {
        return currentScreen;
    }

    // ========== INITIALIZATION ==========

    GameFastRenderView attachToActivity(StartActivity activity, Bitmap logoBitmap)
    {
        this.activity = activity;

        // The inflated root is made the content view before the lookups below, because those
        // screens are found through the activity.
        FrameLayout layout = (FrameLayout) View.inflate(activity, R.layout.game_main_view, null);
        activity.setContentView(layout);

        mainLayout = (FrameLayout) activity.findViewById(R.id.game_main_screen);
        renderView = (GameFastRenderView) layout.findViewById(R.id.game_play_view);
        renderView.init(activity, logoBitmap);

        startScreen = activity.findViewById(R.id.start_screen);
        chooseGameScreen = activity.findViewById(R.id.choose_game_screen);

        // Load or reuse background
        if (AssetCache.backgroundDrawable != null) {
            mainLayout.setBackgroundDrawable(AssetCache.backgroundDrawable);
        } else {
            AssetCache.backgroundDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.background);
            mainLayout.setBackgroundDrawable(AssetCache.backgroundDrawable);
        }

        // Services must exist before the task starts, because the background work builds the
        // engine from gameContext and activity.
        initServices();

        assetsReady = false;
        // An AsyncTask instance runs only once, and initTask is created in the constructor, so a
        // manager can attach successfully only once.
        initTask.execute(new Void[]{null, null, null});

        return renderView;
    }

    private void initServices()
    {
        // screenHistory is the shared GameController singleton. gameContext is created anew on
        // each attach and handed to every session and controller built afterwards.
        screenTransition = new ScreenTransition(activity.getApplicationContext());
        screenHistory = GameController.getInstance();
        gameContext = new GameLogic(activity);
    }

    // ========== GAME FLOW ==========

    private void enterGame()
    {
        gameEngine.enter();
        // inGame is set before resumeGame, so onPause and onResume treat the game as running from
        // this point on.
        inGame = true;
        resumeGame();
        // The menus slide away (message 107) once the resumed game view has had its turn to draw.
        ActivityHolder.getInstance().showGameScreen();
    }

    private void resumeGame()
    {
        // Shared by enterGame and onResume, so every return to a game runs the same engine, logic
        // and view steps in this order.
        gameEngine.resume();
        gameContext.markSkipNextUpdate();
        renderView.setVisibility(View.VISIBLE);
        renderView.resume();
    }

    final void pauseGame()
    {
        gameEngine.pause();
        // The engine is released only when the activity is finishing. A plain pause keeps it for
        // resumeGame.
        if (activity.isFinishing()) {
            gameEngine.release();
        }

        renderView.pause();
        // Hidden after the pause; resumeGame makes it visible again before resuming.
        renderView.setVisibility(View.GONE);
    }

    // ========== SCREEN TRANSITIONS ==========

    /**
     * Show pending screen
     */
    public void showPendingScreen()
    {
        // Clears the busy window opened by beginGame and slides to the menu recorded by openGame.
        transitioning = false;
        Scaler.reset();
        screenTransition.slideOutLeft(mainLayout, pendingScreen, stateListeners);
    }

    /**
     * Leave the game back to the pending screen
     */
    public void hideCurrentScreen()
    {
        Scaler.reset();
        // Does nothing outside a game. The event comes from the menu the game was opened from:
        // CHOOSE_GAME means single player, and both multiplayer menus share one event.
        if (inGame) {
        	if(pendingScreen == ScreenState.ONLINE_GAME) {
        		Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_ONLINE_GAME);
        	}else if(pendingScreen == ScreenState.CHOOSE_GAME) {
    		    Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_SINGLE_GAME);
        	}else if(pendingScreen == ScreenState.AP_MULTI_GAME) {
    		    Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_MULTI_GAME);
        	}else if(pendingScreen == ScreenState.WIFI_MULTI_GAME) {
        		Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_MULTI_GAME);
        	}
            screenTransition.slideInLeft(mainLayout, pendingScreen, stateListeners);
        }
    }

    /**
     * Leave the start screen for the game selection
     */
    public void exitToStart()
    {
        Scaler.reset();
        // Each slide method is ignored while a slide is animating, so a second tap cannot start an
        // overlapping slide.
        if (!screenTransition.isAnimating()) {
            // Records the screen being slid away from, here the start screen.
            currentScreen = ScreenState.START;
            screenTransition.startSlide(startScreen, chooseGameScreen,
                                        ScreenState.START, ScreenState.CHOOSE_GAME,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Return from the game selection to the start screen
     */
    public void showChooseGame()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            currentScreen = ScreenState.CHOOSE_GAME;
            // Backward slides use ANIM_OUT_RIGHT, and forward slides into a deeper menu use
            // ANIM_OUT_LEFT.
            screenTransition.startSlide(chooseGameScreen, startScreen,
                                        ScreenState.CHOOSE_GAME, ScreenState.START,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Enter WiFi multiplayer menu
     */
    public void enterWifiMultiMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_SCREEN);

            // The screen and BroadcastManager are set up only on first entry. The inflated root
            // must implement PlayerUpdateListener and be a MultiGameScreen, as the casts below
            // require.
            if (multiGameScreen == null) {
                BroadcastManager.init(activity.getApplicationContext());
                multiGameScreen = View.inflate(activity, R.layout.multi_game_screen, null);
                mainLayout.addView(multiGameScreen);
            }
            // The listener and the talk callback are rebound on every entry.
            BroadcastManager.getInstance().setListener((PlayerUpdateListener) multiGameScreen);

            // multiSession is made once and reused. enterWifiMultiGame and enterWifiGameFor read
            // its callbacks, so this menu must be entered before either of them.
            if (multiSession == null) {
                multiSession = new MultiGameLogic(activity.getApplicationContext(), gameContext);
            }
            multiSession.setScreen(BroadcastManager.getInstance());
            ((MultiGameScreen) multiGameScreen).setSendTalkMessage(BroadcastManager.getInstance().getGameCallback());

            currentScreen = ScreenState.CHOOSE_GAME;
            screenTransition.startSlide(chooseGameScreen, multiGameScreen,
                                        ScreenState.CHOOSE_GAME, ScreenState.WIFI_MULTI_GAME,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Exit WiFi multiplayer menu
     */
    public void exitWifiMultiMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_MULTI_SCREEN);
        	
            currentScreen = ScreenState.WIFI_MULTI_GAME;
            screenTransition.startSlide(multiGameScreen, chooseGameScreen,
                                        ScreenState.WIFI_MULTI_GAME, ScreenState.CHOOSE_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Enter AP multiplayer menu
     */
    public void enterApMultiMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_SCREEN);
        	
            // Inflated once and kept in mainLayout for later entries.
            if (apGameScreen == null) {
                apGameScreen = View.inflate(activity, R.layout.ap_game_screen, null);
                mainLayout.addView(apGameScreen);
            }

            // apGame is built once and bound to this screen. enterApGameFor and enterApMultiGame
            // rely on it, and onPause and onResume drive its scan from then on.
            if (apGame == null) {
                apGame = new ApGameController(activity, gameContext);
                apGame.setScreen((ApGameScreen) apGameScreen);
            }

            currentScreen = ScreenState.CHOOSE_GAME;
            screenTransition.startSlide(chooseGameScreen, apGameScreen,
                                        ScreenState.CHOOSE_GAME, ScreenState.AP_MULTI_GAME,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Exit AP multiplayer menu
     */
    public void exitApMultiMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_LEAVE_MULTI_SCREEN);
            currentScreen = ScreenState.AP_MULTI_GAME;
            screenTransition.startSlide(apGameScreen, chooseGameScreen,
                                        ScreenState.AP_MULTI_GAME, ScreenState.CHOOSE_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Enter online menu
     */
    public void enterOnlineMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {

            // The controller is made before the screen. enterOnlineGame needs it for the session's
            // callbacks.
            if (onlineController == null) {
                onlineController = new OnlineGameLogic(activity, gameContext);
            }

            if (onlineGameScreen == null) {
                onlineGameScreen = (OnlineGameScreen) View.inflate(activity, R.layout.online_game_screen, null);
                mainLayout.addView(onlineGameScreen);
            }

            currentScreen = ScreenState.CHOOSE_GAME;
            screenTransition.startSlide(chooseGameScreen, onlineGameScreen,
                                        ScreenState.CHOOSE_GAME, ScreenState.ONLINE_GAME,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Exit online menu
     */
    public void exitOnlineMenu()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            currentScreen = ScreenState.ONLINE_GAME;
            screenTransition.startSlide(onlineGameScreen, chooseGameScreen,
                                        ScreenState.ONLINE_GAME, ScreenState.CHOOSE_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Enter WiFi person info
     */
    public void enterWifiPersonInfo()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            // Shared by the WiFi and AP paths; whichever is entered first inflates it.
            if (personInfoScreen == null) {
                personInfoScreen = View.inflate(activity, R.layout.person_info_screen, null);
                mainLayout.addView(personInfoScreen);
            }

            // Records the menu being left, which makes onBackPressed choose exitWifiPersonInfo.
            currentScreen = ScreenState.WIFI_MULTI_GAME;
            screenTransition.startSlide(multiGameScreen, personInfoScreen,
                                        ScreenState.WIFI_MULTI_GAME, ScreenState.PERSON_INFO,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Exit WiFi person info
     */
    public void exitWifiPersonInfo()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            // Every person info exit records PERSON_INFO as the screen being left.
            currentScreen = ScreenState.PERSON_INFO;
            screenTransition.startSlide(personInfoScreen, multiGameScreen,
                                        ScreenState.PERSON_INFO, ScreenState.WIFI_MULTI_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Enter AP person info
     */
    public void enterApPersonInfo()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            if (personInfoScreen == null) {
                personInfoScreen = View.inflate(activity, R.layout.person_info_screen, null);
                mainLayout.addView(personInfoScreen);
            }

            // Records the AP menu, which makes onBackPressed choose exitApPersonInfo.
            currentScreen = ScreenState.AP_MULTI_GAME;
            screenTransition.startSlide(apGameScreen, personInfoScreen,
                                        ScreenState.AP_MULTI_GAME, ScreenState.PERSON_INFO,
                                        TransitionType.ANIM_OUT_LEFT, stateListeners);
        }
    }

    /**
     * Exit AP person info
     */
    public void exitApPersonInfo()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            currentScreen = ScreenState.PERSON_INFO;
            screenTransition.startSlide(personInfoScreen, apGameScreen,
                                        ScreenState.PERSON_INFO, ScreenState.AP_MULTI_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    /**
     * Exit online person info
     */
    public void exitOnlinePersonInfo()
    {
        Scaler.reset();
        if (!screenTransition.isAnimating()) {
            currentScreen = ScreenState.PERSON_INFO;
            screenTransition.startSlide(personInfoScreen, onlineGameScreen,
                                        ScreenState.PERSON_INFO, ScreenState.ONLINE_GAME,
                                        TransitionType.ANIM_OUT_RIGHT, stateListeners);
        }
    }

    // ========== GAME ENTRY METHODS ==========

    /**
     * Enter single player game
     */
    public void enterSinglePlayer()
    {
        Scaler.reset();
        // Ignored while a game runs or a slide animates. The session is made once and reused
        // across games, and CHOOSE_GAME becomes the screen to return to.
        if (!inGame && !screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_SINGLE_GAME);
            if (singlePlayerGame == null) {
                singlePlayerGame = new SinglePlayerGame(activity.getApplicationContext(), gameContext);
            }
            openGame(singlePlayerGame, ScreenState.CHOOSE_GAME);
        }
    }

    /**
     * Enter WiFi multiplayer game
     */
    public void enterWifiMultiGame()
    {
        Scaler.reset();
        if (!inGame && !screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_GAME);
            if (wifiMultiGame == null) {
                wifiMultiGame = new WifiMultiGame(activity.getApplicationContext(), gameContext);
            }
            // Callbacks are refreshed each time from multiSession, which only enterWifiMultiMenu
            // creates.
            wifiMultiGame.setCallbacks(multiSession.getConnectionCallback(), multiSession.getBroadcastCallback());
            openGame(wifiMultiGame, ScreenState.WIFI_MULTI_GAME);
        }
    }

    /**
     * Enter WiFi-linked game (for WiFi clients)
     */
    public void enterWifiGameFor(ServerInfo server)
    {
        Scaler.reset();
        if (!inGame && !screenTransition.isAnimating()) {
            if (wifiGameLink == null) {
                wifiGameLink = new WifiGameLink(activity.getApplicationContext(), gameContext);
            }
            Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_GAME);
            // The same link object is reused, so the server and callbacks are reset for each join.
            wifiGameLink.setServer(server);
            wifiGameLink.setCallbacks(multiSession.getServerCallback(), multiSession.getBroadcastCallback());
            openGame(wifiGameLink, ScreenState.WIFI_MULTI_GAME);
        }
    }

    /**
     * Enter AP-linked game (for AP clients)
     */
    public void enterApGameFor(ServerInfo server)
    {
        Scaler.reset();
        if (!inGame && !screenTransition.isAnimating()) {
            Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_GAME);
            if (apLinkedGame == null) {
                apLinkedGame = new ApGameLink(activity.getApplicationContext(), gameContext);
            }
            apLinkedGame.setServer(server);
            // Reads apGame's listeners, so apGame must already exist from enterApMultiMenu.
            apLinkedGame.setCallbacks(apGame.getGameListener(), apGame.getScreenListener());
            openGame(apLinkedGame, ScreenState.AP_MULTI_GAME);
        }
    }

    /**
     * Enter AP multiplayer game
     */
    public void enterApMultiGame()
    {
        Scaler.reset();
        if (!inGame && !screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_MULTI_GAME);
            if (apMultiGame == null) {
                // Built with the Context given to initialize and the apGame present at first
                // creation. Later calls reuse it with that same controller.
                apMultiGame = new ApMultiGame(appContext, gameContext, apGame);
            }
            openGame(apMultiGame, ScreenState.AP_MULTI_GAME);
        }
    }

    /**
     * Enter online game
     */
    public void enterOnlineGame()
    {
        Scaler.reset();
        if (!inGame && !screenTransition.isAnimating()) {
        	Analytics.trackEvent(AnalyticsEvent.EVENT_ENTER_ONLINE_GAME);
            if (onlineGame == null) {
                onlineGame = new OnlineGame(activity.getApplicationContext(), gameContext);
                // The controller is attached only when the session is first made. Callbacks are
                // refreshed every time, and the server is set to null on each entry.
                onlineGame.setController(onlineController);
            }
            onlineGame.setServer((ServerInfo) null);
            onlineGame.setCallbacks(onlineController.getListenerC(), onlineController.getListenerB());
            openGame(onlineGame, ScreenState.ONLINE_GAME);
        }
    }

    private void showLoadingDialog()
    {
        // Any earlier loading dialog is dismissed before a new one replaces it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = new FullWidthDialog(appContext, R.style.ThemeDialogCustom_Dark, false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The listener sets loadingDialog to null on dismiss. InitAssetsTask.finishInit checks for
        // that before it runs a pending start.
        loadingDialog.setOnDismissListener(new LoadingDialogDismissListener(this));
        loadingDialog.setContentView(R.layout.message_box_loading_game);
        loadingDialog.show();
    }

    private void openGame(GameSession game, ScreenState screen)
    {
        // Recorded on both paths, so leaving the game returns to this menu.
        pendingScreen = screen;

        // Example: tapping single player before assets load stores a DeferredGameStarter and shows
        // the dialog. When loading ends, finishInit runs it, which calls beginGame, and the change
        // to GAMING then dismisses the dialog.
        if (assetsReady) {
            currentScreen = screen;
            pendingStart = null;
            beginGame(game);
        } else {
            // Start once the assets have finished loading
            pendingStart = new DeferredGameStarter(this, game);
            showLoadingDialog();
        }
    }

    void beginGame(GameSession game)
    {
        // Opens the one-second busy window that isTransitioning checks.
        transitioning = true;
        transitionStartTime = System.currentTimeMillis();

        AssetCache.addBackground();
        // currentGame is set before start, so GameStateHandler can stop this session when the game
        // screen is hidden.
        currentGame = game;
        currentGame.start();
        enterGame();
    }
}
