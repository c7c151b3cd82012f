/*
 * Shows the signed-in user's comments in a list that pages by number. initOther builds the
 * callback and data invoker and starts the first refresh. onRefresh resets page to 1 and
 * onLoadMore raises it, and both fetch that page through getNewsComment. Replies come back through
 * the inner UserCommentListCallBack, which reads the same page field to choose between replacing
 * and appending, then sets load-more from the reply's more flag.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.UserCommentitemAdapter;
import com.fenralia.app.appfactory.utils.UserCommentListDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.UserCommentDataReciver;
import com.fenralia.app.user.model.UserInfo;

/*
 * 用户评论的列表
 */
@SuppressWarnings("ALL")
public class UserCommentListFragment extends BaseNavigateFragment implements XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener {

    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    private UserCommentitemAdapter commentItemAdaptor;
    protected XRefreashListView mCommentListView;

    protected View mLoadingView;
    protected TextView emptyTipsText;
    protected View lemesaylinly;//评论栏目
    UserCommentListCallBack commentListCallBack;
    /**
     * Page asked for last: 1 after a refresh, raised by each load-more and lowered again by fault.
     */
    protected int page = 1;


    public void initView() {

        commentItemAdaptor = new UserCommentitemAdapter(getActivity());
        mLoadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = findViewById(R.id.emptyTipsText);
        lemesaylinly = findViewById(R.id.lemesaylinly);
        lemesaylinly.setVisibility(View.GONE);
        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);

        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);
        mCommentListView.setAdapter(commentItemAdaptor);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        mCommentListView.setPullRefreshEnable(true);
        mCommentListView.setXListViewListener(this);
        // Load-more starts off and is switched on only by a successful reply whose more flag is
        // true.
        mCommentListView.setPullLoadEnable(false);
        mCommentListView.setOnItemClickListener(this);

    }


    /**
     * Starts the first load at once. Because getNewsComment uses mCommentListView, this must run
     * after initView.
     */
    protected void initOther() {

        commentListCallBack = new UserCommentListCallBack();
        commentListDataInvoker = new UserCommentListDataInvoker(commentListCallBack);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNewsComment();

    }

    @Override
    public void onLoadMore() {
        page++;
        getNewsComment();
    }

    protected void getNewsComment()//获取评论的内容
    {
        // Skips the request when the fragment is detached or its activity is closing, and leaves
        // page as the caller already changed it.
        if (getActivity() == null || getActivity().isFinishing()) return;
        mCommentListView.setRefreshTime(null);
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // The reply arrives in commentListCallBack, which was handed to the invoker in initOther.
        commentListDataInvoker.getCommentList(userInfo.getUserid(), page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected class UserCommentListCallBack implements DataInvokeCallBack<UserCommentDataReciver> {

        @Override
        public void success(UserCommentDataReciver reciver) {

            Log.i("msg", "*****************************************");
            Log.i("msg", "123 sd =" + reciver.toString());
            Log.i("msg", reciver.state + "");

            if (reciver.state) {
                // Page 1 (a refresh) replaces the adapter's list, and any later page is appended
                // to the list already held; for example, page 2 adds its items after page 1's.
                if (page == 1) {//第一页的时候
                    if (commentItemAdaptor.getListContentData() != null) {
                        commentItemAdaptor.setListContentData(reciver.commentList);
                    }
                    commentItemAdaptor.setListContentData(reciver.commentList);

                } else {
                    commentItemAdaptor.getListContentData().addAll(reciver.commentList);
                }

                commentItemAdaptor.notifyDataSetChanged();
                mCommentListView.setPullLoadEnable(reciver.more);
                mLoadingView.setVisibility(View.GONE);
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();

                mCommentListView.setPullLoadEnable(reciver.more);

                // The empty tip follows the adapter's count after the merge, so a page 2 that adds
                // nothing keeps page 1's items on screen.
                if (commentItemAdaptor.getCount() > 0) {
                    //当有内容的时候把不需要显示的内容隐藏掉
                    mEmptyContent.setVisibility(View.GONE);
                } else {
                    mEmptyContent.setVisibility(View.VISIBLE); // 把内容为空提示的布局显示出来
                    emptyTipsText.setText(R.string.empty_comment); // 提示
                }
            } else {
                // A reply with state false is handled the same as a failed request.
                fault(null);
            }
        }

        @Override
        public void fault(Object reciver) {

            // Undoes the raise from onLoadMore. After a failed first page the counter drops to 0,
            // but load-more is then disabled, so the next fetch is a refresh, which sets it back
            // to 1.
            page--;
            mEmptyContent.setVisibility(View.VISIBLE); // 把内容为空提示的布局显示出来
            mLoadingView.setVisibility(View.GONE);
            emptyTipsText.setText(R.string.empty_comment); // 提示
            mCommentListView.stopLoadMore();
            mCommentListView.stopRefresh();
            mCommentListView.setPullLoadEnable(false);
        }
    }


    protected UserCommentListDataInvoker commentListDataInvoker;
    View mEmptyContent;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker is null when initOther never ran.
        if (commentListDataInvoker != null)
            commentListDataInvoker.destory();

    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Makes the fragment's root view transparent.
        mRootView.setBackgroundColor(Color.TRANSPARENT);


    }
}
