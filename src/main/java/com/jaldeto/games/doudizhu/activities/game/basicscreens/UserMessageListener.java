/*
 * Callback for the chat popup: supplies its message list and receives the chosen text or emoji id.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import java.util.List;

public interface UserMessageListener {
    public List getMessages();
    public void onMessageSelected(String s, int emojiId);
}
