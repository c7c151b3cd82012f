/*
 * A Glide transformation that blurs a bitmap with a separable box blur. Each pass averages every
 * pixel with up to 8 neighbours on either side, first along rows and then along columns, and the
 * whole pass runs twice for a smoother result. The output keeps the source size and ignores
 * outWidth and outHeight. The cache key records the radius.
 */
package com.fenralia.app.sb.sbplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** A Glide transformation that blurs the image (a box blur of radius 8, twice). */
public class BlurTransformation extends BitmapTransformation {
    private static final int RADIUS = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            pixels = blur(pixels, w, h, true);
            pixels = blur(pixels, w, h, false);
        }
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] blur(int[] in, int w, int h, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours outside the image are skipped, and n counts only the pixels used, so
                // edge pixels average fewer values: at x = 0 a row pass averages 9 pixels, and in
                // the middle it averages 17. The centre pixel is always in range, so n is never
                // zero.
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                    int p = in[yy * w + xx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("blur" + RADIUS).getBytes());
    }
}
