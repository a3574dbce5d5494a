/*
 * Male option's check image: it marks male as selected and saves the choice in the settings passed
 * in.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class MaleCheckClickListener implements View.OnClickListener {
	final SettingPanel owner;
	final ImageView maleCheck;
	final ImageView femaleCheck;
	final SharedPreferences settings;

	MaleCheckClickListener(SettingPanel owner, ImageView maleCheck,
			ImageView femaleCheck,SharedPreferences settings) {
		this.owner = owner;
		this.maleCheck = maleCheck;
		this.femaleCheck = femaleCheck;
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// Both images are updated so exactly one shows as checked.
		maleCheck.setBackgroundResource(R.drawable.check);
		femaleCheck.setBackgroundResource(R.drawable.uncheck);
		// false under "sex" stands for the male option, which is also the default SettingPanel
		// reads. commit writes synchronously.
		settings.edit().putBoolean("sex", false).commit();
	}
}
