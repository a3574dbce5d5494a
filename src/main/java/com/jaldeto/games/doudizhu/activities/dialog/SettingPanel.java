/*
 * Builds the settings dialog when the runnable posted by enqueue runs, filling each control from
 * the private "game" preferences. Each control gets a listener that writes its value back to those
 * preferences: the voice option ("sex"), the two sound toggles ("cardmusic", "gamemusic") and the
 * speed bar ("cardspeed"). The dialog has no dismiss listener; changes are saved as each control
 * is touched.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.online.dialog.CardMusicToggle;
import com.jaldeto.games.doudizhu.online.dialog.GameMusicToggle;
import com.jaldeto.games.doudizhv.R;

public class SettingPanel implements Runnable{
	private Context context;

	public SettingPanel(Context context) {
		this.context = context;
	}

	public void enqueue() {
		ActivityHolder.getInstance().post(this);
	}

	@Override
	public void run() {
		final Dialog dialog = new FullWidthDialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.setting_panel);
		// All listeners below share this one preferences object.
		final SharedPreferences settings = context.getSharedPreferences(
				"game", Context.MODE_PRIVATE);

		final ImageView maleCheck = (ImageView) dialog
				.findViewById(R.id.male_check);
		final ImageView femaleCheck = (ImageView) dialog
				.findViewById(R.id.female_check);
		final ImageView effectCheck = (ImageView) dialog
				.findViewById(R.id.effect_check);
		final ImageView musicCheck = (ImageView) dialog
				.findViewById(R.id.music_check);
		// A missing key reads as false, so male is checked by default.
		if (settings.getBoolean("sex", false)) {
			femaleCheck.setBackgroundResource(R.drawable.check);
			maleCheck.setBackgroundResource(R.drawable.uncheck);
		} else {
			femaleCheck.setBackgroundResource(R.drawable.uncheck);
			maleCheck.setBackgroundResource(R.drawable.check);
		}
		maleCheck.setOnClickListener(new MaleCheckClickListener(this, maleCheck, femaleCheck, settings));
		dialog.findViewById(R.id.male_text).setOnClickListener(new MaleTextClickListener(this, maleCheck, femaleCheck, settings));
		// This is the same view held in femaleCheck, found again by id.
		dialog.findViewById(R.id.female_check).setOnClickListener(new FemaleCheckClickListener(this, maleCheck, femaleCheck, settings));
		dialog.findViewById(R.id.female_text).setOnClickListener(new FemaleTextClickListener(this, maleCheck, femaleCheck, settings));
		
		// Sound effects and music both default to on when never set.
		if (settings.getBoolean("cardmusic", true)) {
			effectCheck.setBackgroundResource(R.drawable.check);
		} else {
			effectCheck.setBackgroundResource(R.drawable.uncheck);
		}
		dialog.findViewById(R.id.effect_check).setOnClickListener(new CardMusicToggle(this, settings, effectCheck));
		

		if (settings.getBoolean("gamemusic", true)) {
			musicCheck.setBackgroundResource(R.drawable.check);
		} else {
			musicCheck.setBackgroundResource(R.drawable.uncheck);
		}
		dialog.findViewById(R.id.music_check).setOnClickListener(new GameMusicToggle(this, settings, musicCheck));
		
		SeekBar speedBar = (SeekBar)dialog.findViewById(R.id.game_speed_bar);
		
		// The stored value defaults to 1500 when never set.
		int speed = settings.getInt("cardspeed", 1500);
		// The bar is inverted, so a larger stored value shows as less progress. Example: 1500
		// becomes 3500.
		speedBar.setProgress(5000 - speed);
		speedBar.setOnSeekBarChangeListener(new GameSpeedChangeListener(this, settings));
		
		dialog.show();
	}
}
