/*
 * Female option's check image: it marks female as selected and saves the choice in the settings
 * passed in.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class FemaleCheckClickListener implements View.OnClickListener {
	final SettingPanel owner;
	final ImageView maleCheck;
	final ImageView femaleCheck;
	final SharedPreferences settings;

	FemaleCheckClickListener(SettingPanel owner, ImageView maleCheck,
			ImageView femaleCheck,SharedPreferences settings) {
		this.owner = owner;
		this.maleCheck = maleCheck;
		this.femaleCheck = femaleCheck;
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// Both images are updated so exactly one shows as checked.
		maleCheck.setBackgroundResource(R.drawable.uncheck);
		femaleCheck.setBackgroundResource(R.drawable.check);
		// true under "sex" stands for the female option, matching how SettingPanel reads it.
		// commit writes synchronously.
		settings.edit().putBoolean("sex", true).commit();
	}
}
