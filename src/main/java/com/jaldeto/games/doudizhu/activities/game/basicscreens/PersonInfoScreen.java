/*
 * Profile screen where the player edits a nickname and an avatar. The constructor reads two
 * integer resources named by layout attributes and registers a PersonInfoListener with
 * GameScreenManager, and onFinishInflate wires the avatar and exit clicks. loadUserInfo sizes the
 * views to the built-in single-player picture and loads the cached avatar once. saveAndRelease
 * stores the name and recycles the avatar, which resets the flag so the next load reads the cache
 * again. Crop results come in through onCropResult.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.crop.ImageCropper;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhv.R;

public class PersonInfoScreen extends LinearLayout {
	
	ImageCropper cropper = new ImageCropper();
	ImageView userIcon;
	int roundRectRadius;
	int strokeWidth;
	int iconWidth;
	int iconHeight;
	private EditText nameEdit;
	Bitmap srcBitmap;
	/**
	 * True while srcBitmap holds the loaded avatar, which stops loadUserInfo from loading it
	 * again.
	 */
	private boolean avatarLoaded;
	private SharedPreferences preferences;

	public PersonInfoScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.preferences = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		int id = attrs.getAttributeResourceValue(null, "round_rect_radius", 0);
		// The resource ids come from attributes with no namespace. If one is missing the id is 0,
		// and getInteger throws Resources.NotFoundException, which is not caught here.
		roundRectRadius = context.getResources().getInteger(id);
		id = attrs.getAttributeResourceValue(null, "stroke_width", 0);
		strokeWidth = context.getResources().getInteger(id);
		GameScreenManager state = GameScreenManager.getInstance();
		state.addStateListener(new PersonInfoListener(this));
	}
	
	public void onCropResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only results with RESULT_OK are handled. Request code 2 marks the image as changed
			// and keeps the cropped bitmap, while other codes still go through the cropper but
			// their result is dropped.
			if (requestCode == 2) {
				preferences.edit().putBoolean("player_image_changed", true).commit(); 
			}
			Bitmap image = cropper.getResult(requestCode, resultCode, data);
			if (requestCode == 2)
				this.srcBitmap = image;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The holder's activity is cast to StartActivity, so this view must be inflated inside
		// one.
		StartActivity activity = (StartActivity)ActivityHolder.getInstance().getActivity();
		GameController uiHelper = GameController.getInstance();
		userIcon = (ImageView)findViewById(R.id.person_info_user_icon);
		userIcon.setOnClickListener(new StartGameClickListener(this, uiHelper, activity));
		
		nameEdit = (EditText)findViewById(R.id.person_info_name_edit);
		
		findViewById(R.id.person_info_exit).setOnClickListener(new ExitGameClickListener(this, uiHelper));
		nameEdit.requestFocus();
	}
	
	final void loadUserInfo() {
		Drawable faceDrawable=getContext().getResources().getDrawable(R.drawable.choose_game_single_player);
		Bitmap faceIcon=((BitmapDrawable)faceDrawable).getBitmap();
		iconWidth=faceIcon.getWidth();
		iconHeight=faceIcon.getHeight();
		userIcon.getLayoutParams().width=iconWidth;
		userIcon.getLayoutParams().height=iconHeight;
		nameEdit.getLayoutParams().width=iconWidth;
		if (!avatarLoaded) {
			// The avatar is loaded as a square at the icon height, and a null result leaves the
			// view's current image in place.
			srcBitmap = UserImageCache.loadPlayerIcon(getContext(), iconHeight, iconHeight);
			if (srcBitmap != null)
				userIcon.setImageBitmap(srcBitmap);
			avatarLoaded = true;
		}
		String playerName = UserPrefs.getPlayerName(this.getContext());
		nameEdit.setText(playerName);
		// Puts the cursor at the end of the name.
		nameEdit.setSelection(playerName.length(), playerName.length());
	}

	final void saveAndRelease() {
		//保存用户名并释放头像图片
		preferences.edit().putString("player_name", nameEdit.getText().toString()).commit();
		// The view lets go of the bitmap before recycle() because drawing a recycled bitmap
		// throws. When no bitmap was loaded, avatarLoaded stays true, so the next loadUserInfo
		// does not retry the cache.
		if (srcBitmap != null && !srcBitmap.isRecycled()) {
			userIcon.setImageBitmap(null);
			avatarLoaded=false;
			if (DebugConfig.enabled) Log.d("CardApp", "PersonInfoScree.SrcBitmap:" + srcBitmap);
			srcBitmap.recycle();
			srcBitmap=null;
		}
	}

}
