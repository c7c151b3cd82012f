/*
 * Drives the on-screen control layer of a video player, built from an inflated view passed to the
 * constructor. It looks up the child views, wires click, seek-bar and line-list listeners, and
 * sends most UI changes as integer-coded messages to a Handler on the main looper. Auto-hide is a
 * delayed message 2, which is posted after playback resumes and removed whenever the controls are
 * shown. Full-screen toggling saves the system UI flags, changes orientation, and either reparents
 * or resizes the player before flipping isFullScreen and telling the player. Volume and brightness
 * are handed to a ScreenSLViewControl, and the quality list reads the player's media list through
 * StreamLineAdaptor.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.cloud.ijkplayersdk.untils.ViewHold;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener;
import com.fenralia.app.sb.sbplayer.utils.PosterCornerBlurView;

public class ControlBarViewControl {
	private static final String TAG = "ControlBarViewControl";

	/**
	 * Delay in milliseconds (10 s) before the pending message 2 hides the controls; used by
	 * hideControlerDelay and togglePlayHandle.
	 */
	private static final int HIDE_DELAY = 10*1000;

	private Context context;
	private VideoPlayer player;


	private ClickListener listener;
	private MessageHandle handler;

	private TextView currentTimeLabel;
	private TextView durationTimeLabel;
	public SeekBar playProgressBar;
	private ImageView fullScreenBtn;
	private TextView playVideoTitle;
	private Button videoQualityLabel;
	private ImageView repeat_center_btn;
	private LinearLayout bottomLayout;
	private RelativeLayout layout_sound_light,layout_danmu_write;
	private DamuWriteBView damuWriteBView;
	public View shareIco, tvScreen;


	private View playView, noWifiHint;
	private ListView streamLineList;
	private StreamLineAdaptor adaptor;


	private Animation hideAnimation;

	private ScreenSLViewControl screenSLViewControl;
	/**
	 * Only read in hideControlerDelay; while false, no delayed hide is queued there.
	 */
	private boolean mCanAutoHide = true;
	/**
	 * Set when the line list is opened by a click, and cleared when a line is chosen or the hide
	 * animation ends; message 2 checks it to close only the list first.
	 */
	private boolean isShowQualityList = false;
	private boolean isFullScreen = false;
	public boolean isShowControlView = false;
	/**
	 * Passed to Tools.convertTimeFormat for both the current and the total time labels.
	 */
	public boolean timeLableShowHour = false;
	/**
	 * Index of the chosen line; the adapter highlights this row and message 23 shows its quality
	 * on the label.
	 */
	public int selectedIndex = 0;

	private ImageButton btn_back;
	private boolean seekbarEnable = true;
	private boolean isLock_screen = false;
	private boolean isShowdanmu = false;
	/**
	 * Visibility given back to the top bar and the centre button when full screen is left.
	 */
	int topControlVisible = View.VISIBLE;
	private RelativeLayout player_top_control;
	/**
	 * Visibility of title, share and back in the small (non-full-screen) mode; set by setSmallView
	 * and applied again on exit from full screen.
	 */
	private int smallTitleVisiable = View.GONE;
	public boolean isShowMoreView = false;
	private VideoPlayer.OnScreenChangeListener screenChangeListener;

	/**依API的不同设置不同的系统UI*/
	public final void setFullSysUiV(){
		// From KitKat on, IMMERSIVE_STICKY is added so the hidden bars come back only briefly
		// after a swipe; the older branch sets the same flags without it. Both branches need the
		// context to wrap an Activity.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			/**底部导航栏*/
			int uiflag =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			uiflag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN;
			searchTintContextHostActivity(context).getWindow().getDecorView().setSystemUiVisibility(uiflag);
		}else{
			/**底部导航栏*/
			View dv = searchTintContextHostActivity(context).getWindow().getDecorView();
			int flag =   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN;
			dv.setSystemUiVisibility(flag);
		}
	}
	public boolean isFullScreen() {
		return isFullScreen;
	}


	/**
	 * playView must be set before initViewControl, because the private findViewById searches
	 * inside it. Listeners are attached only after the views exist, and initView runs last because
	 * ScreenSLViewControl needs layout_sound_light. The control layer and the line list start
	 * hidden.
	 */
	public ControlBarViewControl(Context context,VideoPlayer player, View view,RelativeLayout layout_danmu_write) {
		this.context = context;
		this.player = player;
		this.handler = new MessageHandle();
		this.playView = view;
		this.layout_danmu_write = layout_danmu_write;
		initViewControl();
		this.addControlListener();
		playView.setVisibility(View.GONE);
		streamLineList.setVisibility(View.GONE);

		initView();
	}

	public void setOnScreenChangeListener(VideoPlayer.OnScreenChangeListener onScreenChangeListener) {
		this.screenChangeListener = onScreenChangeListener;
	}

	private void initView(){
		screenSLViewControl = new ScreenSLViewControl(context,this,layout_sound_light,player);
	}

	public void setTvScreenClickListener(View.OnClickListener onClickListener){
		tvScreen.setOnClickListener(onClickListener);
	}

	private void initViewControl(){
		tvScreen = findViewById(R.id.image_tv_screen);
		shareIco = findViewById(R.id.shareIco);
		noWifiHint = findViewById(R.id.notice_toast);

		currentTimeLabel = (TextView) this.findViewById(R.id.player_play_timelabel);
		durationTimeLabel = (TextView) this.findViewById(R.id.player_totoal_timelabel);
		playProgressBar = (SeekBar) this.findViewById(R.id.seekbar);
		fullScreenBtn = (ImageView) this.findViewById(R.id.full_screen_btn);
		playVideoTitle = (TextView) this.findViewById(R.id.playVideoTitle);
		videoQualityLabel = (Button) this.findViewById(R.id.videoQualityTitle);
		repeat_center_btn = (ImageView) this.findViewById(R.id.repeat_center_btn);
		bottomLayout = (LinearLayout) this.findViewById(R.id.player_bottom_control);
		layout_sound_light = (RelativeLayout)this.findViewById(R.id.layout_sound_light);
		streamLineList = (ListView) findViewById(R.id.streamLine);
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		poster = (PosterCornerBlurView) this.findViewById(R.id.poster);
		player_top_control = (RelativeLayout) this.findViewById(R.id.player_top_control);

		// The adapter holds no copy of the data; it reads the player's media list on every call.
		adaptor = new StreamLineAdaptor();
		streamLineList.setAdapter(adaptor);



		// These two animations are shared by the line list and the wifi hint.
		showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.quality_list_hide);
	}

	public PosterCornerBlurView poster;

	Activity activity;

	/**
	 * When the quality label exists, hides the full-screen button and makes the back button finish
	 * the given activity. This replaces the ClickListener that addControlListener put on btn_back.
	 */
	public void setvideoQualityTitleViseble(final Activity act) {
		if(videoQualityLabel != null) {
			fullScreenBtn.setVisibility(View.GONE);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					act.finish();
				}
			});
		}
	}

	/**
	 * Read by changeScreenMode, which skips the top-margin change when set, and by message 32,
	 * which finishes it.
	 */
	public void setBackBtnActivity(Activity act) {
		this.activity = act;
	}

	public void setvideoQualityTitleViseble(int isVisibility) {
		if(videoQualityLabel != null)
			this.videoQualityLabel.setVisibility(isVisibility);
	}
	/**
	 * With auto-play off, shows the stop_center icon on the centre button; setPauseButtonStatus
	 * shows play_center instead.
	 */
	public void setAutoStaus() {
		if(!player.isAutoPlay()) {
			setPlayingButtonStatus();
		}
	}

	public  void  setPauseButtonStatus() {
		repeat_center_btn.setVisibility(View.VISIBLE);
		repeat_center_btn.setImageResource(R.drawable.play_center);
	}
	private void setPlayingButtonStatus() {
		repeat_center_btn.setVisibility(View.VISIBLE);
		repeat_center_btn.setImageResource(R.drawable.stop_center);
	}
	/**
	 * Goes through message 23 so the adapter refresh and the label update run on the main looper.
	 */
	public void refreshLineList() {
		this.handler.sendEmptyMessage(23);

	}
	public void refreshVolume() {
		this.screenSLViewControl.refreshVolume();
	}
	private void addControlListener() {
		this.listener = new ClickListener();
		fullScreenBtn.setOnClickListener(this.listener);
		shareIco.setOnClickListener(this.listener);

		this.videoQualityLabel.setOnClickListener(this.listener);
		repeat_center_btn.setOnClickListener(this.listener);
		btn_back.setOnClickListener(this.listener);
		// Whenever the hide animation ends, whichever view played it, the line list and the whole
		// control view are set GONE and both flags are cleared.
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				streamLineList.setVisibility(View.GONE);
				isShowQualityList = false;
				playView.setVisibility(View.GONE);
				isShowControlView = false;
			}
		});

		streamLineList.setOnItemClickListener((adapterView, view, position, id) -> {
			// Rows at or above the header count are taken; with one header, position 0 is ignored
			// and position 1 is handled. The position is then used directly as the media index
			// passed to play.
			if(position+1 > streamLineList.getHeaderViewsCount()) {
				streamLineList.setVisibility(View.GONE);
				isShowQualityList = false;
				if(selectedIndex != position ) {
					selectedIndex = position;
					refreshLineList();
					videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
					// Saves the current playback position as an int before stopping; message 3
					// sets this to 0 before a replay.
					player.ChangeQuality = (int) player.getcurrentPlayPosition();
					player.stopWithChangeQuality();
					// If playback is stopped, the control's earlier pause state is handed to the
					// player before the switch.
					if(!player.isPlaying()) {
						player.isBeforeChangeQualitPause = isPause;
					}
					player.showLoadingView();
					// Forces auto-play and turns off the wifi hint, so the chosen line starts
					// without a prompt.
					player.begin = true;
					player.setAutoPlay(true);
					player.showWifiHintView = false;

					player.play(selectedIndex);
				}
			}
		});

		// The player seeks only when the thumb is released, not at each drag step;
		// onStartTrackingTouch sets mSeekable, which gates the progress logging.
		SeekBar.OnSeekBarChangeListener sl = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				player.seek(progress);
				Log.v(TAG, "seek to " + progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				player.mSeekable = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(player.mSeekable) {
					Log.v(TAG, "progress: " + progress);
				}
			}
		};
		// From here on, every seek-bar event goes through sl.
		playProgressBar.setOnSeekBarChangeListener(sl);
	}

	ShareListener shareListener;

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}
	private Animation showAnimation;
	/**
	 * Shows the hint, then hides it after 3000 ms through a runnable posted on the hint view
	 * itself.
	 */
	public void showWifiHintVIew() {

		noWifiHint.setAnimation(showAnimation);
		noWifiHint.setVisibility(View.VISIBLE);
		noWifiHint.setVisibility(View.VISIBLE);
		noWifiHint.postDelayed(() -> {
			// hideAnimation carries the end listener from addControlListener, so when it ends it
			// also hides the line list and the control view.
			noWifiHint.setAnimation(hideAnimation);
			noWifiHint.setVisibility(View.GONE);
		},3000);
	}

	public void hideDamuWriteVisibility() {
		player_top_control.setVisibility(View.VISIBLE);
		player.hideDamuViewSend();
	}

	/**
	 * Saved so that changeScreenMode can restore this value when full screen is left.
	 */
	public void setTopControlViewVisible(int topControlVisible) {
		player_top_control.setVisibility(topControlVisible);
		this.topControlVisible = topControlVisible;
	}


	/**
	 * Closes the line list if it is open, otherwise the sound/light layout if isShowMoreView is
	 * set.
	 */
	private void hideShow() {
		if(isShowQualityList){
			streamLineList.setVisibility(View.GONE);
			isShowQualityList = false;
		} else if(isShowMoreView) {
			layout_sound_light.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels any pending auto-hide so the controls stay up while the list is open.
	 */
	private void showQuatlityList() {
		streamLineList.setVisibility(View.VISIBLE);
		streamLineList.startAnimation(showAnimation);
		this.cancelHideControlerDelay();

	}


	boolean isPause = false;
	public void Danmuhide() {

	}
	public void setDamuEnable(boolean enable) {

	}
	public void showDamuWriteVisibility() {

	}
	public boolean getDanmuEnable() {
		return isShowdanmu;
	}

	/**
	 * The back button goes through message 32, which toggles the screen mode and may finish the
	 * registered activity.
	 */
	private void toggleBacBtn() {
		this.handler.sendEmptyMessage(32);
	}

	/**
	 * Shows the bottom bar and the sound view when isLock_screen is true, and hides both when it
	 * is false.
	 */
	private void Lock_screenMode() {
		if(isLock_screen){
			this.showBottomView();
			this.showSoundView();
		}else{
			this.hideBottomView();
			this.hideSoundView();
		}
	}


	public void showSoundView() {
		this.screenSLViewControl.show();

	}

	public void hideSoundView() {
		this.screenSLViewControl.hide();
	}

	public void hideVideoTitle() {
		playVideoTitle.setVisibility(View.GONE);
	}

	public void showVideoTitle() {
		playVideoTitle.setVisibility(View.VISIBLE);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Posts message 1; the handler calls changeScreenMode on the main looper.
	 */
	public void toggleFullScreen() {
		this.handler.sendEmptyMessage(1);
	}

	/**
	 * The volume travels in arg1 of message 7 and reaches changeVolume on the main looper;
	 * setBrightness works the same way with code 30.
	 */
	public void setVolume(int volume){
		Message message = handler.obtainMessage();
		message.what = 7;
		message.arg1 = volume;
		handler.sendMessage(message);
	}
	public void setBrightness(int brightness){
		Message message = handler.obtainMessage();
		message.what = 30;
		message.arg1 = brightness;
		handler.sendMessage(message);
	}
	/**
	 * Queues a hide only when auto-hide is allowed and the player is playing. Repeated calls queue
	 * several messages, and cancelHideControlerDelay removes all of them.
	 */
	public void hideControlerDelay(){
		if(mCanAutoHide && player.isPlaying()){
			this.handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
		}
	}

	public void cancelHideControlerDelay(){
		this.handler.removeMessages(2);
	}
	public int getMaxVolume(){
		return screenSLViewControl.getMaxVolume();

	}
	public int getVolume(){
		return screenSLViewControl.getVolume();

	}
	public int getLight(){
		return screenSLViewControl.getLight();
	}

	public int getMAXLight(){
		return screenSLViewControl.getMAXLight();
	}
	public void hideCenterButton() {
		repeat_center_btn.setVisibility(View.GONE);
	}
	private void changeVolume(int volume){
		this.screenSLViewControl.changeVolume(volume);
	}

	private void changeBrightness(int brightness){
		this.screenSLViewControl.changeBrightness(brightness);
	}

	/**
	 * Stops any running show animation first, then starts the hide animation only if the list is
	 * visible. The list becomes GONE and the flags are cleared in the hide animation's end
	 * listener, not here.
	 */
	private void hideQualityList()	{
		this.showAnimation.cancel();
		showAnimation.reset();
		if(streamLineList.getVisibility() == View.VISIBLE) {
			streamLineList.startAnimation(hideAnimation);

		}
	}

	public void hideAllMenu() {
		this.hideQualityList();
	}

	/**
	 * Unwraps getBaseContext step by step until an Activity appears; a themed wrapper around an
	 * Activity takes one step. Returns null if the chain reaches a context that is not a
	 * ContextWrapper.
	 */
	public static Activity searchTintContextHostActivity(Context cont) {
		Context context = cont;
		while(context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}

		return null;
	}

	/**
	 * Every call reads player.getMediaItemList() afresh, so notifyDataSetChanged (message 23) is
	 * enough after the list changes.
	 */
	public class StreamLineAdaptor extends BaseAdapter {
		@Override
		public int getCount() {
			return player.getMediaItemList().size();
		}

		@Override
		public MediaVideoItem getItem(int position) {
			// A position past the end falls back to the first item; with two items, position 5
			// returns item 0. Message 23 checks getCount first, so that fallback is not used on an
			// empty list.
			if(position > player.getMediaItemList().size() - 1) {
				return player.getMediaItemList().get(0);
			}
			return player.getMediaItemList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHold hold = null;

			// Recycled rows reuse the ViewHold stored in the tag instead of looking up tv_content
			// again.
			if(view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.quality_item, null);
				hold = new ViewHold();
				hold.content = view.findViewById(R.id.tv_content);

				view.setTag(hold);
			} else {
				hold = (ViewHold) view.getTag();
			}

			MediaVideoItem item = this.getItem(position);

			hold.content.setText(item.getQuality());
			// Both colours are set each time because a recycled row keeps whatever colour it was
			// last given.
			if (selectedIndex == position) {
				hold.content.setTextColor(context.getResources().getColor(R.color.quality_blue));
			} else {
				hold.content.setTextColor(context.getResources().getColor(R.color.white));
			}

			return view;
		}


	}

	private void changeScreenMode() {
		// Does nothing when the player disables toggling, so isFullScreen stays unchanged.
		if(!this.player.isToggleFullScreenEnable()) return;
		// Before entering full screen, the current system UI flags are saved on the player.
		if(!isFullScreen) {
			Activity activity = searchTintContextHostActivity(context);
			this.player.noFullScreenFlag= activity.getWindow().getDecorView().getSystemUiVisibility();
		}
		// isFullScreen still holds the old state here; true means the player is leaving full
		// screen.
		if (isFullScreen) {
			searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			fullScreenBtn.setImageResource(R.drawable.full_screen);
			videoQualityLabel.setVisibility(View.GONE);
			// Orientation, window flags and layout changes are queued on the activity's UI thread.
			searchTintContextHostActivity(context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (player.statusShowFlag) {
						searchTintContextHostActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
					// If the player was moved into the content layer, it is removed from its
					// current parent when that differs, then put back into orginParent.
					if (player.fullScreenAdd2WindowContentLayer == true && player.orginParent != null) {
						if (player.getParent() != null && player.orginParent != player.getParent()) {
							((ViewGroup) player.getParent()).removeView(player);
						}
						player.orginParent.addView(player);
					} else {
						// Otherwise only the height is set back to player.minHeight.
						ViewGroup.LayoutParams vp = player.getLayoutParams();
						vp.height = player.minHeight;
						player.setLayoutParams(vp);
					}
					player.postInvalidate();
				}
			});
			// Title, share and back return to the small-mode visibility from setSmallView.
			playVideoTitle.setVisibility(smallTitleVisiable);
			shareIco.setVisibility(smallTitleVisiable);
			btn_back.setVisibility(smallTitleVisiable);


			// Closes the line list and restores the saved top-bar visibility, which the centre
			// button also takes.
			this.hideAllMenu();
			player_top_control.setVisibility(this.topControlVisible);
			this.repeat_center_btn.setVisibility(this.topControlVisible);

		} else {
			shareIco.setVisibility(View.VISIBLE);
			searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			fullScreenBtn.setImageResource(R.drawable.full_screen_cancel);
			videoQualityLabel.setVisibility(View.VISIBLE);
			searchTintContextHostActivity(context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A video wider than tall goes landscape; otherwise the player stays portrait.
					if(player.getOriginalVideoWidth() > player.getOriginalVideoHeight()) {
						searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //landscape
					} else {

						// With no activity registered, the top bar is pushed below the status bar
						// by its height.
						if(activity == null) {
							ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)player_top_control.getLayoutParams();
							param.topMargin = Tools.getStatusBarHeight(context);
							player_top_control.setLayoutParams(param);
						}
						searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//portrait
					}

					searchTintContextHostActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

					// Records the current parent in orginParent, then moves the player into the
					// window's android.R.id.content, so the exit branch can return it.
					if (player.fullScreenAdd2WindowContentLayer == true) {
						if (player.getParent() != null) {
							player.orginParent = (ViewGroup) player.getParent();
							((ViewGroup) player.getParent()).removeView(player);
						}
						((ViewGroup) ((Activity) player.getContext()).getWindow().getDecorView().findViewById(android.R.id.content)).addView(player);
					} else {
						// Otherwise the player fills its parent in both dimensions.
						ViewGroup.LayoutParams vp = player.getLayoutParams();
						vp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						player.setLayoutParams(vp);
					}
					player.postInvalidate();
				}
			});
			btn_back.setVisibility(View.VISIBLE);
			playVideoTitle.setVisibility(View.VISIBLE);
			player_top_control.setVisibility(View.VISIBLE);
		}
		// The flag flips only after both branches, so each branch tests the previous state; the
		// player is then given the new state.
		isFullScreen = !isFullScreen;

		player.toggleFullScreen(isFullScreen);
	}

	/**
	 * A visible playView counts as shown even when the flag is false, as after showView, which
	 * does not set it.
	 */
	public boolean isShowControlView() {
		return this.isShowControlView || this.playView.getVisibility() == View.VISIBLE;
	}

	public void hideBottomView() {
		this.bottomLayout.setVisibility(View.GONE);
	}

	public void showBottomView() {
		this.bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only hides once the player is prepared or playing, through message 2.
	 */
	public void hideControlerView() {
		if(player.isPrepared() || player.isPlaying()) {
			this.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Hides the view and the poster at once, without the handler.
	 */
	public void hideView(){
		hidePoster();
		playView.setVisibility(View.GONE);

		isShowControlView = false;
	}

	/**
	 * Makes the view visible directly, unlike showControlerView, which also refreshes the volume
	 * and sets isShowControlView through message 12.
	 */
	public void showView() {
		this.handler.removeMessages(2);
		playView.setVisibility(View.VISIBLE);
	}

	public void showControlerView() {
		this.handler.removeMessages(2);
		this.handler.sendEmptyMessage(12);
	}
	/**
	 * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public int dpToPx(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public void showVideoTitleInfo(String title) {
		Message message = handler.obtainMessage();
		message.what = 13;
		message.obj = title;
		handler.sendMessage(message);
	}

	/**
	 * Listeners are told on the caller's thread, and the labels and bar are updated through
	 * message 14. A duration of 0 or less makes the bar and labels INVISIBLE, so their layout
	 * space is kept.
	 */
	public void updateVideoTimeLabel(int position, int duration){
		for(VideoPlayerListener vlistener:player.listhandle) vlistener.onVideoTimeUpdate(position,duration);

		Message message = handler.obtainMessage();
		message.what = 14;
		message.arg1 = position;
		message.arg2 = duration;
		handler.sendMessage(message);

		if(duration > 0) {
			playProgressBar.setVisibility(View.VISIBLE);
			currentTimeLabel.setVisibility(View.VISIBLE);
			durationTimeLabel.setVisibility(View.VISIBLE);
		} else {
			playProgressBar.setVisibility(View.INVISIBLE);
			currentTimeLabel.setVisibility(View.INVISIBLE);
			durationTimeLabel.setVisibility(View.INVISIBLE);
		}
	}

	public void showPlayButtonView() {
		this.handler.sendEmptyMessage(3);
	}
	public void showPauseButtonView(){
		this.handler.sendEmptyMessage(4);
	}

	public void showReplayBtn() {
		this.handler.sendEmptyMessage(16);
	}

	/**
	 * Message 21 applies the same visibility to both the full-screen and the back buttons.
	 */
	public void setFullScreenBtnVisible(int visibility) {
		Message message = handler.obtainMessage();
		message.what = 21;
		message.arg1 = visibility;
		handler.sendMessage(message);
	}

	public void resume_button_playstatus() {
		Message message = handler.obtainMessage();
		message.what = 31;
		handler.sendMessage(message);
	}

	public boolean seekbarEnable() {
		return seekbarEnable;
	}

	public void setSeeBarEnable(boolean enable) {
		playProgressBar.setEnabled(enable);
	}

	/**
	 * Keeps len - 1 characters and adds "..."; "abcdefgh" with len 5 gives "abcd...".
	 */
	protected  String  formatString(String str, int len) {
		if(str.length() > len) {
			return str.substring(0, len -1 ) + "...";
		}
		return str;
	}

	public void hideReplayAction() {
		this.handler.sendEmptyMessage(22);
	}

	public void setPoster(String url, Drawable drawable) {
		this.poster.setVisibility(View.VISIBLE);
		poster.load(url, drawable);
	}

	public void hidePoster() {
		poster.setVisibility(View.GONE);
	}
	public void showPoster() {
		poster.setVisibility(View.VISIBLE);
	}

	public void setPosterClickListener(View.OnClickListener onClickListener) {
		poster.setOnClickListener(onClickListener);
	}

	public void setVisibility(int visibility) {
		playView.setVisibility(visibility);
	}

	private View findViewById(int id) {
		return this.playView.findViewById(id);
	}

	/**
	 * Any argument below 0 leaves that margin unchanged; (-1, 20, -1, -1) changes only the top
	 * margin.
	 */
	public void setTitleMargin(int left, int top,int right, int bottom) {
		ViewGroup.MarginLayoutParams mLayoutParadms = (ViewGroup.MarginLayoutParams)playVideoTitle.getLayoutParams();
		if(top > -1)
			mLayoutParadms.topMargin = top;
		if(bottom > -1)
			mLayoutParadms.bottomMargin = bottom;
		if(left > -1) {
			mLayoutParadms.setMarginStart(left);
		}
		if(right > -1) {
			mLayoutParadms.setMarginEnd(right);
		}
		playVideoTitle.setLayoutParams(mLayoutParadms);
	}

	/**
	 * Saved so that changeScreenMode applies it again when full screen is left.
	 */
	public void setSmallView(int smallTitleVisiable) {
		this.smallTitleVisiable = smallTitleVisiable;
		playVideoTitle.setVisibility(smallTitleVisiable);
		shareIco.setVisibility(smallTitleVisiable);
		btn_back.setVisibility(smallTitleVisiable);
	}

	/**
	 * Bound to the main looper, so every message code runs on the UI thread, whichever thread sent
	 * it.
	 */
	@SuppressLint("HandlerLeak")
	private class MessageHandle extends Handler {
		public MessageHandle() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 7: // volume
					changeVolume(msg.arg1);
					break;
				case 30: // brightness
					changeBrightness(msg.arg1);
					break;
				// Toggles like case 1. After the toggle, isFullScreen holds the new state: leaving
				// full screen closes the list, while entering it finishes the activity set by
				// setBackBtnActivity, if any.
				case 32: //Full Screen状态中的返回按钮
					if(screenChangeListener != null)  {
						screenChangeListener.onChange();
					}

					changeScreenMode();
					if(!isFullScreen) {
						hideQualityList();
					} else {
						if(activity != null) {
							activity.finish();
						}
					}
					break;
				case 1: // toggle full screen
					if(screenChangeListener != null)  {
						screenChangeListener.onChange();
					}
					changeScreenMode();
					if(!isFullScreen) {
						hideQualityList();
					}
					break;
				case 12: // show control view
					refreshVolume();
					playView.setVisibility(View.VISIBLE);
					isShowControlView = true;
					break;
				case 13: // title
					String title = (String) msg.obj;
					playVideoTitle.setText(title);
					break;
				// Closes one layer per message: first the line list, else the sound/light view,
				// and only otherwise the whole control view. The return skips the flag reset that
				// follows the other two branches.
				case 2: // hide control view
					if(isShowQualityList) { //if show the menu ,only hide the quality list.
						hideQualityList();
					} else if(isShowMoreView) { //if Show SoundAndLight,only hide the SoundAndLight
						screenSLViewControl.hide();
					} else {
						isShowControlView = false;
						playView.setVisibility(View.GONE);
						return;
					}

					isShowControlView = false;
					break;
				case 14: // time label update
					int position = msg.arg1;
					int duration = msg.arg2;
					// The max is set before the progress so the SeekBar does not clamp the new
					// progress to the old max. A negative position shows as 0, so -500 with a
					// duration of 60000 sets progress 0 and shows 0 in the label.
					playProgressBar.setMax(duration);

					if(position < 0) position = 0;

					playProgressBar.setProgress(position);
					currentTimeLabel.setText(Tools.convertTimeFormat(position, timeLableShowHour));
					durationTimeLabel.setText(Tools.convertTimeFormat(duration, timeLableShowHour));
					break;
				case 3: // play
					// After completion, playback starts again with ChangeQuality at 0 and the
					// loading view shown; in every case the stop_center icon is set.
					if(player.isComplete()) {
						player.showLoadingView();
						player.ChangeQuality=0;
						player.play();
					}
					setPlayingButtonStatus();
					break;
				case 31: // playing
					setPlayingButtonStatus();
					break;
				case 4: // pause
					setPauseButtonStatus();
					break;
				case 21: // full screen button visibility
					fullScreenBtn.setVisibility(msg.arg1);
					btn_back.setVisibility(msg.arg1);
					break;
				// On a replay, the poster is shown and the centre button shows play_center.
				case 16: // replay
					poster.setVisibility(View.VISIBLE);
					setPauseButtonStatus();
					break;
				case 22: // hide replay
					setPlayingButtonStatus();
					break;
				case 23: // refresh line list
					// Redraws the rows and then shows the selected line's quality. The count check
					// keeps an empty list from reaching getItem.
					adaptor.notifyDataSetChanged();

					if(adaptor.getCount() > 0) {
						videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
					}
					break;
			}
		}
	}

	/**
	 * The pause path notifies listeners, marks the pause as manual, clears begin and pauses the
	 * player. The play path hides the poster, shows the controls, clears the pause flags, hides
	 * the ad, lets the player check wifi before playing, notifies listeners, queues a hide after
	 * HIDE_DELAY and posts message 3.
	 */
	public void togglePlayHandle() {

		if(player.isPlaying()) {
			pause();
			player.isHandModePause = true;
			player.begin = false;
			player.pause();
			isPause = true;
		} else {
			hidePoster();
			showControlerView();
			isPause = false;
			player. isBeforeChangeQualitPause = false;
			player.isHandModePause = false;
			player.hideAdvertiseView();
			player.checkWifiAndPlay();
			this.resume();
			this.handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
			showPlayButtonView();
		}
	}

	/**
	 * Both broadcasts pass player.currentMediaIndex to every listener in player.listhandle.
	 */
	public void pause(){
		for(VideoPlayerListener vlistener:player.listhandle) vlistener.onpause(player.currentMediaIndex);
	}
	public void resume(){
		for(VideoPlayerListener vlistener:player.listhandle) vlistener.onResume(player.currentMediaIndex);
	}

	/**
	 * Dispatches by comparing the clicked view with each field; a view not matched here is
	 * ignored.
	 */
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.equals(fullScreenBtn)){
				toggleFullScreen();
			} else if(v.equals(btn_back)) {
				toggleBacBtn();
			} else if(v.equals(videoQualityLabel)) {
				// The old flag is read first because hideShow clears it. When the list is open,
				// hideShow sets it GONE, so hideQualityList finds nothing visible to animate and
				// the flag ends false. When the list is closed, showQuatlityList opens it and the
				// flag ends true.
				boolean wasShowQualityList = isShowQualityList;
				hideShow();
				if(wasShowQualityList) {
					hideQualityList();
				} else {
					showQuatlityList();
				}

				isShowQualityList = !wasShowQualityList;
			} else if(v.equals(repeat_center_btn)) {
				togglePlayHandle();
			} else if (v.equals(shareIco)) {
				// Nothing happens when no ShareListener is set; otherwise the listener receives
				// the current full-screen state.
				if(shareListener != null) {
					shareListener.share(isFullScreen);
				}
			}
		}
	}
}
