/*
 * Replaces the talk bubble of one seat with a new popup showing the speaker's signature and level,
 * then schedules its removal. TalkBubbleManager posts it to its main-looper handler, and it reads
 * and writes the manager's three bubble slots and the coordinates set in showTalk just before
 * posting. The branches differ only in layout, placement call and slot; a role other than the
 * three does nothing.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.BubblePopup;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.doudizhu.client.PlayerRole;

class ShowBubbleTask implements Runnable {
    final TalkBubbleManager owner;
    final PlayerRole role;
    final UserInfo talk;

    ShowBubbleTask(TalkBubbleManager owner, PlayerRole role, UserInfo talk) {
        super();
        this.owner = owner;
        this.role = role;
        this.talk = talk;
    }//end of constructor

    @Override
    public void run() {
        // The old bubble is dismissed before its slot is overwritten; its listener compares by
        // identity, so it cannot null the new bubble.
        if (role == PlayerRole.HOST) {
            if (owner.hostBubble != null) {
                owner.hostBubble.dismiss();
            }
            owner.hostBubble = new BubblePopup(owner.context, R.layout.multi_game_user_talk_bubble);
            owner.hostBubble.showAbove(ActivityHolder.getInstance().getRootView(), talk.signature, talk.level, owner.hostX, owner.bubbleY);
            // Message code 1 makes BubbleHandler dismiss this exact popup after 5000 ms, even if a
            // newer bubble has taken the slot by then.
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1, owner.hostBubble), 5000);
            // Attached after the show, the listener nulls the slot when this popup closes, whether
            // by timeout or by clearBubbles.
            BubbleDismissListener dismissListener = new BubbleDismissListener(owner);
            dismissListener.bubble = owner.hostBubble;
            owner.hostBubble.popup.setOnDismissListener(dismissListener);
        } else if (role == PlayerRole.PLAYER1) {
            if (owner.player1Bubble != null) {
                owner.player1Bubble.dismiss();
            }
            owner.player1Bubble = new BubblePopup(owner.context, R.layout.game_player1_talk_bubble);
            // The player seats pass hostX and playerX to their placement calls, while the host
            // bubble uses hostX and bubbleY.
            owner.player1Bubble.showAtPosition(ActivityHolder.getInstance().getRootView(), talk.signature, talk.level, owner.hostX, owner.playerX);
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1, owner.player1Bubble), 5000);
            BubbleDismissListener dismissListener = new BubbleDismissListener(owner);
            dismissListener.bubble = owner.player1Bubble;
            owner.player1Bubble.popup.setOnDismissListener(dismissListener);
        } else if (role == PlayerRole.PLAYER2) {
            if (owner.player2Bubble != null) {
                owner.player2Bubble.dismiss();
            }
            owner.player2Bubble = new BubblePopup(owner.context, R.layout.game_player2_talk_bubble);
            owner.player2Bubble.showMirrored(ActivityHolder.getInstance().getRootView(), talk.signature, talk.level, owner.hostX, owner.playerX);
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1, owner.player2Bubble), 5000);
            BubbleDismissListener dismissListener = new BubbleDismissListener(owner);
            dismissListener.bubble = owner.player2Bubble;
            owner.player2Bubble.popup.setOnDismissListener(dismissListener);
        }
    }//end of function
}//end of class
