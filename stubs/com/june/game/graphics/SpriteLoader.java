/*
 * Stand-in for the maker's 2D framework com.june.game.graphics, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.june.game.uiframework.ScreenMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a sprite list from an XML resource:
 * <pre>
 * &lt;images width="800" height="480"&gt;
 *   &lt;sheet src="@drawable/sheet"&gt;
 *     &lt;sprite name="ready" x="0" y="0" w="90" h="40"/&gt;
 * </pre>
 * Each sprite is cut from its sheet into a bitmap of its own. Sheets are drawn for a screen of
 * width x height pixels; on a smaller screen the sprites are scaled down to fit.
 */
public class SpriteLoader {

    /** Returns the sprites by name, or null when the list or a sheet can't be read. */
    public static Map load(Context context, int xmlResId) {
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(xmlResId);
        Map map = new HashMap();
        try {
            float scale = 1.0f;
            Bitmap sheet = null;
            for (int type = parser.getEventType(); type != XmlResourceParser.END_DOCUMENT;
                    type = parser.next()) {
                if (type != XmlResourceParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("images".equals(tag)) {
                    ScreenMetrics metrics = ScreenMetrics.getInstance();
                    scale = Math.min(1.0f, Math.min(
                            (float) metrics.getScreenWidth() / parser.getAttributeIntValue(null, "width", 800),
                            (float) metrics.getScreenHeight() / parser.getAttributeIntValue(null, "height", 480)));
                } else if ("sheet".equals(tag)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    sheet = BitmapFactory.decodeResource(res,
                            parser.getAttributeResourceValue(null, "src", 0), options);
                    if (sheet == null) {
                        return null;
                    }
                } else if ("sprite".equals(tag)) {
                    Bitmap bitmap = Bitmap.createBitmap(sheet,
                            parser.getAttributeIntValue(null, "x", 0),
                            parser.getAttributeIntValue(null, "y", 0),
                            parser.getAttributeIntValue(null, "w", 0),
                            parser.getAttributeIntValue(null, "h", 0));
                    if (scale < 1.0f) {
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    }
                    bitmap.setDensity(Bitmap.DENSITY_NONE);
                    SpriteFrame frame = new SpriteFrame();
                    frame.bitmap = bitmap;
                    frame.width = bitmap.getWidth();
                    frame.height = bitmap.getHeight();
                    map.put(parser.getAttributeValue(null, "name"), new Sprite(frame));
                }
            }
        } catch (Exception e) {
            Log.w("SpriteLoader", "can't load sprites: " + e);
            return null;
        } finally {
            parser.close();
        }
        return map;
    }
}
