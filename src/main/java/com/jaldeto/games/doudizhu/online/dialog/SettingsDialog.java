/*
 * Shows the in-game settings dialog with two checkboxes, sound effects and background music,
 * backed by the "game" SharedPreferences file. show posts this object through ActivityHolder; run
 * inflates the layout, sets each check image from its stored flag and attaches the toggle listener
 * that flips and saves that flag.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.ImageView;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhv.R;

public class SettingsDialog implements Runnable {
	private Context context;
	
	public SettingsDialog(Context context) {
		this.context = context;
	}
	
	public void show() {
		ActivityHolder.getInstance().post(this);
	}
	
	public void run() {
		Dialog dialog = new FullWidthDialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.online_dialog_setting);
		
		SharedPreferences settings = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		
		// 使用短音乐
		ImageView checkEffect = (ImageView)dialog.findViewById(R.id.effect_check);
		ImageView checkMusic = (ImageView)dialog.findViewById(R.id.music_check);
		
		// Both keys default to true here and in the toggles, so a missing key shows checked and
		// the first tap stores false.
		boolean cardmusic = settings.getBoolean("cardmusic", true);
		if(cardmusic) {
			checkEffect.setBackgroundResource(R.drawable.check);
		} else {
			checkEffect.setBackgroundResource(R.drawable.uncheck);
		}
		// Each toggle receives the ImageView it updates, so the image and the saved flag change
		// together on every tap.
		dialog.findViewById(R.id.effect_check).setOnClickListener(new CardMusicToggle(this, settings, checkEffect));
	
		// 使用背景音乐
		boolean gamemusic = settings.getBoolean("gamemusic", true);
		if(gamemusic) {
			checkMusic.setBackgroundResource(R.drawable.check);
		} else {
			checkMusic.setBackgroundResource(R.drawable.uncheck);
		}
		dialog.findViewById(R.id.music_check).setOnClickListener(new GameMusicToggle(this, settings, checkMusic));
		
		// 弹出对话框
		dialog.show();
	}
}
