/*
 * Collects an author's real-name application: an author type chosen from a server list, a name, an
 * introduction and two uploaded ID card photos, and then submits them. Each server request passes
 * this activity as its callback along with a request code, and dataBack switches on that code.
 * Code 1 fills the type list, 5 stores the check answer that holds the user id, 2 and 3 store the
 * uploaded photo paths, and 4 confirms the submission. Photo picks come back through
 * onActivityResult, which uploads the first chosen file. The type popup reports the picked index
 * through choose.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.appcloud.project.gxapp.model.api.HttpCent;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.beans.RealImage;
import com.fenralia.appcloud.project.gxapp.model.beans.RealNameCheckBean;
import com.fenralia.appcloud.project.gxapp.model.beans.RealNameTypeBean;
import com.fenralia.appcloud.project.gxapp.model.event.RealNameEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.FAST;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.Tools;
import com.fenralia.appcloud.project.gxapp.view.popup.RealNamePOP;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseBackActivity implements RealNamePOP.AdapterClickListener, View.OnClickListener, DataCallBack {
    /**
     * Set in initView before any request; every type, check, upload and submit request goes
     * through it.
     */
    public HttpCent httpCent;
    View popBg;
    TextView head;
    EditText edtIdentityType;
    EditText edtIdentityName;
    EditText edtIdentityIntroduce;
    ImageView ivIdentityCardContrary;
    ImageView ivIdentityCardFront;
    Button btnCommitApply;
    /**
     * Stays null until request 5 answers; submit takes the user id from it.
     */
    RealNameCheckBean realNameCheckBean;

    private RealNamePOP realName;
    /**
     * Filled by request 1. The same list is handed to the popup with setData, so the positions the
     * popup reports index straight into it.
     */
    private List<RealNameTypeBean> list = new ArrayList<>();
    /**
     * Empty until the type list arrives or the user picks a type; submit stops while it is empty.
     */
    private String typeID = "";
    private int isShow = 0;
    /**
     * idCardPositivePath is filled from the photo picked through ivIdentityCardContrary and is
     * sent as idCardPositive. idCardReversePath comes from ivIdentityCardFront and is sent as
     * idCardReverse.
     */
    private String idCardPositivePath = "";
    private String idCardReversePath = "";
    /**
     * Rebuilt on each submit as the name, value and label entries passed to realName.
     */
    private List<RealImage> mapList = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_real_name;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Sets the title bar background to white as a side effect and returns the hex colour string to
     * the base class.
     */
    @Override
    protected String getContent_show_top_color() {
        mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
        return "#333333";
    }


    /**
     * Routes clicks on the type field, both photo views and the submit button to onClick. The
     * submit button's background uses the main colour from the app server config.
     */
    private void init() {
        popBg = findViewById(R.id.pop_bg_view);
        head = findViewById(R.id.head);
        edtIdentityType = findViewById(R.id.edt_identity_type);
        edtIdentityName = findViewById(R.id.edt_identity_name);
        edtIdentityIntroduce = findViewById(R.id.edt_identity_introduce);
        ivIdentityCardContrary = findViewById(R.id.iv_identity_card_contrary);
        ivIdentityCardFront = findViewById(R.id.iv_identity_card_front);
        btnCommitApply = findViewById(R.id.btn_commit_apply);
        edtIdentityType.setOnClickListener(this);
        btnCommitApply.setOnClickListener(this);
        ivIdentityCardContrary.setOnClickListener(this);
        ivIdentityCardFront.setOnClickListener(this);
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        btnCommitApply.setBackgroundColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters: init must bind the views before the popup's dismiss listener and getData's
     * answers touch popBg and edtIdentityType. A non-empty "title" extra replaces the default
     * title.
     */
    public void initView() {
        httpCent = HttpCent.getInstance(this);
        String titleString = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleString)) {
            setTitle(titleString);
        } else {
            setTitle("实名认证");
        }

        init();

        realName = new RealNamePOP(this);
        realName.setAdapterClickListener(this);
        // popBg is made visible in onClick when the popup opens and is hidden here however the
        // popup closes.
        realName.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popBg.setVisibility(View.GONE);
            }
        });
        getData();
    }

    /**
     * Both requests start together and can answer in either order, so submit checks
     * realNameCheckBean on its own.
     */
    private void getData() {
        httpCent.getAuthorType(this, 1);
        httpCent.checkName(this, 5);
    }

    @Override
    public void dataBack(Object result, int what) {
        switch (what) {
            // Reads the pageRecords array from the answer. The first type is preselected so the
            // user can submit without opening the popup, and an empty array leaves typeID empty.
            // Only JSONException is caught here.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    org.json.JSONArray array = jsonObject.getJSONArray("pageRecords");
                    List<RealNameTypeBean> mList = FAST.parseArray(array.toString(), RealNameTypeBean.class);
                    list.addAll(mList);
                    if (list.size() > 0) {
                        typeID = list.get(0).getAuthorTypeId();
                        edtIdentityType.setText(list.get(0).getAuthorTypeName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Cases 2 and 3 match the upload request codes set in onActivityResult; each stores
            // the path and shows it in the view that was tapped.
            case 2:
                idCardPositivePath = getPath((String) result);
                ImageTools.displayImage(idCardPositivePath, ivIdentityCardContrary);
                break;
            case 3:
                idCardReversePath = getPath((String) result);
                ImageTools.displayImage(idCardReversePath, ivIdentityCardFront);
                break;
            // Posts RealNameEventBus so subscribers learn of the submission before this page
            // closes.
            case 4:
                EventBus.getDefault().post(new RealNameEventBus());
                mToast("已提交");
                finish();
                break;
            case 5:
                realNameCheckBean = FAST.parseObject((String) result, RealNameCheckBean.class);
                break;
        }

    }


    /**
     * Strips every bracket and backslash, then drops the first and last character. For example,
     * ["a\/b.jpg"] becomes "a/b.jpg" after the replacements and a/b.jpg after substring. At least
     * two characters must remain, or substring throws.
     */
    public String getPath(String path) {
        path = path.replace("[", "").replace("]", "").replace("\\", "");
        return path.substring(1, path.length() - 1);
    }

    @Override
    public void solve(String result) {

    }

    @Override
    public void errorBack(String errorMsg, int type) {
    }

    @Override
    public void finishBack() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edt_identity_type) {
            //点击类型 跳出弹框
            if (list.size() != 0) {
                realName.setData(list);
                popBg.setVisibility(View.VISIBLE);
                realName.showAsDropDown(head);
            }
        } else if (id == R.id.btn_commit_apply) {
            if (MyUtils.isNullOrEmpty(typeID)) {
                mToast("请选择用户类型");
                return;
            }
            if (TextUtils.isEmpty(getEditString(edtIdentityName)) || getEditString(edtIdentityName).length() < 2 || getEditString(edtIdentityName).length() > 10) {
                mToast("名称2-10个字");
                return;
            }
            if (TextUtils.isEmpty(getEditString(edtIdentityIntroduce)) || getEditString(edtIdentityIntroduce).length() < 4 || getEditString(edtIdentityIntroduce).length() > 30) {
                mToast("简介4-30个字");
                return;
            }
            if (MyUtils.isNullOrEmpty(idCardPositivePath)) {
                mToast("请上传身份证正面照");
                return;
            }
            if (MyUtils.isNullOrEmpty(idCardReversePath)) {
                mToast("请上传身份证背面照");
                return;
            }
            // The user id comes with the check answer; without it the check is asked again.
            if (realNameCheckBean == null) {
                httpCent.checkName(this, 5);
                mToast("请稍后再试");
                return;
            }
            // Cleared first so a repeated tap does not send the entries twice.
            mapList.clear();
            mapList.add(new RealImage("authorTypeId", typeID, "作者类型"));
            mapList.add(new RealImage("idCardPositive", idCardPositivePath, "身份证正面照"));
            mapList.add(new RealImage("idCardReverse", idCardReversePath, "身份证反面照"));
            Log.e("x_log", "lis:" + JSONArray.toJSONString(mapList).toString());
            // The introduction and the name go as separate arguments, and the answer comes back to
            // dataBack as request 4.
            httpCent.realName(mapList, getEditString(edtIdentityIntroduce), realNameCheckBean.getUserId(), getEditString(edtIdentityName), this, 4);
        } else if (id == R.id.iv_identity_card_contrary) {
            Tools.startPhotoPicker(this, 1, 1);

        } else if (id == R.id.iv_identity_card_front) {
            Tools.startPhotoPicker(this, 1, 2);

        }
    }

    /**
     * Called by the popup with the index of the tapped entry in list.
     */
    @Override
    public void choose(int position) {
        typeID = list.get(position).getAuthorTypeId();
        edtIdentityType.setText(list.get(position).getAuthorTypeName());
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick keeps the earlier photo path. Picker code 1,
     * started from ivIdentityCardContrary, uploads as request 2, and picker code 2, from
     * ivIdentityCardFront, uploads as request 3. Only the first selected path is uploaded, and an
     * empty selection uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tools.hideSoftInput(this);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //身份证图片选取

                    List<String> imagesUpdate = new ArrayList<>();
                    imagesUpdate.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (imagesUpdate.size() == 0) {
                        break;
                    }
                    httpCent.uploadFile(new File(imagesUpdate.get(0)), this, 2);
                    break;
                case 2:
                    //身份证图片选取

                    List<String> imagesUpdate1 = new ArrayList<>();
                    imagesUpdate1.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (imagesUpdate1.size() == 0) {
                        break;
                    }
                    httpCent.uploadFile(new File(imagesUpdate1.get(0)), this, 3);
                    break;
            }
        }
    }

    /**
     * Empty text is ignored, so callers can pass server messages without checking them first.
     */
    public void mToast(String string) {
        if (TextUtils.isEmpty(string))
            return;
        MyUtils.mToast(this, string);
    }

    /**
     * Trimmed text is used for both the length checks and the submitted values.
     */
    public String getEditString(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
