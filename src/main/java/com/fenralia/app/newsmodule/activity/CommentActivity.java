/*
 * Hosts a comment screen: it passes the article from the launching intent, a fixed tag flag and a
 * type to a NewsCommentFragment placed in the commentContent container, and for one tenant also
 * reports a comment-page browse event.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.NewsCommentFragment;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;

@Deprecated
public class CommentActivity extends BaseBackActivity {
	private NewsCommentFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new NewsCommentFragment();
		Bundle bundle = new Bundle();
		ArticleItem item = getIntent().getParcelableExtra("data");
		// Browse statistics are sent only for a present article with a positive id, but the
		// fragment gets the item even when it is null.
		if (item != null && item.getId() > 0) {
			initShunYiOpen(item);
		}
		bundle.putParcelable("data", item);
		bundle.putBoolean("tag", true);
		// Type falls back to 1 when the intent carries none.
		bundle.putInt("type",getIntent().getIntExtra("type",1));
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tr = fm.beginTransaction();
		tr.replace(R.id.commentContent, fragment);
		tr.show(fragment);
		// Commits at once and does not throw if state was already saved, so the fragment is
		// attached before the title is set.
		tr.commitNowAllowingStateLoss();
		setTitle(R.string.comment);
	}

	protected final void initShunYiOpen(ArticleItem articleItem) {
		if("sydst".equals(getResources().getString(R.string.tenantid))) {
			PageInfoBean pageInfoBean = new PageInfoBean();
			String nav_id = getIntent().getStringExtra("navigate_id");

			// Channel id prefers the navigate_id extra, then the article's catalog id, then 0.
			if (TextUtils.isEmpty(nav_id)) {
				nav_id = "" + articleItem.getCatalogId();
			}
			pageInfoBean.setChannelId(TextUtils.isEmpty(nav_id) ? "0" : nav_id);
			pageInfoBean.setContentId("" + articleItem.getId());

			pageInfoBean.setContentType(articleItem.getType());
			pageInfoBean.setPubTime(articleItem.getPublishDate_format());

			pageInfoBean.setTitle(articleItem.getTitle());
			pageInfoBean.setUrl(articleItem.getUrl());

			// The report is handed to SdkRun as a task instead of being sent inline.
			SdkRun.addTask(()->{
				UarStatisticsUtils.statisticsBrowseComment(pageInfoBean);
			});
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_comment;
	}
}
