/*
 * Embedded window kinds. WT_NONE means none is open, and WT_CNT has no layout.
 */
package com.jaldeto.games.doudizhu.online.views;

public enum WindowType {
	WT_NONE, WT_SHOP, WT_PACK, WT_TASK, WT_MAIL, WT_USER, WT_HELP, WT_EVENT, WT_CNT
}
