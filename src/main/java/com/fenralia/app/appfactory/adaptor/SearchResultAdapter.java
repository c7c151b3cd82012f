/*
 * Fills each search row through BaseQuickAdapter. convert sets the title after passing it through
 * mark, then the formatted publish date, then the logo loaded by FunKt.load. keyWord is read on
 * each bind, so changing it affects only rows bound afterwards.
 */
package com.fenralia.app.appfactory.adaptor;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.model.SearchByesitem;

/** The rows of the search matches: title with the keyword marked, date and picture. */
public class SearchResultAdapter extends BaseQuickAdapter<SearchByesitem, BaseViewHolder> {
    public String keyWord;
    public String type;

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByesitem item) {
        // A null title or date becomes empty text.
        helper.setText(R.id.title, mark(item.title == null ? "" : item.title));
        helper.setText(R.id.date, item.publishdate_format == null ? "" : item.publishdate_format);
        ImageView logo = helper.getView(R.id.logo);
        FunKt.load(logo, item.logo);
    }

    /** The title with each place of the keyword in the theme red. */
    private CharSequence mark(String title) {
        SpannableString text = new SpannableString(title);
        // A null or empty keyword returns the plain title. With an empty keyword, indexOf would
        // find 0 every time and the step would add nothing, so the loop would never end.
        if (TextUtils.isEmpty(keyWord)) return text;
        // The search resumes after the end of each match, so matches never overlap and are
        // case-sensitive. For keyword aa in aaaa, it marks 0–2, then searches from 2 and marks
        // 2–4, then finds nothing from 4.
        for (int at = title.indexOf(keyWord); at >= 0; at = title.indexOf(keyWord, at + keyWord.length())) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#D32F2F")), at, at + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
