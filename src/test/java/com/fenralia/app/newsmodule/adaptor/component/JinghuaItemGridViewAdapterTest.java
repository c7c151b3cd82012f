/*
 * Checks when a grid item shows its video duration badge, by saving a content_list_video style
 * into the app_server_config preferences and rendering a single item: style 3 shows it only for
 * type 5, style 4 for any item with a non-empty duration.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JinghuaItemGridViewAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private int badge(String listStyle, int type, String duration) {
        // Each call overwrites the whole saved config with a config holding only the list style.
        context.getSharedPreferences("app_server_config", Context.MODE_PRIVATE).edit()
                .putString("config", "{\"content_list_video\":\"" + listStyle + "\"}").commit();
        ArticleItem item = new ArticleItem();
        item.type = type;
        item.prop4 = duration;
        List<ArticleItem> items = new ArrayList<>();
        items.add(item);
        JinghuaItemGridViewAdapter adapter = new JinghuaItemGridViewAdapter(context);
        adapter.setData(items);
        // Renders position 0 with nothing to recycle and returns the badge's visibility.
        return adapter.getView(0, null, new GridView(context)).findViewById(R.id.videoDurationTxt).getVisibility();
    }

    @Test
    public void durationShowsForVideosInStyleThreeAndForAllInStyleFour() {
        // Style 3: type 5 shows, type 1 hides; style 4: type 1 shows with "03:20" and hides with
        // an empty duration.
        assertEquals(View.VISIBLE, badge("3", 5, "03:20"));
        assertEquals(View.GONE, badge("3", 1, "03:20"));
        assertEquals(View.VISIBLE, badge("4", 1, "03:20"));
        assertEquals(View.GONE, badge("4", 1, ""));
    }
}
