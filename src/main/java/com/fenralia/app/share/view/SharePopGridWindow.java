/*
 * Full-screen share dialog that lists share targets in a RecyclerView: a five-column grid in
 * portrait, a horizontal row when the activity requests landscape. The constructor inflates the
 * content, clears fitsSystemWindows on its ancestors, and wires up the grid, dismiss-on-touch and
 * the cancel button; onCreate then stretches the window and makes the status bar transparent.
 * Callers fill the items with setShareGridAdaptorData, register a listener with
 * setShareGirdListener and open the dialog with show(Activity). An item tap goes from the
 * adapter's click handler to onItemClick, which dismisses the dialog when clickDismiss is set and
 * then forwards the tap to the listener with a null AdapterView.
 */
package com.fenralia.app.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenralia.app.share.R;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

import java.util.List;

public class SharePopGridWindow extends Dialog implements AdapterView.OnItemClickListener {
    public RecyclerView shareGrid;
    private Context mContext;
    /**
     * When true, the dialog closes before the listener is told of a tap.
     */
    public boolean clickDismiss = true;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    public View contentView;
    public AdapterView.OnItemClickListener listener;
    public GridAdaptor adaptor;

    public TextView cancel;

    public SharePopGridWindow(Context context) {
        this(context, R.style.AppfacShareProgressDialogStyle);
    }

    public SharePopGridWindow(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // A subclass can swap the layout by overriding getResLayoutId, but that layout must still
        // contain the shareGrid and cancel views looked up below.
        contentView = LayoutInflater.from(context).inflate(getResLayoutId(), null);
        setContentView(contentView);
        setFit(contentView);
        shareGrid = contentView.findViewById(R.id.shareGrid);
        // Both managers are created once here; show switches between them according to
        // orientation.
        gridLayoutManager = new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        shareGrid.setLayoutManager(gridLayoutManager);
        adaptor = new GridAdaptor();
        shareGrid.setAdapter(adaptor);

        // Touches that no child consumes, such as taps on the empty area around the panel, reach
        // this listener. Each is handed to the view's own handler, and the dialog closes on the
        // first such event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean result = contentView.onTouchEvent(motionEvent);
                dismiss();
                return result;
            }
        });
        cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses Dialog.cancel, so any cancel listener fires before the dialog is dismissed.
                SharePopGridWindow.this.cancel();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Matching the screen in both directions lets the content view receive taps outside
            // the visible panel, which the touch listener turns into dismissal.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.getWindow().setAttributes(params);
            setTranslucentStatus();
        }
    }

    protected void setTranslucentStatus() {
        // On Lollipop and later the window draws the system bar background and sets it
        // transparent; older versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Subclasses can return true to make the content's ancestors fit system windows.
     */
    protected boolean getFitSystemWindow() {
        return false;
    }

    /**
     * Walks from the view's parent up to, but not including, the decor view, applying
     * getFitSystemWindow to each; the view itself is left as it is. This relies on setContentView
     * having already attached the view under the decor view.
     */
    protected void setFit(View view) {
        while (view.getParent() != getWindow().getDecorView()) {
            view = ((View) view.getParent());
            view.setFitsSystemWindows(getFitSystemWindow());
        }
    }

    public int getResLayoutId() {
        return R.layout.layout_gridstyle_sharewin;
    }


    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(Activity context) {
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts; sensor or unspecified
        // orientations get the grid.
        if (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            shareGrid.setLayoutManager(linearLayoutManager);
        } else {
            shareGrid.setLayoutManager(gridLayoutManager);
            if (ShareGridDataUtil.isNavigationBarExist(context)) {//判断是否有虚拟按键
                int navigationBarHeight = ImmersionBar.getNavigationBarHeight(context);//获取虚拟键的高度
                // Raising cancel by the navigation bar height keeps it above on-screen keys; the
                // margin stays set for later shows.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cancel.getLayoutParams();
                marginLayoutParams.bottomMargin = navigationBarHeight;
                cancel.setLayoutParams(marginLayoutParams);
            }
        }
        super.show();
    }

    public void setShareGridAdaptorData(List<ShareGridItem> list) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every row.
        adaptor.gridItemList = list;
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (clickDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onItemClick(adapterView, view, position, id);
        }
    }

    /**
     * Binds ShareGridItem icons and labels, and routes row clicks back to the dialog's
     * onItemClick.
     */
    protected class GridAdaptor extends RecyclerView.Adapter {
        public List<ShareGridItem> gridItemList = null;

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no items until data is set.
            if (gridItemList == null) return 0;
            return gridItemList.size();
        }

        public ShareGridItem getItem(int position) {
            if (gridItemList == null) return null;
            return gridItemList.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the item root's layout_ attributes. The click
            // handler reads the position that onBindViewHolder stored in the tag. getItemId is not
            // overridden, so it yields RecyclerView.NO_ID. Any exception is printed rather than
            // thrown.
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sharegrid_itemmodule, null));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = (int) v.getTag(R.id.share_item_rcy);
                        SharePopGridWindow.this.onItemClick(null, v, position, getItemId(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The bound position is stored so the click handler can report which item was tapped.
            holder.itemView.setTag(R.id.share_item_rcy, position);
            viewHolder.shareGridItemImg.setImageResource(getItem(position).resId);
            viewHolder.shareGirdItemTxt.setText(getItem(position).label);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView shareGridItemImg;
            TextView shareGirdItemTxt;
            BadgeView badgeView;

            public ViewHolder(View itemView) {
                super(itemView);
                shareGridItemImg = itemView.findViewById(R.id.shareGridItemImg);
                shareGirdItemTxt = itemView.findViewById(R.id.shareGirdItemTxt);
                badgeView = new BadgeView(mContext);
            }
        }
    }

}
