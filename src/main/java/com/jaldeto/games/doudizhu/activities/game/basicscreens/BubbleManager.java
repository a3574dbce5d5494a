/*
 * Keeps at most one talk bubble per string key, dismissing an older bubble stored under the same
 * key when a new one is made. Each new bubble gets a delayed cleanup message on a main-looper
 * handler and a dismiss listener, both carrying its key and popup. The caller shows the returned
 * bubble. The manager registers its own game state listener with the screen manager singleton on
 * construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BubbleManager {
    private Context context;
    /**
     * Raw map from key string to BubblePopup, holding the newest bubble for each key.
     */
    HashMap bubbles;
    private Handler handler;
    private WifiGameStateListener stateListener;

    public BubbleManager(Context context) {
        bubbles = new HashMap();
        stateListener = new WifiGameStateListener(this);
        // Bound to the main looper, so its delayed messages are handled on the UI thread.
        handler = new PopupCleanupHandler(this, Looper.getMainLooper());
        this.context = context;

        GameScreenManager.getInstance().addStateListener(stateListener);
    }

    public void clearBubbles() {
        // Dismisses from a copied list so the map may change during the loop, then empties the
        // map.
        Iterator<BubblePopup> iter = new ArrayList<BubblePopup>(bubbles.values()).iterator();
        while (iter.hasNext()) {
            iter.next().dismiss();
        }
        bubbles.clear();
    }

    public BubblePopup showBubble(String s) {
        BubblePopup bubble = new BubblePopup(context, R.layout.multi_game_user_talk_bubble);
        BubblePopup existBubble = (BubblePopup) bubbles.get(s);
        if (existBubble != null) {
            existBubble.dismiss();
        }

        bubbles.put(s, bubble);
        PopupToken token = new PopupToken(this);
        token.key = s;
        token.popup = bubble;
        // Message code 1 carries the key and popup in a token and is delivered after 5000 ms.
        handler.sendMessageDelayed(handler.obtainMessage(1, token), 5000);

        PopupDismissListener listener = new PopupDismissListener(this);
        listener.key = s;
        listener.popup = bubble;
        bubble.popup.setOnDismissListener(listener);
        return bubble;
    }
}
