/*
 * A Glide transformation that centre-crops to the target size, then rounds the corners using the
 * bitmap pool. Equality, hash and disk cache key all depend on the rounded radius, so each radius
 * is cached separately.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Centre-crops an image and rounds its corners by the given radius in pixels. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.fenralia.app.assembly.views.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, float radius) {
        // Math.round rounds halves up: 7.5 px becomes 8, and 7.4 becomes 7.
        this.radius = Math.round(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
        // The radius goes in as four big-endian bytes after the id, so radius 8 adds 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Hashes the same radius that equals compares, which keeps memory cache lookups
        // consistent.
        return ID.hashCode() * 31 + radius;
    }
}
