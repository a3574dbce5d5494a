/*
 * Static bitmap helpers. They round a bitmap's corners and add a border, and they decode
 * resources, byte arrays or files from the app's files directory at a reduced sample size. They
 * also load and save PNGs there. Each sampled decoder first reads only the image bounds, passes
 * them to calculateInSampleSize, and then decodes again with that sample size.
 */
package com.jaldeto.games.doudizhu.activities.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成摘要:
 * 裁剪图片。
 *
 */
public class ImageUtils
{

    /**
     * 函数摘要:
     * 把指定图片转为带圆角的图片。
     *
     * 注意，该方法不会sample bitmap到160dpi。
     *
     * @param bitmap 图片
     * @param pixels 圆角大小
     * @param strokePixels 边框大小
     * @return 新图片
     */
    public static Bitmap toRoundedCorner(final Bitmap bitmap, final int pixels, final int strokePixels)
    {
        if (bitmap == null)
        {
            return null;
        }

        // A new ARGB_8888 bitmap the size of the source, which is only drawn from.
        final Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clear to fully transparent so the corners outside the shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        // The rounded rectangle acts as a mask; only its alpha matters to the SRC_IN draw that
        // follows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the mask is opaque, which cuts off the corners.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The stroke is centred on the bitmap's edge, and because the paint still uses SRC_IN,
        // only the part over non-transparent pixels remains.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokePixels);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        return outputBitmap;
    }

    /**
     * 函数摘要:
     * 选择合适的采样率。
     *
     * @param options 图片配置
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight)
    {
        // 原图高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images no larger than the request on both sides keep size 1. Otherwise the smaller
        // rounded ratio is used. Example: 2000x1500 with 500x500 requested gives a width ratio of
        // 4 and a height ratio of 3, so 3.
        if (height > reqHeight || width > reqWidth)
        {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 函数摘要:
     * 加载来自于资源的图片，让其合适宽高。
     *
     * @param res 资源
     * @param resId 资源ID
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 图片
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        // 首先解码头文件获取图片大小，但又不装载入内存
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // 计算采样率
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 解码文件
        options.inJustDecodeBounds = false;

        // The same options object, now holding the sample size, drives the real decode.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 函数摘要:
     * 加载来自于数组的图片，让其合适宽高。
     *
     * @param data 数组
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 图片
     */
    public static Bitmap decodeSampledByteArray(byte[] data, int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // The whole array is decoded twice: once for bounds, once for pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 函数摘要:
     * 加载来自于文件的图片，让其合适宽高。
     *
     * @param ctx 上下文
     * @param filename 文件名
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 图片
     */
    public static Bitmap decodeSampledFile(Context ctx, String filename, int reqWidth, int reqHeight)
    {
        // The name is resolved inside the app's internal files directory.
        final String cacheDir = ctx.getFilesDir().getAbsolutePath();
        final File file = new File(cacheDir, filename);
        final String filePath = file.getAbsolutePath();

        // 首先解码头文件获取图片大小，但又不装载入内存
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 计算采样率
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 解码文件
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 函数摘要:
     * 加载图片文件到内存。
     *
     * @param ctx 上下文
     * @param filename 文件名
     * @return 图片
     */
    public static Bitmap loadBitmap(Context ctx, String filename)
    {
        final String cacheDir = ctx.getFilesDir().getAbsolutePath();
        final File file = new File(cacheDir, filename);

        // Decoded at full size with default options.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), null);
    }

    /**
     * Writes bmp as a PNG to a private file in the files directory, replacing any existing file.
     * Once the stream opens, bmp is recycled even if compressing fails, so callers must not use it
     * afterwards. If the file cannot be opened, nothing is written and bmp is not recycled.
     */
    public static void saveBitmap(Context ctx, String filename, Bitmap bmp)
    {
        FileOutputStream fos = null;

        try
        {
            fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        if (fos != null)
        {
            try
            {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            catch(Exception e)
            {

            }
            finally
            {
                bmp.recycle();

                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
