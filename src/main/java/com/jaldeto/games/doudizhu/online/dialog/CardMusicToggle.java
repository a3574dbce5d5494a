/*
 * Click handler for the sound-effect checkbox: each click reads the "cardmusic" preference (true
 * when absent), stores its inverse with a synchronous commit, and swaps the ImageView background
 * to the uncheck or check drawable so the box matches the value just saved.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

public class CardMusicToggle implements View.OnClickListener {
	final Runnable owner;
	final SharedPreferences settings;
	final ImageView checkEffect;
	
	public CardMusicToggle(Runnable owner, SharedPreferences settings, ImageView checkEffect) {
		this.owner = owner;
		this.settings = settings;
		this.checkEffect = checkEffect;
	}
	
	public void onClick(View view) {
		boolean cardmusic = true;
		boolean gamemusic = settings.getBoolean("cardmusic", cardmusic);
		
		if(gamemusic) {
			cardmusic = false;
			checkEffect.setBackgroundResource(R.drawable.uncheck);
		} else {
			cardmusic = true;
			checkEffect.setBackgroundResource(R.drawable.check);
		}
		settings.edit().putBoolean("cardmusic", cardmusic).commit();
	}
}
