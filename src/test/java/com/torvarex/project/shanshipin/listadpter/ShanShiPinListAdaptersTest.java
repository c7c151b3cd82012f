/*
 * Binds two list adapters directly, without an activity: ChannelAdapter's ring colour for the
 * playing channel and ShanShiPinMicroLiveCommentAdapter's coloured nickname span.
 */
package com.torvarex.project.shanshipin.listadpter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import de.hdodenhof.circleimageview.CircleImageView;

@RunWith(RobolectricTestRunner.class)
public class ShanShiPinListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyThePlayingChannelGetsTheRedRing() {
        // A hand-built row is enough, because the holder only has to find the image by
        // image_channel.
        ChannelAdapter adapter = new ChannelAdapter(0);
        CircleImageView image = new CircleImageView(context);
        image.setId(R.id.image_channel);
        FrameLayout row = new FrameLayout(context);
        row.addView(image);
        BaseViewHolder holder = new BaseViewHolder(row);
        ArticleItem item = new ArticleItem();
        // A true flag gives the opaque red ring; a null flag gives a border with zero alpha, so a
        // missing flag counts as not playing.
        item.isPlayNow = true;
        adapter.convert(holder, item);
        assertEquals(Color.parseColor("#FFE10415"), image.getBorderColor());
        item.isPlayNow = null;
        // The same holder and item are bound again, so the ring must also be removed, not only
        // set.
        adapter.convert(holder, item);
        assertEquals(0, Color.alpha(image.getBorderColor()));
    }

    @Test
    public void commentRowColoursTheNicknameAndColon() {
        ShanShiPinMicroLiveCommentAdapter adapter = new ShanShiPinMicroLiveCommentAdapter(context);
        NewsCommentItem comment = new NewsCommentItem();
        comment.nickname = "Ann";
        comment.content = "hi";
        adapter.getDataList().addAll(Arrays.asList(comment));
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // The parent has a layout manager so it can create the view holder; view type 0 is the
        // comment row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        TextView text = holder.itemView.findViewById(R.id.comment);
        assertEquals("Ann: hi", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan span = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The span ends at 4: "Ann" is 3 characters and the colon makes 4, so the colon is
        // coloured but the space and the content are not.
        assertEquals(4, spanned.getSpanEnd(span));
    }
}
