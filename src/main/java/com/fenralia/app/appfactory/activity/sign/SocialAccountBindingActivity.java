/*
 * Shows the binding state of qq, wechat and weibo, read from the serialized OutwardListData the
 * caller put under the outwardListData extra. Nothing is fetched here. Without the extra, all
 * three show as unbound.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.SimpleScreens;
import com.fenralia.app.model.activity.BaseBackActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The social accounts bound to the user, as handed over in the outwardListData extra. */
public class SocialAccountBindingActivity extends BaseBackActivity {
    /** The server's list of bound accounts. */
    public static class OutwardListData implements Serializable {
        public List<Outward> meta = new ArrayList<>();
    }

    public static class Outward implements Serializable {
        public String platform;
        public String nickname;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.simple_column;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("社交账号绑定");
        LinearLayout column = SimpleScreens.column(this);
        OutwardListData data = (OutwardListData) getIntent().getSerializableExtra("outwardListData");
        for (String platform : new String[]{"qq", "wechat", "weibo"}) {
            String bound = "未绑定";
            // The loop does not stop at the first match, so if a platform appears twice the last
            // entry's nickname is shown. Names must equal the lowercase keys exactly.
            if (data != null) for (Outward o : data.meta) if (platform.equals(o.platform)) bound = "已绑定 " + o.nickname;
            // These rows are never looked up again, so they get no id.
            SimpleScreens.text(column, android.view.View.NO_ID, platform + "：" + bound);
        }
    }
}
