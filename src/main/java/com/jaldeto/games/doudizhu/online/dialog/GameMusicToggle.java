/*
 * Click handler for the background-music checkbox that works like the sound-effect toggle but on
 * the "gamemusic" key: a click reads the stored flag (true when absent), writes its inverse with
 * commit, and shows uncheck when turning it off or check when turning it on.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

public class GameMusicToggle implements View.OnClickListener {
	final Runnable owner;
	final SharedPreferences settings;
	final ImageView checkMusic;
	
	public GameMusicToggle(Runnable owner, SharedPreferences settings, ImageView checkMusic) {
		this.owner = owner;
		this.settings = settings;
		this.checkMusic = checkMusic;
	}
	
	public void onClick(View view) {
		boolean gamemusic = true;
		boolean cardmusic = settings.getBoolean("gamemusic", gamemusic);
		if(cardmusic) {
			gamemusic = false;
			checkMusic.setBackgroundResource(R.drawable.uncheck);
		} else {
			gamemusic = true;
			checkMusic.setBackgroundResource(R.drawable.check);
		}
		
		settings.edit().putBoolean("gamemusic", gamemusic).commit();
	}
}
