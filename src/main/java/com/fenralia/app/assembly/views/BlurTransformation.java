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

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 16), Math.max(1, toTransform.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlurTransformation; }

    @Override
    public int hashCode() { return ID.hashCode(); }
}
