package com.jaldeto.games.doudizhu.activities.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaldeto.games.doudizhu.activities.view.ImageUtils;

/**
 * Changes the player's avatar in two steps: a picture is picked (request 1), then cropped in
 * CropImage to the icon's size (request 2). The crop is stored as "player_image_file" and shown
 * rounded in the icon.
 */
public class ImageCropper {
	static final int REQUEST_PICK = 1;
	static final int REQUEST_CROP = 2;

	private Activity activity;
	private ImageView icon;
	private int width;
	private int height;
	private int radius;
	private int stroke;
	private Bitmap current;

	/**
	 * Asks for a picture; activity gets the results and hands them to getResult.
	 */
	public void cropIcon(Activity activity, ImageView icon, int width, int height, int radius, int stroke,
			Bitmap current) {
		this.activity = activity;
		this.icon = icon;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.stroke = stroke;
		this.current = current;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * For a picked picture, starts the crop and returns null. For a crop, stores it, shows it in the
	 * icon in place of the old avatar (which is recycled) and returns the rounded bitmap shown.
	 */
	public Bitmap getResult(int requestCode, int resultCode, Intent data) {
		if (data == null || activity == null) {
			return null;
		}
		if (requestCode == REQUEST_PICK) {
			Intent intent = new Intent(activity, CropImage.class);
			intent.setData(data.getData());
			intent.putExtra("aspectX", width);
			intent.putExtra("aspectY", height);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", true);
			activity.startActivityForResult(intent, REQUEST_CROP);
			return null;
		}
		if (requestCode != REQUEST_CROP) {
			return null;
		}
		Bitmap cropped = data.getParcelableExtra("data");
		if (cropped == null) {
			return null;
		}
		Bitmap rounded = ImageUtils.toRoundedCorner(cropped, radius, stroke);
		// saveBitmap recycles what it writes.
		ImageUtils.saveBitmap(activity, "player_image_file", cropped);
		icon.setImageBitmap(rounded);
		if (current != null && !current.isRecycled()) {
			current.recycle();
		}
		current = rounded;
		return rounded;
	}
}
