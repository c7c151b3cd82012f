package com.fenralia.appcloud.project.gxapp.model.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Shows an image: a full URL or local file as is, a server path under the server's base URL. */
public class ImageTools {
    public static void displayImage(String path, ImageView view) {
        String url = path.startsWith("http") || path.startsWith("/") ? path : DataInvokeUtil.getBaseUrl() + path;
        view.setTag(com.fenralia.app.newsmodule.R.id.image_path, path);
        Glide.with(view.getContext()).load(url).into(view);
    }
}
