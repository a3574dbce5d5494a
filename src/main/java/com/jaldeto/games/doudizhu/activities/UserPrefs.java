/*
 * Reads player settings from the private "game" preferences file, the same file Analytics reads
 * the score from. getUserUuid creates and stores a random id on its first call and returns that id
 * on every later call. getPlayerName falls back to the device model when no name is saved.
 */
package com.jaldeto.games.doudizhu.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class UserPrefs {
	
	public static String getUserUuid(Context context){
		SharedPreferences prefs = getPreferences(context);
		String uuid = prefs.getString("user_uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("user_uuid", uuid).commit();
		}
		return uuid;
	}
	
	public static String getPlayerName(Context context){
		SharedPreferences prefs = getPreferences(context);
		String playerName = prefs.getString("player_name", "");
		if(TextUtils.isEmpty(playerName)){
			playerName = Build.MODEL;
		}
		return playerName;
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

}
