/*
 * Per-row holder pairing a mail window with the message content that MailListAdapter reads to fill
 * one list row.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.message.RespMsgContent;

public class MailItemHolder {
    final OnlineMailWindow mailWindow;

    RespMsgContent mailModel;

    public MailItemHolder(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }
}
