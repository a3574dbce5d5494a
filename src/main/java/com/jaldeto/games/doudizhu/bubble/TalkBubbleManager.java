/*
 * Coordinates chat bubbles for the host and two players along with the user message panel.
 * showTalk computes screen positions, queues a ShowBubbleTask on a main-looper handler and records
 * the talk; tasks, the handler and dismiss listeners then update the three bubble slots. Recorded
 * talks are returned as copies by getMessages and dropped by clearBubbles, which runs when the
 * game screen is left. Selected panel messages go to the GameClient set by setListener.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.BubblePopup;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserMessageListener;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserMessagePopup;
import com.jaldeto.games.doudizhu.client.GameClient;
import com.jaldeto.games.doudizhu.client.PlayerRole;

import java.util.ArrayList;
import java.util.List;

public class TalkBubbleManager implements UserMessageListener {
    /**
     * UserInfo entries of every talk shown since the last clear; guarded by this object's lock.
     */
    private ArrayList activeBubbles = new ArrayList();
    Context context;
    UserMessagePopup talkPanel;
    BubblePopup hostBubble;
    BubblePopup player1Bubble;
    BubblePopup player2Bubble;
    /**
     * Built on the main looper, so posted tasks and auto-dismiss messages run on the main thread
     * whatever thread calls showTalk.
     */
    Handler handler = new BubbleHandler(this, Looper.getMainLooper());
    int bubbleY;
    int hostX;
    int playerX;
    private GameClient listener;

    public TalkBubbleManager(Context context) {
        super();
        this.context = context;
        talkPanel = new UserMessagePopup(context);
        GameScreenManager.getInstance().addStateListener(new GameStateListener(this));
    }//end of constructor

    public synchronized void showTalk(UserInfo talk, PlayerRole role) {
        // Positions are recomputed on each call from current TableLayout values; e.g. margin 10,
        // logo 60 wide and 40 high, getDimension(52) of 78 and buttonsTop 500 give playerX 128,
        // hostX 70 and bubbleY 460.
        playerX = TableLayout.margin + TableLayout.dizhuLogoHeight + UiScale.getInstance().getDimension(52);
        hostX = TableLayout.margin + TableLayout.dizhuLogoWidth;
        bubbleY = TableLayout.buttonsTop - TableLayout.dizhuLogoHeight;
        handler.post(new ShowBubbleTask(this, role, talk));
        activeBubbles.add(talk);
    }

    public void setListener(GameClient listener) {
        this.listener = listener;
    }

    public void attachAnchor() {
        ActivityHolder.getInstance().post(new AnchorViewTask(this));
    }

    final void clearBubbles() {
        talkPanel.dismiss();
        if (hostBubble != null) {
            hostBubble.dismiss();
            hostBubble = null;
        }
        if (player1Bubble != null) {
            player1Bubble.dismiss();
            player1Bubble = null;
        }
        if (player2Bubble != null) {
            player2Bubble.dismiss();
            player2Bubble = null;
        }
        synchronized (this) {
            activeBubbles.clear();
        }
    }

    @Override
    public void onMessageSelected(String message, int id) {
        if (listener != null) {
            listener.onError(message, id);
        }
    }

    @Override
    public synchronized List getMessages() {
        // Copied under the lock so callers iterate a snapshot unaffected by later showTalk or
        // clearBubbles calls.
        List result = new ArrayList();
        for (java.util.Iterator iterator = activeBubbles.iterator(); iterator.hasNext(); ) {
            UserInfo item = (UserInfo) iterator.next();
            result.add(item);
        }

        return result;
    }
}
