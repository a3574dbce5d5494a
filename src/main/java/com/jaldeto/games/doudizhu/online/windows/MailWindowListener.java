/*
 * Online event listener that replays the mail window's show animation on four events: bidding
 * start, dealing start, a player becoming ready and a player leaving, whichever seat the player
 * events name.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;

class MailWindowListener extends OnlineEventAdapter {
    final OnlineMailWindow mailWindow;

    MailWindowListener(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }

    @Override
    public void onBidStart() {
        mailWindow.playShowAnimation();
    }

    @Override
    public void onPlayerReady(int seat) {
        mailWindow.playShowAnimation();
    }

    @Override
    public void onPlayerLeft(int seat) {
        mailWindow.playShowAnimation();
    }

    @Override
    public void onDealStart() {
        mailWindow.playShowAnimation();
    }
}
