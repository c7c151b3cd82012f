/*
 * Extends the share grid window with a poster card that shows the article's title and link.
 * setPosterShareMode shows or hides the card and turns clickDismiss off while it shows, and
 * updateData fills the card. saveImage and shareImage both render the card through writePoster
 * into a new PNG in the shared image store. saveImage then toasts the result, and shareImage sends
 * the image to one app through a chooser.
 */
package com.fenralia.app.newsmodule.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.view.SharePopGridWindow;

import java.io.OutputStream;

/**
 * The share grid with a poster mode: the poster (the article's title and link on a card) shows
 * above the grid, and can be saved to the gallery or shared as an image.
 */
public class PosterShareGridPop extends SharePopGridWindow {
    private boolean posterShareMode;
    private final View poster;
    private final TextView posterTitle;
    private final TextView posterLink;

    public PosterShareGridPop(Context context) {
        super(context);
        poster = contentView.findViewById(R.id.share_poster);
        posterTitle = contentView.findViewById(R.id.share_poster_title);
        posterLink = contentView.findViewById(R.id.share_poster_link);
    }

    public void setPosterShareMode(boolean on) {
        posterShareMode = on;
        poster.setVisibility(on ? View.VISIBLE : View.GONE);
        // clickDismiss is always the inverse of poster mode, so the inherited field is false while
        // the poster shows.
        clickDismiss = !on;
    }

    public boolean isPosterShareMode() {
        return posterShareMode;
    }

    /**
     * The card shows item.url as plain text; a null title or url leaves that view empty.
     */
    public void updateData(AppFactoryGlobalConfig.ServerAppConfigInfo.SharePoster sharePoster, ArticleItem item) {
        posterTitle.setText(item.getTitle());
        posterLink.setText(item.url);
    }

    private Uri writePoster() {
        // Each side is at least 1 pixel, because createBitmap rejects a zero size, which a card
        // not yet laid out or set to GONE would have.
        int width = Math.max(poster.getWidth(), 1);
        int height = Math.max(poster.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives the PNG an opaque background wherever the card's views draw
        // nothing.
        canvas.drawColor(Color.WHITE);
        poster.draw(canvas);
        ContentValues values = new ContentValues();
        // The millisecond time keeps each save's name distinct, in the form poster_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means the store refused the entry, and both callers treat null as failure.
        if (uri == null) return null;
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write returns null, but the entry already inserted stays in the store.
            return null;
        }
        return uri;
    }

    public void saveImage() {
        Uri uri = writePoster();
        FunKt.toast(getContext(), getContext().getString(uri == null ? R.string.poster_save_failed : R.string.poster_saved));
    }

    /** Shares the poster image with the app of the target (its package). */
    public void shareImage(String media) {
        Uri uri = writePoster();
        if (uri == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // setPackage limits the chooser to the app with that package name, so media must be a
        // package name.
        send.setPackage(media);
        // NEW_TASK lets the chooser start from a context that is not an activity.
        getContext().startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
