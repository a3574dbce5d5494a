/*
 * Static cache and factory for round-cornered player icons. The default user icon and the Android
 * icon are built once and reused, while icons from byte data or from the stored player image file
 * are built fresh on each call. Every builder decodes a bitmap, rounds it with the sizes read by
 * initIconSizes, and recycles the decoded source when rounding produced a separate bitmap.
 * getIconBytes encodes the stored player image as PNG, shrinking it until it fits a byte limit.
 * initIconSizes must run first, since until then the sizes are zero.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.view.ImageUtils;
import com.jaldeto.games.doudizhv.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UserImageCache {
    private static final String TAG = "CardStudio";

    /**
     * Shared by all callers; a recycled bitmap here is rebuilt on the next request.
     */
    public static Bitmap userIcon;
    public static Bitmap androidIcon;

    private static int iconSize;
    private static int cornerRadius;
    private static int strokeWidth;

    public static void initIconSizes(Context context) {
        // Drops the cached icons without recycling them, so the next getter calls rebuild them
        // with the new sizes.
        userIcon = androidIcon = null;
        iconSize = context.getResources().getInteger(R.integer.network_user_icon_size);
        cornerRadius = context.getResources().getInteger(R.integer.round_rect_radius);
        strokeWidth = context.getResources().getInteger(R.integer.stroke_width);
    }

    public static Bitmap getUserIcon(Context context) {
        if (userIcon == null || userIcon.isRecycled()) {
            Bitmap bitmap = ImageUtils.decodeSampledResource(context.getResources(), R.drawable.multi_game_user_icon, iconSize, iconSize);
            if (bitmap == null) return null;
            userIcon = ImageUtils.toRoundedCorner(bitmap, cornerRadius, strokeWidth);

            if (DebugConfig.enabled)
                Log.d(TAG, "UserImageManager1.LocalPhoto:" + bitmap);
            // The source is recycled only when rounding returned a new bitmap; recycling it
            // otherwise would destroy the cached icon.
            if (bitmap != userIcon)
                bitmap.recycle();
        }
        return userIcon;
    }

    public static Bitmap getAndroidIcon(Context context) {
        if (androidIcon == null || androidIcon.isRecycled()) {
            // Unlike the user icon, this resource is decoded at full size without sampling.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.multi_game_android_icon);
            if (bitmap == null) return null;
            androidIcon = ImageUtils.toRoundedCorner(bitmap, cornerRadius, strokeWidth);

            if (DebugConfig.enabled)
                Log.d(TAG, "UserImageManager10.LocalPhoto:" + bitmap);
            if (bitmap != androidIcon)
                bitmap.recycle();
        }
        return androidIcon;
    }

    /**
     * Reads the stored player image file, not a resource, and returns null if that file cannot be
     * decoded.
     */
    public static Bitmap getDefaultIcon(Context context) {
        return loadPlayerIcon(context, iconSize, iconSize);
    }

    /**
     * The result is not cached; each call decodes and rounds a new bitmap.
     */
    public static Bitmap decodeIcon(Context context, byte[] data) {
        Bitmap bitmap = ImageUtils.decodeSampledByteArray(data, iconSize, iconSize);
        if (bitmap == null) return null;
        Bitmap rounded = ImageUtils.toRoundedCorner(bitmap, cornerRadius, strokeWidth);

        if (DebugConfig.enabled)
            Log.d(TAG, "UserImageManager2.LocalPhoto:" + bitmap);
        if (rounded != bitmap)
            bitmap.recycle();
        return rounded;
    }

    public static Bitmap loadPlayerIcon(Context context, int width, int height) {
        return loadPlayerIconScaled(context, width, height, cornerRadius, strokeWidth);
    }

    /**
     * Returns null when the file does not decode; otherwise a new rounded bitmap on every call.
     */
    public static Bitmap loadPlayerIconScaled(Context context, int width, int height, int radius, int strokeSize) {
        Bitmap bitmap = ImageUtils.decodeSampledFile(context, "player_image_file", width, height);
        if (bitmap == null) return null;

        Bitmap rounded = ImageUtils.toRoundedCorner(bitmap, radius, strokeSize);
        if (DebugConfig.enabled)
            Log.d(TAG, "UserImageManager3.LocalPhoto:" + bitmap);
        if (rounded != bitmap)
            bitmap.recycle();
        return rounded;
    }

    // Halves the icon size until the PNG fits in 15 KB; gives null once the size drops below 10
    public static byte[] getIconBytes(Context context) {
        // Starts from the configured network icon size, not the cached iconSize field.
        int size = context.getResources().getInteger(R.integer.network_user_icon_size);
        byte[] data = null;
        do {
            Bitmap bitmap = ImageUtils.decodeSampledFile(context, "player_image_file", size, size);
            if (bitmap == null) return null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG ignores the quality value, so only the shrinking size lowers the byte count.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            if (DebugConfig.enabled)
                Log.d(TAG, "UserImageManager4.LocalPhoto:" + bitmap);
            bitmap.recycle();
            data = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The halving runs only when the data is too big. Example: starting at 80 with every
            // result over 15360 bytes, sizes 80, 40, 20 and 10 are tried; the next halving gives
            // 5, below 10, and null is returned.
            if (data.length > 15 * 1024 && (size /= 2) < 10) { // too small!
                data = null;
                break;
            }
        } while (data != null && data.length > 15 * 1024);

        return data;
    }
}
