/*
 * Male option's text label: it marks male as selected and saves the choice, just as clicking its
 * check image does.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class MaleTextClickListener implements View.OnClickListener {
	final SettingPanel owner;
	final ImageView maleCheck;
	final ImageView femaleCheck;
	final SharedPreferences settings;

	MaleTextClickListener(SettingPanel owner, ImageView maleCheck,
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
		// false under "sex" stands for the male option, which is also SettingPanel's default.
		// commit writes synchronously.
		settings.edit().putBoolean("sex", false).commit();
	}
}
