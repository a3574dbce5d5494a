/*
 * Background loader started by attachToActivity. On a worker thread it initializes AssetCache and,
 * if that succeeds, loads further assets and builds the game engine. Back on the UI thread it
 * marks assets ready and runs any deferred game start. requestExit sets a flag that makes both
 * halves stop short.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.os.AsyncTask;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.buttons.DoudizhuGameScreen;
import com.jaldeto.games.doudizhu.activities.b.button.AssetsLoader;

class InitAssetsTask extends AsyncTask
{
    final GameScreenManager owner;
    private boolean exited = false;
    private long threadId;

    InitAssetsTask(GameScreenManager outer)
    {
    	owner = outer;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return initAssets((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishInit((Void)result);
    }

    protected Void initAssets(Void[] params)
    {
        boolean bool;
        // Recorded so requestExit's log can name the worker thread.
        this.threadId = Thread.currentThread().getId();
        if (DebugConfig.enabled){
            Log.d("JaldeTo", "Do Init task - start, + " + Thread.currentThread().getId());
        }
        try {
            bool = AssetCache.init(owner.activity.getApplicationContext());
        	// The exit flag is checked after the long init, so a screen that has exited skips
        	// building the engine.
        	if (exited) {
            	if (DebugConfig.enabled)
                    Log.d("JaldeTo", "Do Init task - assets init failed, but screen is exited, + " + Thread.currentThread().getId());
        		return null;
        	}else if (bool == true){
        	    if (DebugConfig.enabled)
                    Log.d("JaldeTo", "Do Init task - finish assets init, + " + Thread.currentThread().getId());
        	    AssetsLoader.load(owner.activity.getApplicationContext());
        	    owner.gameEngine = new DoudizhuGameScreen(owner.activity, owner.activity, owner.gameContext);
        	}else {
        	    // If AssetCache.init reports failure, no engine is built.
        	    return null;
        	}
        } catch (Throwable e){
        	// Errors are rethrown as RuntimeException, failing the task, unless the screen has
        	// exited; in that case they are only logged.
        	if (!this.exited) {
                Log.v("JaldeTo", "InitAscyTask exception." + e.toString() + "," + Thread.currentThread().getId());
				throw new RuntimeException(e);
            } else {
                Log.v("JaldeTo", "Screen is exited, InitAscyTask exception." + e.toString());
        	}
        }
        if (DebugConfig.enabled){
            Log.d("JaldeTo", "Do Init task - end, + " + Thread.currentThread().getId());
        }
        return null;
    }

    protected void finishInit(Void result)
    {
    	if (!this.exited) {
    		owner.assetsReady = true;
    		// A pending start runs only while the loading dialog is still open. If the user
    		// dismissed it, the dismiss listener has cleared the field and the game does not
    		// start.
    		if ((owner.loadingDialog != null) && (owner.pendingStart != null)) {
    		    owner.pendingStart.run();
    		    owner.pendingStart = null;
    		}
    	}
    }

    public void requestExit()
    {
        this.exited = true;
        if (DebugConfig.enabled){
            Log.d("JaldeTo", "Do Init task - set exit + " + this.threadId);
        }
    }
}
