/*
 * Plain holder of one user's icon, nickname, signature, level and online flag, with public mutable
 * fields.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class UserInfo {
    public Bitmap icon;
    public String nickname;
    public String signature;
    public int level;
    public boolean online;
}
