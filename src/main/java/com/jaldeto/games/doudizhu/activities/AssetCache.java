/*
 * Loads the game's sprite map once from an XML resource, then adds upside-down copies of the card,
 * joker and suit-mark images under the same key with "_flip" appended. init must succeed before
 * any other method, because every lookup and insertion goes through the shared static imageMap.
 * addBackground can later add the background drawable as one more sprite. rotate180 produces each
 * flipped bitmap, and getImage is how callers read any entry.
 */
package com.jaldeto.games.doudizhu.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.june.game.graphics.Sprite;
import com.june.game.graphics.SpriteFrame;
import com.june.game.graphics.SpriteLoader;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhv.R;

import java.util.Map;

public class AssetCache {
  /**
   * Image names map to Sprite objects. It stays null until init loads it successfully, and every
   * caller of this class shares it.
   */
  public static Map imageMap;
  public static BitmapDrawable backgroundDrawable;

  private static int[] cardOrder = {
      4, 3, 2, 1, 13, 12, 11, 10, 9, 8, 7, 6, 5
  };

  /**
   * Synchronized so that concurrent callers load the map only once. Returns false only when
   * SpriteLoader yields null; imageMap then stays null, so a later call tries again. Once the map
   * is loaded, later calls return true without reloading.
   */
  public static synchronized boolean init(Context context) {
    boolean ret = true;

    if (DebugConfig.enabled) {
      Log.v("CardsApp", "Assets init start in... + " + Thread.currentThread().getId());
    }
    if (imageMap == null) {
      Map map = SpriteLoader.load(context, R.xml.images);

      if (map == null) {
        if (DebugConfig.enabled) {
          Log.v("CardsApp", "Assets init is exception. + " + Thread.currentThread().getId());
        }
        ret = false;
      } else {
        // imageMap must be assigned before the flip helpers run, because they read the source
        // sprites from it and put the copies back into it.
        imageMap = map;
        addCardFlipImages();
        addSuitFlipImages();
      }
    }

    return ret;
  }

  /**
   * Requires a successful init first. The background is added at most once: it is skipped when a
   * "background" entry already exists or no drawable is set, and its frame spans the whole bitmap
   * from (0,0).
   */
  public static void addBackground() {
    if (imageMap.get("background") == null && backgroundDrawable != null) {
      SpriteFrame info = new SpriteFrame();
      info.bitmap = backgroundDrawable.getBitmap();
      info.left = 0;
      info.top = 0;
      info.width = info.bitmap.getWidth();
      info.height = info.bitmap.getHeight();

      imageMap.put("background", new Sprite(info));
    }
  }

  public static Sprite getImage(String filename) {
    return (Sprite) imageMap.get(filename);
  }

  private static void addCardFlipImages() {
    addCardFlipImagesForSuit("big_red_");
    addCardFlipImagesForSuit("big_black_");
    addCardFlipImagesForSuit("small_red_");
    addCardFlipImagesForSuit("small_black_");
    addTinyFlipImages("tiny_red_");
    addTinyFlipImages("tiny_black_");

    // The two joker images are flipped one by one, giving "xiaowang_tiny_flip" and
    // "dawang_tiny_flip". As with every flip here, the copy keeps the source left, width and
    // height but resets top to 0.
    Sprite sprite = (Sprite) imageMap.get("xiaowang_tiny");
    Bitmap flipBitmap = rotate180(sprite.getFrame().bitmap);
    SpriteFrame info = new SpriteFrame();
    info.bitmap = flipBitmap;
    info.left = sprite.getFrame().left;
    info.top = 0;
    info.width = sprite.getFrame().width;
    info.height = sprite.getFrame().height;
    Sprite flipSprite = new Sprite(info);
    imageMap.put("xiaowang_tiny_flip", flipSprite);

    sprite = (Sprite) imageMap.get("dawang_tiny");
    flipBitmap = rotate180(sprite.getFrame().bitmap);
    info = new SpriteFrame();
    info.bitmap = flipBitmap;
    info.left = sprite.getFrame().left;
    info.top = 0;
    info.width = sprite.getFrame().width;
    info.height = sprite.getFrame().height;
    flipSprite = new Sprite(info);
    imageMap.put("dawang_tiny_flip", flipSprite);

  }

  /**
   * For ranks 1 to 13, reads "<suitName><i>" and stores its rotated copy as "<suitName><i>_flip";
   * for example, "big_red_1" gives "big_red_1_flip". All 13 keys must be present, otherwise
   * getFrame() is called on null and throws.
   */
  private static void addCardFlipImagesForSuit(String suitName) {

    for (int i = 1; i <= 13; i++) {
      Sprite sprite = (Sprite) imageMap.get(suitName + i);
      String newFilename = suitName + cardOrder[i - 1];
      Bitmap flipBitmap = rotate180(sprite.getFrame().bitmap);
      SpriteFrame info = new SpriteFrame();
      info.bitmap = flipBitmap;
      info.left = sprite.getFrame().left;
      info.top = 0;
      info.width = sprite.getFrame().width;
      info.height = sprite.getFrame().height;
      Sprite flipSprite = new Sprite(info);
      imageMap.put(suitName + i + "_flip", flipSprite);
    }
  }

  /**
   * Uses the same key scheme for the tiny card images; for example, "tiny_black_13" becomes
   * "tiny_black_13_flip".
   */
  private static void addTinyFlipImages(String suitName) {
    for (int i = 1; i <= 13; i++) {
      Sprite sprite = (Sprite) imageMap.get(suitName + i);
      Bitmap bitmap = rotate180(sprite.getFrame().bitmap);
      SpriteFrame info = new SpriteFrame();
      info.bitmap = bitmap;
      info.left = sprite.getFrame().left;
      info.top = 0;
      info.width = sprite.getFrame().width;
      info.height = sprite.getFrame().height;
      Sprite flipSprite = new Sprite(info);
      imageMap.put(suitName + i + "_flip", flipSprite);
    }
  }

  /**
   * Flips the big, small and tiny size of each of the four suit marks, adding twelve entries such
   * as "mark_heart_big_flip".
   */
  private static void addSuitFlipImages() {
    String[] suits = new String[]{"mark_square", "mark_grass", "mark_heart", "mark_peach"};
    Bitmap flipBitmap;
    Sprite flipSprite;
    Sprite sprite;
    SpriteFrame info;

    for (int i = 0; i < 4; i++) {
      String filename = suits[i] + "_big";

      sprite = (Sprite) imageMap.get(filename);
      flipBitmap = rotate180(sprite.getFrame().bitmap);

      info = new SpriteFrame();
      info.bitmap = flipBitmap;
      info.left = sprite.getFrame().left;
      info.top = 0;
      info.width = sprite.getFrame().width;
      info.height = sprite.getFrame().height;
      flipSprite = new Sprite(info);

      imageMap.put(suits[i] + "_big_flip", flipSprite);
    }

    for (int i = 0; i < 4; i++) {
      String filename = suits[i] + "_small";

      sprite = (Sprite) imageMap.get(filename);
      flipBitmap = rotate180(sprite.getFrame().bitmap);

      info = new SpriteFrame();
      info.bitmap = flipBitmap;
      info.left = sprite.getFrame().left;
      info.top = 0;
      info.width = sprite.getFrame().width;
      info.height = sprite.getFrame().height;
      flipSprite = new Sprite(info);

      imageMap.put(suits[i] + "_small_flip", flipSprite);
    }


    for (int i = 0; i < 4; i++) {
      String filename = suits[i] + "_tiny";

      sprite = (Sprite) imageMap.get(filename);
      flipBitmap = rotate180(sprite.getFrame().bitmap);

      info = new SpriteFrame();
      info.bitmap = flipBitmap;
      info.left = sprite.getFrame().left;
      info.top = 0;
      info.width = sprite.getFrame().width;
      info.height = sprite.getFrame().height;
      flipSprite = new Sprite(info);

      imageMap.put(suits[i] + "_tiny_flip", flipSprite);
    }

  }


  /**
   * A 180-degree rotation leaves width and height unchanged, so the new bitmap has the source
   * dimensions; filtering is off because nothing is scaled.
   */
  public static Bitmap rotate180(Bitmap origaml_bmp) {
    Matrix matrix = new Matrix();
    matrix.setRotate(180.0f);
    Bitmap flipped_bmp = Bitmap.createBitmap(origaml_bmp, 0, 0, origaml_bmp.getWidth(),
        origaml_bmp.getHeight(), matrix, false);
    // Copying the density makes the flipped bitmap draw at the same scale as the original.
    flipped_bmp.setDensity(origaml_bmp.getDensity());
    return flipped_bmp;
  }
}
