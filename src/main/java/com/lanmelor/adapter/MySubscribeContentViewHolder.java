/*
 * Binds a subscribed account entry: avatar, name, and the time and text of its newest post, plus a
 * notice dot for content not yet seen. Whether the dot shows depends on the record PublicNumberDao
 * holds for the same user id. A click stamps the entry with the current time, saves it through the
 * DAO, and opens the author's detail screen. After that, later binds hide the dot until newer
 * content arrives.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.interfaces.ISubscribeData;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberDao;

public class MySubscribeContentViewHolder  extends
        BaseSubscribeViewHolder {

    private final String TAG = MySubscribeContentViewHolder.class.getSimpleName();
    private PublicNumber publicNumber;
    /**
     * One shared DAO instance: read on every bind and written on every click.
     */
    PublicNumberDao publicNumberDao = PublicNumberDao.getInstance();
    private ImageView imageIcon;
    private View viewHasNotice;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvDesc;

    public MySubscribeContentViewHolder(@NonNull View messageView) {
        super(messageView);
    }

    @Override
    protected void onBindViewHolder(ISubscribeData item) {

        // Views are looked up on each bind, not once in the constructor.
        imageIcon = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        viewHasNotice = itemView.findViewById(R.id.view_my_subscribe_content_notice);
        tvTitle = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        tvTime = itemView.findViewById(R.id.tv_my_subscribe_content_time);
        tvDesc = itemView.findViewById(R.id.view_my_subscribe_content_desc);
        publicNumber = (PublicNumber) item;
        // A user image of "0" or an empty value falls back to the bundled default logo; otherwise
        // the image is loaded at a square size from the dimen47 resource.
        if (!"0".equals(publicNumber.getUserImage()) && !TextUtils.isEmpty(publicNumber.getUserImage())) {
            FunKt.load(imageIcon, FunKt.createNewUrl(imageIcon
                    .getContext(), ((int) imageIcon.getResources().getDimension(R.dimen.dimen47)), ((int) imageIcon.getResources().getDimension(R.dimen.dimen47)),  publicNumber.getUserImage()));
        } else {
            imageIcon.setImageResource(R.drawable.new_user_logo_login);
        }
        // nu is the stored record for this user id, or null when none has been saved.
        PublicNumber nu = publicNumberDao.queryAll().get(publicNumber.getUserId());
        // Example: newDynamicTime 1000 with a stored lastTime of 900 shows the dot; after a click
        // stores the current time, which is far larger than 1000, the dot is hidden. A
        // newDynamicTime of 0 always hides it.
        if (0 != publicNumber.getNewDynamicTime() && (nu == null || nu.getLastTime() <= publicNumber.getNewDynamicTime())) {
            viewHasNotice.setVisibility(View.VISIBLE);
        } else {
            viewHasNotice.setVisibility(View.GONE);
        }
        tvTitle.setText(publicNumber.getUserName());
        tvTime.setText(publicNumber
                .getNewDynamicTime_format());
        tvDesc.setText(publicNumber.getNewDynamicContent());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastTime is set before saving, so the stored record is what the check above
                // reads on the next bind.
                publicNumber.setLastTime(System.currentTimeMillis());
                publicNumberDao.save(publicNumber);
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                // The author's user id is passed under the "author_id" extra.
                intent.putExtra("author_id", publicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });
    }

}
