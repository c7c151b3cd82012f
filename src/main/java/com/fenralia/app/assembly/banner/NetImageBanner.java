/*
 * Shows a horizontally paged, self-advancing image banner with dots, a "current/total" counter and
 * a caption. Callers add items with addItem, may set the title mode with setTitlePosition, then
 * call updateLayout. updateLayout builds the dots, pads the list for endless looping, installs the
 * adapter and starts the timer. Timing runs through a Handler whose what-0 messages carry the
 * target page in arg1, or -1 to only reschedule. Touch, page-selection and attach/detach callbacks
 * cancel and requeue these messages. mItems is shared by the adapter, the dots and the click
 * mapping, and cleanAll empties both items and dots before a refill.
 */
package com.fenralia.app.assembly.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BlurTransformation;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The banner listens to its own pager, so onPageSelected keeps the dots, counter and caption in
 * step and turns the looping padding pages into jumps.
 */
public class NetImageBanner extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * inflate never looks this up, so it stays null unless assigned from outside; every use is
     * null-checked, as with mJxTitleText and textDesc_top.
     */
    public View topLabelLayout;
    protected RelativeLayout mContainer;
    protected Context mContext = null;
    /**
     * Page counter text; when it is GONE, setPoint controls whether the dots are shown instead.
     */
    public TextView currentImage;
    public TextView mJxTitleText;
    public View bottomLabelLayout;
    /**
     * Title layout mode read by updateLayout and onPageSelected: 0 puts the caption at the bottom
     * over a gradient, 1 uses the top label, 6 uses mJxTitleText, 2 hides all labels; any other
     * value changes none of them.
     */
    public int position = 0;
    public float DefaultDelta = 9f / 16;
    /**
     * 180dp in pixels, e.g. 540 at density 3, applied by updateLayoutParam; field initializers run
     * after the LinearLayout constructor, so getContext already works here.
     */
    public int defaultHeight = dip2px(getContext(), 180);
    /**
     * One dot per real item; it is built before padding, so its size is the real count even in
     * loop mode.
     */
    private ArrayList<ImageView> mHotPoint = null;
    protected ViewPager mViewPager = null;
    public TextView textDesc = null;
    public TextView textDesc_top = null;
    public ViewGroup dotContainer = null;
    /**
     * False while a finger is down or moving; together with mDragged it decides whether MyHandler
     * queues the next switch.
     */
    protected boolean mIsContinue = true;

    /**
     * index is the real item position with padding removed; the adapter's click handler passes
     * null as item.
     */
    public static interface OnItemClickListener {

        void onClick(NetImageBanner banner, int index, Object item);

    }

    @Override
    public String toString() {
        return "NetImageBanner [switchInterval=" + switchInterval + "]";
    }

    public class ImageItem {

        public NetImageView image;
        public CharSequence title;
        public Object tag;

        public ImageItem(NetImageView image, CharSequence title, Object tag) {

            this.image = image;
            this.title = title;
            this.tag = tag;
        }

    }

    protected AtomicInteger what = new AtomicInteger(0);
    /**
     * Set by any pager scroll-state change, including those from automatic switches, and cleared
     * only on ACTION_DOWN.
     */
    private boolean mDragged = false; //是否手动拖动

    /**
     * Delay in milliseconds for every queued switch message, including restarts after touch
     * release and reattach.
     */
    public int switchInterval = 5000;//默认5秒切换一次图片
    /**
     * Also tints the focused dot in setPoint and colors the counter's first character.
     */
    public int currentFocusItemColor = Color.RED;//当前焦点图片描述字的颜色
    public boolean autoInflate = true;
    /**
     * Makes inflate run at most once.
     */
    boolean initilized = false;
    /**
     * With more than one item this adds copies at both ends so swiping wraps around, and shifts
     * pager indexes by one for dots and clicks.
     */
    public boolean allowLoopTouch = true;
    /**
     * Every path that starts the timer (updateLayout, setPoint, touch release, reattach) checks
     * this flag first.
     */
    public boolean autoSwitch = true;

    /**
     * mContext is set before inflate runs, because inflate needs it to get the inflater.
     */
    public NetImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mContext = context;
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.NetImageBanner);

        if (ty != null) {
            autoInflate = ty.getBoolean(R.styleable.NetImageBanner_autoInflate, true);
            ty.recycle();
        }

        if (autoInflate) {
            inflate();
        }
    }

    /**
     * Passes null attrs, so autoInflate keeps its default true and the layout always inflates.
     */
    public NetImageBanner(Context context) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * attrs, defStyle and defStyleRes are dropped, so any XML autoInflate value is ignored and the
     * layout always inflates.
     */
    public NetImageBanner(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * Like the four-argument form, attrs and defStyle are dropped and the layout always inflates.
     */
    public NetImageBanner(Context context, AttributeSet attrs, int defStyle) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * Subclasses may return another layout, but inflate looks up bottomLabelLayout, viewPager,
     * textDesc, dotContainer, container and currentImage in it.
     */
    public int getResLayout() {
        return R.layout.lib_image_banner;
    }

    public void inflate() {
        //防止多次inflate
        if (initilized) return;
        initilized = true;

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(getResLayout(), this);

        bottomLabelLayout = this.findViewById(R.id.bottomLabelLayout);

        // The label strip is 20% of screen width, e.g. 216px on a 1080px-wide screen.
        bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);

        bottomLabelLayout.requestLayout();

        mViewPager = this.findViewById(R.id.viewPager);
        // Keeps up to five pages on each side attached, so their prebuilt image views stay in the
        // pager.
        mViewPager.setOffscreenPageLimit(5);
        textDesc = this.findViewById(R.id.textDesc);
        dotContainer = this.findViewById(R.id.dotContainer);
        // The handler only exists after this point, and every timer path uses it, so inflate must
        // run before updateLayout.
        mViewHandler = new MyHandler(mViewPager);
        mContainer = this.findViewById(R.id.container);
        currentImage = this.findViewById(R.id.currentImage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching drops the queued switches, so a banner that was already set up starts its
        // timer again here.
        if (autoSwitch && mViewHandler != null && mViewPager.getAdapter() != null && !mViewHandler.hasMessages(0)) {
            Message msg = mViewHandler.obtainMessage();
            // arg1 of -1 makes MyHandler skip the move on this tick and only schedule the next
            // one.
            msg.arg1 = -1;
            msg.what = 0;
            mViewHandler.sendMessageDelayed(msg, switchInterval);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all pending switches so none fire while the banner is off screen.
        if (mViewHandler != null) mViewHandler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        }
    }

    /**
     * Stops switching, drops the image reference of each item currently showing a drawable, then
     * resets items, dots and adapter through cleanAll.
     */
    protected void clearCache() {

        if (mViewHandler != null) mViewHandler.removeMessages(0);
        if (mItems != null) {
            for (ImageItem ii : mItems) {
                if (ii.image != null) {
                    if (ii.image.getDrawable() != null) {
                        ((BitmapDrawable) (ii.image.getDrawable())).getBitmap();
                        ii.image = null;
                    }
                }
            }
        }
        cleanAll();
        isFirst = true;
        System.gc();
    }

    /**
     * Adds one dot per item currently in mItems, so it must run before padding; it does not remove
     * earlier dots. The first dot is tinted with DefaultBgUtil's color, while later focus changes
     * in setPoint use currentFocusItemColor.
     */
    protected void initPoint() {
        mHotPoint = new ArrayList<ImageView>();
        for (int i = 0; i < mItems.size(); i++) {
            ImageView point = new ImageView(getContext());
            if (i == 0) {
                Drawable selected = getBannerDotFocusDrawable();
                if (selected == null) {
                    selected = Utility.tintDrawable(DefaultBgUtil.getTintColor(getContext()),
                            ContextCompat.getDrawable(getContext(), getBannerDotFocusRes()));
                }
                point.setImageDrawable(selected);
                onSelected(point, true);
            } else {
                Drawable normal = getBannerDotNormalDrawable();
                if (normal == null) {
                    normal = ContextCompat.getDrawable(getContext(), getBannerDotNormalRes());
                }
                point.setImageDrawable(normal);
                onUnSelected(point, true);
            }
            dotContainer.addView(point);
            mHotPoint.add(point);
        }
    }

    /**
     * Consulted only by setPoint, not by initPoint.
     */
    protected boolean needTintFocustDotColor() {
        return true;
    }

    protected int getBannerDotFocusRes() {
        return R.drawable.lib_banner_dot_focus;
    }

    /**
     * Subclass hook; a non-null result replaces the resource drawable and skips tinting.
     */
    protected Drawable getBannerDotFocusDrawable() {
        return null;
    }

    protected Drawable getBannerDotNormalDrawable() {
        return null;
    }

    protected int getBannerDotNormalRes() {
        return R.drawable.lib_banner_dot_normal;
    }

    /**
     * Subclass hooks; justUpdateUI is true when called from initPoint and false from setPoint.
     */
    public void onSelected(View view, boolean justUpdateUI) {
    }

    public void onUnSelected(View view, boolean justUpdateUI) {
    }

    /**
     * Adding 0.5 before truncation rounds to nearest: 3dp at density 2.625 gives 7.875 + 0.5 =
     * 8.375, so 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void addItem(String imageUri, CharSequence title) {

        addItem(imageUri, title, 0);
    }

    /**
     * Builds the page view now, but it only appears after updateLayout installs the adapter.
     */
    public void addItem(String imageUri, CharSequence title, int defaultRes) {
        if (mItems == null) return;
        NetImageView imageView = new NetImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT));
        // A defaultRes of zero or less falls back to the stock thumbnail; it is stored on the view
        // so loop padding copies can reuse it.
        if (defaultRes > 0) {
            imageView.defaultRes = defaultRes;
            imageView.setImageResource(defaultRes);
        } else {
            imageView.defaultRes = R.drawable.default_thumbnail_banner;
            imageView.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(imageUri)) {
            setBg(imageView, imageUri);
            // The URL is built for the screen width with 0 passed as height, the same form setBg
            // and the adapter use.
            imageView.load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, imageUri));
        }
        mItems.add(new ImageItem(imageView, title, null));
    }

    /**
     * Same as the resource variant, but keeps the placeholder drawable on the view so padding
     * copies can clone it.
     */
    public void addItem(String imageUri, CharSequence title, Drawable defaultDrawable) {
        if (mItems == null) return;
        NetImageView imageView = new NetImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT));
        if (defaultDrawable != null) {
            imageView.defaultDrawable = defaultDrawable;
            imageView.setImageDrawable(defaultDrawable);
        } else {
            imageView.defaultRes = R.drawable.default_thumbnail_banner;
            imageView.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(imageUri)) {
            setBg(imageView, imageUri);
            imageView.load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, imageUri));
        }
        mItems.add(new ImageItem(imageView, title, null));
    }

    public void addItem(Drawable defaultDrawable, CharSequence title) {
        addItem(null, title, defaultDrawable);
    }

    public void addItem(int defaultRes, CharSequence title) {
        addItem(null, title, defaultRes);
    }

    /**
     * mItems is the same list the adapter holds, so after clearing it notifyDataSetChanged reports
     * zero pages; errors inside the try are printed, not thrown.
     */
    public void cleanAll() {

        mViewPager.removeAllViews();
        try {

            if (mViewHandler != null) mViewHandler.removeMessages(0);
            if (mItems != null) mItems.clear();
            if (dotContainer != null) dotContainer.removeAllViews();
            if (bannerPagerAdapter != null) bannerPagerAdapter.notifyDataSetChanged();


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Returns the live list, which in loop mode includes the two padding copies.
     */
    public List<ImageItem> getItems() {
        return mItems;
    }

    /**
     * Only sets the height field; it takes effect on the next layout pass.
     */
    public void updateLayoutParam() {

        mContainer.getLayoutParams().height = defaultHeight;
        mContainer.getLayoutParams();

    }

    /**
     * Needs inflate and added items first; with no items it returns before touching dots, adapter
     * or timer.
     */
    public void updateLayout() {

        if (mItems == null || mItems.size() == 0) return;

        if (mItems.size() > 0) {
            updateLayoutParam();
        }


        if (position == 1) {

            bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(VISIBLE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(GONE);
        } else if (position == 0) {
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(GONE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(GONE);

            // Restores the 20%-of-width height, as in inflate.
            bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);
            bottomLabelLayout.requestLayout();
            Drawable result = getResources().getDrawable(R.drawable.banner_text_gradientbg);
            bottomLabelLayout.setBackground(result);

        } else if (position == 6) {
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(GONE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(VISIBLE);
            bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (position == 2) {
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(GONE);
            if (bottomLabelLayout != null)
                bottomLabelLayout.setVisibility(GONE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(GONE);
        }


        // Dots are built before padding so their count matches the real items.
        initPoint();
        if (mItems.size() > 1 && allowLoopTouch) {
            initPagerExtraPrev_End();
        }
        // A later call reuses the adapter and points it at the current list.
        if (bannerPagerAdapter == null) {
            bannerPagerAdapter = new AdvAdapter(mItems);
        } else {
            bannerPagerAdapter.views = mItems;
        }

        if (position == 1) {

            if (textDesc_top != null)
                textDesc_top.setText(mItems.get(0).title);

        } else if (position == 0) {

            textDesc.setText(mItems.get(0).title);

        } else if (position == 6) {

            if (mJxTitleText != null) {
                mJxTitleText.setText(mItems.get(0).title);
            }

        }
        mViewPager.setAdapter(bannerPagerAdapter);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);

        // Every touch event cancels queued switches; release queues a -1 message so auto play
        // resumes one full interval later. Returning false lets the pager still scroll.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mViewHandler.removeMessages(0);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDragged = false;
                        mIsContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mIsContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoSwitch) {
                            Message msg = mViewHandler.obtainMessage();
                            msg.arg1 = -1;
                            msg.what = 0;
                            mViewHandler.sendMessageDelayed(msg, switchInterval);
                        }

                        mIsContinue = true;
                        break;
                    default:
                        mIsContinue = true;
                        break;
                }
                return false;
            }

        });


        // In loop mode page 1 is the real first item, and setPoint maps it to dot 0.
        if (mItems.size() > 1 && allowLoopTouch) {
            mViewPager.setCurrentItem(1);
            setPoint();
            if (autoSwitch) {
                Message msg = mViewHandler.obtainMessage();
                msg.arg1 = mViewPager.getCurrentItem() + 1;
                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }

        } else {
            // With one item or looping off the banner starts at 0; with a single page ViewPager
            // clamps the queued target 1 back to 0.
            mViewPager.setCurrentItem(0);
            setPoint();
            if (autoSwitch) {
                Message msg = mViewHandler.obtainMessage();
                msg.arg1 = mViewPager.getCurrentItem() + 1;
                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }

        }
    }

    // 在首尾各补一张图，用于循环滑动
    protected void initPagerExtraPrev_End() {
        // Example: items A,B,C become C',A,B,C,A' with size 5; C' is built from the last item and
        // A' from the first.
        NetImageView sourceImage = mItems.get(mItems.size() - 1).image;
        NetImageView imageView = new NetImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (sourceImage.defaultDrawable != null) {
            // newDrawable gives the copy its own drawable instance built from the source's
            // constant state.
            imageView.setImageDrawable(sourceImage.defaultDrawable.getConstantState().newDrawable());
        } else if (sourceImage.defaultRes > 0) {
            imageView.setImageResource(sourceImage.defaultRes);
        } else
            imageView.setImageResource(R.drawable.default_thumbnail_banner);
        if (!TextUtils.isEmpty(sourceImage.imageUrl)) {
            setBg(imageView, sourceImage.imageUrl);
            imageView.load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, sourceImage.imageUrl));
        }

        ImageItem item0 = new ImageItem(imageView, mItems.get(mItems.size() - 1).title, null);
        sourceImage = mItems.get(0).image;
        imageView = new NetImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (sourceImage.defaultDrawable != null) {
            imageView.setImageDrawable(sourceImage.defaultDrawable.getConstantState().newDrawable());
        } else if (sourceImage.defaultRes > 0) {
            imageView.setImageResource(sourceImage.defaultRes);
        } else {
            imageView.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(sourceImage.imageUrl)) {
            setBg(imageView, sourceImage.imageUrl);
            imageView.load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, sourceImage.imageUrl));
        }

        ImageItem itemLast = new ImageItem(imageView, mItems.get(0).title, null);

        // Prepending first and then appending keeps both copies at the ends; mItems.size() grows
        // by two.
        mItems.add(0, item0);
        mItems.add(itemLast);
    }

    /**
     * Maps the pager index to a dot. In loop mode it subtracts one, so page 2 selects dot 1;
     * padding pages give -1 or the real count, match no dot, and leave the counter unchanged until
     * the jump.
     */
    protected void setPoint() {

        int pos = mViewPager.getCurrentItem();

        if (mItems.size() > 1 && allowLoopTouch) {
            pos--;
            // Each call in loop mode replaces the queued switches with one to the next pager index.
            if (autoSwitch) {
                mViewHandler.removeMessages(0);
                Message msg = mViewHandler.obtainMessage();
                msg.arg1 = mViewPager.getCurrentItem() + 1;
                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }

        }


        for (int i = 0; i < mHotPoint.size(); i++) {
            ImageView point = mHotPoint.get(i);
            if (i == pos) {
                Drawable selected = getBannerDotFocusDrawable();
                if (selected == null) {
                    selected = ContextCompat.getDrawable(getContext(), getBannerDotFocusRes());
                    if (needTintFocustDotColor()) {
                        selected = Utility.tintDrawable(currentFocusItemColor, selected);
                    }
                }
                onSelected(point, false);
                point.setImageDrawable(selected);
                setCurrentPicDes(pos);
            } else {
                onUnSelected(point, false);
                Drawable normal = getBannerDotNormalDrawable();
                if (normal == null) {
                    normal = ContextCompat.getDrawable(getContext(), getBannerDotNormalRes());
                }
                point.setImageDrawable(normal);
            }
        }
        requestLayout();
        invalidate();
        // Dots are shown only while the counter is hidden, and only when there is more than one
        // item.
        if (currentImage.getVisibility() == View.GONE) {
            if (mItems.size() > 1) {
                dotContainer.setVisibility(VISIBLE);
            } else {
                dotContainer.setVisibility(GONE);
            }
        }
    }

    //显示“当前/总数”的页码文字
    protected void setCurrentPicDes(int position) {
        // Builds "n/total": position 1 with 5 dots gives "2/5". The spans cover index 0 to 1, so
        // only the first character gets the color and the 18sp size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, getResources().getDisplayMetrics());
        SpannableString ss = new SpannableString((position + 1) + "/" + mHotPoint.size());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(currentFocusItemColor);
        ss.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        ss.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentImage.setText(ss);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state, including settling after an automatic switch, marks the pager as dragged.
        mDragged = true;

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * index is a pager index, including padding; any failure is ignored.
     */
    protected void loadCurrentIndexImg(int index) {
        try {
            NetImageView currentImageView = mItems.get(index).image;
            currentImageView.requestLayout();
            currentImageView.invalidate();

        } catch (Exception e) {
        }
    }

    boolean isFirst = true;


    @Override
    public void onPageSelected(int pos) {

        loadCurrentIndexImg(pos);
        if (mItems.size() > 1 && allowLoopTouch) {
            // The start pad jumps to size-2, the real last item, e.g. page 3 when size is 5.
            // Queued switches are cleared so the timer cannot move the pager during the 50 ms
            // wait, and setPoint requeues after the jump.
            if (pos < 1) {
                int postion = mItems.size() - 2;
                mViewHandler.removeMessages(0);
                new	Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(postion, false);
                        setPoint();
                    }
                }, 50);

            } else if (pos >= mItems.size() - 1) {
                mViewHandler.removeMessages(0);
                new	Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(1, false);
                        setPoint();
                    }
                }, 50);
                pos = 1;
            } else {
                setPoint();
            }
        } else {
            setPoint();
        }

        // Padding copies carry the same titles as their sources, so page 0 shows the last item's
        // title before the jump.
        if (position == 1) {

            if (textDesc_top != null) {
                textDesc_top.setText(mItems.get(pos).title);
            }

        } else if (position == 0) {
            textDesc.setText(mItems.get(pos).title);
        } else if (position == 6) {
            if (mJxTitleText != null) {
                mJxTitleText.setText(mItems.get(pos).title);
            }

        }


    }

    /**
     * Loads a blurred 100x100 bitmap of the same sized URL and sets it as the view's background,
     * so it shows around a FIT_CENTER image that does not fill the page.
     */
    private void setBg(ImageView imageView, String url) {
        Drawable error = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        RequestOptions options = new RequestOptions()
                .transform(new BlurTransformation(getContext()))
                .placeholder(error).override(100, 100);

        Glide.with(getContext())
                .asBitmap()//强制以callback返回Bitmap
                .load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, url))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        imageView.setBackground(drawable);
                    }
                });
    }

    /**
     * Pages are the prebuilt views stored in the item list; views is the same list object as
     * mItems.
     */
    protected final class AdvAdapter extends PagerAdapter {

        protected List<ImageItem> views = null;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the image view itself as the key.
            return view == object;
        }

        public AdvAdapter(List<ImageItem> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            try {

                ((ViewPager) container).removeView(views.get(position).image);

            } catch (Exception x) {
            }

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so nothing is restored.
            return null;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View container) {

        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each instantiation restarts the blurred background and the image load from the
            // view's stored imageUrl.
            NetImageView imageView = views.get(position).image;

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setBg(imageView, imageView.imageUrl);

            imageView.load(FunKt.createNewUrl(getContext(), getResources().getDisplayMetrics().widthPixels, 0, imageView.imageUrl));
            imageView.postInvalidate();
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In loop mode the padding offset is removed, so page 2 reports index 1; the
                    // index is clamped to 0, and exceptions are caught, so with no listener set a
                    // click does nothing.
                    int index = position;

                    if (mItems.size() > 1 && allowLoopTouch) {
                        index--;
                    }
                    try {
                        if (index < 0) index = 0;
                        mListener.onClick(NetImageBanner.this, index, null);
                    } catch (Exception x) {
                    }


                }
            });

            try {
                // A View can have only one parent and addView would throw IllegalStateException,
                // so the view is first detached from any earlier container.
                ViewParent parent = imageView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(imageView);
                }

                container.addView(imageView);

            } catch (Exception x) {
            }
            imageView.requestLayout();
            imageView.invalidate();
            return imageView;
        }


    }

    /**
     * Takes effect at the next updateLayout or onPageSelected.
     */
    public void setTitlePosition(int postion) {
        this.position = postion;
    }

    /**
     * Stays null until inflate creates it.
     */
    protected Handler mViewHandler = null;

    /**
     * Each what-0 message may move the pager, then may queue the next message.
     */
    @SuppressLint("HandlerLeak")
    protected class MyHandler extends Handler {

        /**
         * Inside this class mViewPager is this weak reference, not the outer field.
         */
        WeakReference<ViewPager> mViewPager;

        MyHandler(ViewPager mViewPager) {
            this.mViewPager = new WeakReference<ViewPager>(mViewPager);
        }

        @Override
        public void handleMessage(Message msg) {


            // A -1 tick skips the move and only reschedules.
            if (msg.arg1 >= 0) {
                ViewPager pager = mViewPager.get();
                pager.setCurrentItem(msg.arg1);
            }

            // The next tick is queued unless a drag happened and the finger is still down.
            if (!mDragged || mIsContinue) {

                final Message msgx = mViewHandler.obtainMessage();
                if (allowLoopTouch) {
                    // In loop mode the next index may be a padding page; onPageSelected then turns
                    // it into a jump.
                    msgx.arg1 = mViewPager.get().getCurrentItem() + 1;//current index plus one exactly is next index
                } else {
                    // Without looping the banner wraps: with 3 items, page 2 is followed by page
                    // 0.
                    if (mViewPager.get().getCurrentItem() >= mItems.size() - 1) {
                        msgx.arg1 = 0;
                    } else {
                        msgx.arg1 = mViewPager.get().getCurrentItem() + 1;//current index plus one exactly is next index
                    }
                }
                msgx.what = 0;
                mViewHandler.sendMessageDelayed(msgx, switchInterval);
            }
            super.handleMessage(msg);
        }
    }


    protected OnItemClickListener mListener = null;
    /**
     * This list is shared by the adapter, the dots and the click mapping; in loop mode it also
     * holds the padding copies at both ends.
     */
    protected ArrayList<ImageItem> mItems = new ArrayList<ImageItem>();
    /**
     * The adapter is created by the first updateLayout and reused afterwards.
     */
    AdvAdapter bannerPagerAdapter;

}
