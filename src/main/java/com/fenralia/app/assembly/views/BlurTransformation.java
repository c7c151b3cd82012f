/*
 * A Glide bitmap transformation that blurs cheaply: it shrinks the source by an integer divisor
 * with filtering, then scales the small copy up to the requested size. The divisor defaults to 16
 * and is part of the disk cache key.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Blurs an image by scaling it down to a few pixels and back up (filtered). */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.fenralia.app.assembly.views.BlurTransformation";

    private int divisor = 16;

    /**
     * Keeps the default divisor of 16.
     */
    public BlurTransformation(Context context) {
    }

    /** A stronger blur the larger radius is; sampling scales the image down first. */
    public BlurTransformation(Context context, int radius, int sampling) {
        // radius / 2 is integer division done before the multiply: radius 25 with sampling 2 gives
        // 12 * 2 = 24, and radius 1 gives 0, which is raised to the floor of 2.
        divisor = Math.max(2, radius / 2 * Math.max(1, sampling));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel: 400 by 300 at divisor 16 becomes 25 by 18.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / divisor), Math.max(1, toTransform.getHeight() / divisor), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + divisor).getBytes());
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlurTransformation; }

    @Override
    public int hashCode() { return ID.hashCode(); }
}
