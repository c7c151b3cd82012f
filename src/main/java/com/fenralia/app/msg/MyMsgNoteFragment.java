/*
 * Shows the logged-in user's message notes as a paged list with pull-to-refresh and load-more.
 * initView builds the login prompt dialog, the adapter, the state view and the list. loadData
 * checks login, reads messageUserId from the stored user data, then fetches page pageNum of
 * pageSize: page 1 replaces the list and later pages are appended. A LoginEvent either reloads
 * from page 1 or shows the login prompt. The attached and checkInited flags stop choosed and
 * onResume from starting automatic loads once a load has run.
 */
package com.fenralia.app.msg;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.InnerDialogView;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyMsgNoteFragment extends HqyNavFragment implements OnRefreshLoadMoreListener, InnerDialogView.InnerDialogListener
{

	@Override
	public int getLayoutResID()
	{
		return R.layout.mymsgnote;
	}

	MsgNoteAdapter msgNoteAdapter;
	InnerDialogView innerDialogView;
	/**
	 * The no-argument form marks the fragment as opened from navigation, which defers the first
	 * load to choosed or onResume.
	 */
	public MyMsgNoteFragment()
	{
		this(true);
	}

	/**
	 * The page number starts at 1; load-more raises it, refresh resets it, and a failed request
	 * rolls it back.
	 */
	protected int pageNum = 1;
	protected int pageSize = 15;
	SmartRefreshLayout refresh;
	RecyclerView recyclerView;
	/**
	 * Set by the first loadData that finds an activity; onResume only auto-refreshes while this is
	 * false.
	 */
	boolean attached = false;
	/**
	 * Set together with attached; choosed only schedules its delayed auto-refresh while this is
	 * false.
	 */
	boolean checkInited = false;
	boolean misFromNav ;

	public MyMsgNoteFragment(boolean fromNav)
	{
		misFromNav = fromNav;
	}

	@Override
	public void initView()
	{


		innerDialogView = new InnerDialogView(getActivity());
		innerDialogView.setTitle( getActivity().getResources().getString(R.string.mediacloudapp_no_login_msg));
		innerDialogView.setOkayLabel(R.string.go_to_login);
		innerDialogView.setCancelLabel(R.string.cancel);
		innerDialogView.setDialogContent(R.string.mediacloudapp_no_login_msg);
		innerDialogView.dialogListener = this;
		this.msgNoteAdapter = new MsgNoteAdapter(getActivity());

		loadingView = this.findViewById(R.id.mLoadingView);
		initStateView();
		loadingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap during a load is ignored, so retries cannot overlap.
				if (!currentState.equals("loading"))
				{
					showStateView("loading",false);
					loadData();
				}
			}
		});

		refresh=findViewById(R.id.refresh);

		recyclerView =findViewById(R.id.recyclerView);

		recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(),DividerItemDecoration.VERTICAL));
		recyclerView.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this.getActivity(),true));
		recyclerView.setAdapter(msgNoteAdapter);
		this.refresh.setOnRefreshLoadMoreListener(this);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fragments opened from navigation get the extra styling and wait to be selected; any
		// other fragment loads at once.
		if (misFromNav)
			SecondFloorHandlerKt.initFStyle(this,null, null);
		if (!misFromNav) loadData();
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout)
	{
		pageNum++;
		loadData();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout)
	{
		this.pageNum=1;
		loadData();
	}

	void loadData()
	{
		if(getActivity() == null)
		{
			return;
		}
		// The prompt is removed before each attempt, so it reappears only if the user is still
		// logged out.
		innerDialogView.dismiss();
		attached = true;
		checkInited = true;
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		// When logged out, no request is made and pageNum keeps its value.
		if (!userInfo.isLogin())
		{
			innerDialogView.attachView(getRealyContentView());
			return;
        }
		try
		{
			String originData = userInfo.getOriginData();
			// A malformed stored JSON string throws here and is caught below, so nothing is
			// loaded.
			JSONObject json = new JSONObject(originData);
			String messageUserId=json.optString("messageUserId");

			DataInvokeUtil.getLanmeLorApi().getMsgNoteList(
					messageUserId,pageNum,pageSize)
					.compose(TransUtils.fastJSonTransform(MsgNoteResult.class))
					.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<MsgNoteResult>()
			{
				@Override
				public void accept(MsgNoteResult msgNoteResult) throws Exception
				{

					MyMsgNoteFragment.this.refresh.finishRefresh();
					// haveMore decides whether load-more stays enabled or the footer shows that no
					// more data exists.
					if(msgNoteResult.haveMore())
						MyMsgNoteFragment.this.refresh.finishLoadMore();
					else
						MyMsgNoteFragment.this.refresh.finishLoadMoreWithNoMoreData();
					// Page 1 replaces the list; for example, a load-more that moves pageNum to 3
					// appends the third batch of up to 15 notes.
					if(pageNum==1)
						msgNoteAdapter.setData(msgNoteResult.data.getMeta());
					else
						msgNoteAdapter.getData().addAll(msgNoteResult.data.getMeta());
					msgNoteAdapter.notifyDataSetChanged();
					// The empty-content view is chosen from the adapter's total count after
					// merging, not from this page alone.
					if(msgNoteAdapter.getItemCount()==0)
						showStateView("noContent",false);
					else
						closeStateView();


				}
			}, new Consumer<Throwable>()
			{
				@Override
				public void accept(Throwable throwable) throws Exception
				{
					throwable.printStackTrace();
					MyMsgNoteFragment.this.refresh.finishRefresh();
					MyMsgNoteFragment.this.refresh.finishLoadMore();
					// Undoes the load-more increment so the same page is asked for again: a failed
					// load from page 2 to 3 returns pageNum to 2, and the next load-more requests
					// 3 again.
					if (pageNum > 1) pageNum--;
					showStateView( "network",false);
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}



	}

	@Override
	public void innerDialogOkAction()
	{
		// The login result arrives later through loginState, which reloads the list.
		LoginUtils.invokeLogin(getActivity());
	}

	@Override
	public void innerDialogCancelAction()
	{

	}

	/**
	 * EventBus delivers this on the main thread, so the view calls below are made there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event)
    {
        if(getActivity() == null)
        {
            return;
        }
		if (UserInfo.isLogin(getActivity()))
		{
			innerDialogView.dismiss();
			// Any running refresh or load-more animation is stopped before reloading the new
			// session's notes from page 1.
			this.refresh.finishRefresh();
			this.refresh.finishLoadMore();
			// Clears a no-more-data state left from the previous session so load-more works again.
			this.refresh.setNoMoreData(false);
			this.pageNum = 1;
			showStateView("loading",false);
			loadData();
		} else {
			// For a logout, the state view is hidden and the login prompt is placed over the
			// content.
			closeStateView();
			innerDialogView.attachView(getRealyContentView());
		}
    }

	@Override
	public void choosed() {
		super.choosed();
		if(getActivity() == null) return;
		if (!checkInited) {
			// SmartRefreshLayout.autoRefresh triggers onRefresh, so the first selection loads page
			// 1 after a 500 ms delay.
			mRootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refresh.autoRefresh();
				}
			}, 500);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-refreshes on resume only before any load has run, and only if the tab has been
		// chosen or sits at index 0.
		if (!attached && (hadChoosed ||
				(navigateIndex == 0))) {

			refresh.autoRefresh();
		}
	}
}
