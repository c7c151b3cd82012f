/*
 * Shows the current weather (icon, temperature and description) centered in a RelativeLayout, and
 * opens a detail screen on tap. The layout sits in a ViewStub until initWeather inflates it, so
 * initWeather must run before updateWeather touches the inner views. initWeather requests fresh
 * data and, from the second call onward in the process, first paints the last successful response,
 * which is kept in a static field shared by all instances. updateWeather loads the icon through
 * Glide, sizes its width from the drawable's aspect ratio, tints the icon and temperature with the
 * item's font color, and rebinds the click handler to the latest detail value.
 */
package com.fenralia.app.reslib.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.TopBarItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class WeatherView extends RelativeLayout {
    protected ImageView weatherIcon;
    TopBarItem topBarItem;
    /**
     * Last computed icon width, kept on the view so the pre-draw listener uses the value from the
     * most recent load rather than the one captured when it was registered.
     */
    private int newW;
    /**
     * Starts as a ViewStub and is replaced by the inflated layout root in initWeather; the
     * instanceof check there means inflation happens only once.
     */
    protected View weatherContentView = null;

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeatherResId(context);
    }


    public WeatherView(Context context) {
        super(context);
        initWeatherResId(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeatherResId(context);
    }
    /**
     * Called from every constructor. ViewStub.inflate hands the stub's layout params to the
     * inflated root, so the weather content ends up centered in this layout.
     */
    protected void initWeatherResId(Context context) {
        weatherContentView = new ViewStub(context, R.layout.layout_weather);
        LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent=true;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(weatherContentView,layoutParams);
    }

    /**
     * Shared by all instances: the data object from the last successful response, replayed so a
     * new view can show weather before its own request returns.
     */
    static JSONObject buffer;
    /**
     * Counts initWeather calls across all instances, whether or not their requests succeeded.
     */
    static int createTimes;
    public void initWeather(TopBarItem topBarItem) {
        this.topBarItem = topBarItem;
        if (weatherContentView != null && weatherContentView instanceof ViewStub) {
            weatherContentView = ((ViewStub) weatherContentView).inflate();
            weatherIcon = Utility.findViewById(weatherContentView, R.id.weatherIcon);
        }
        // show the last fetched weather while the new request is running
        if (createTimes>0 && buffer!=null){
            updateWeather(buffer);
        }
        // Failure and otherData do nothing, so on an error the view keeps whatever it last showed:
        // cached data, or the unfilled layout.
        DataInvokeUtil.getWeather(AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude, (topBarItem != null ? "" + topBarItem.getStyle() : ""), "xinzhi", new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Failure(Object error) {
            }

            @Override
            public void Suceess(BaseIJsonParseable data) {
                if (data.state) {
                    // The data object is stored in the static cache before binding, so later views
                    // start from it.
                    JSONObject jsonObject= buffer=data.orginData.optJSONObject("data");
                    updateWeather(jsonObject);
                }
            }

            @Override
            public void otherData(String result) {

            }
        }, new BaseIJsonParseable());
       // Incremented once the request is issued, not when it succeeds, so the next call replays
       // the buffer only if some response has already arrived.
       createTimes++;
    }

    /**
     * Null data or a missing today object yields empty strings, so the temperature text becomes
     * just the degree sign, the weather text is blank, and detail becomes null.
     */
    void updateWeather(JSONObject data) {
        JSONObject today = data != null ? data.optJSONObject("today") : null;
        String weather_icon = today != null ? today.optString("weather_icon") : "";

        FunKt.otherLoad(getContext(), weather_icon, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                // The width keeps the aspect ratio against a height chosen by shape: square icons
                // take dimen20 as their width, wide icons scale to a dimen24 height and tall ones
                // to a dimen22 height. Example: a 60x30 icon with dimen24 at 48 px gives 60*48/30
                // = 96 px; multiplying before dividing keeps the fractional part of w/h from being
                // lost in integer math.
                int newW = 0;
                if (w == h) {
                    newW = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen20);
                } else if (w > h) {
                    newW = w * getContext().getResources().getDimensionPixelOffset(R.dimen.dimen24) / h;
                } else {
                    newW = w * getContext().getResources().getDimensionPixelOffset(R.dimen.dimen22) / h;
                }
                WeatherView.this.newW = newW;
                // A null topBarItem or an unparsable color throws here; the exception is caught
                // and the untinted drawable is used.
                try {
                    resource = Utility.tintDrawable(Color.parseColor(topBarItem.getFont_color()), resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                weatherIcon.setImageDrawable(resource);
                if (weatherIcon.getLayoutParams() != null) {
                    weatherIcon.getLayoutParams().width = newW;
                    weatherIcon.requestLayout();
                } else {
                    // layout params are not set yet; apply the width before the first draw
                    weatherIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so that the listener runs only once.
                            weatherIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                            weatherIcon.getLayoutParams().width = WeatherView.this.newW;
                            weatherIcon.requestLayout();
                            return true;
                        }
                    });
                }
                // Returning false lets Glide still deliver the resource to its target as usual.
                return false;
            }
        });

        String temperature = today != null ? today.optString("temperature") : "";
        String weather = today != null ? today.optString("weather") : "";
        final String detail = data != null ? data.optString("xz_weather") : null;
        // These lookups find the views only after initWeather has inflated the stub.
        TextView temperatureView = findViewById(R.id.temperature);
        TextView weatherView = findViewById(R.id.weather);
        try{
            temperatureView.setTextColor(Color.parseColor(topBarItem.getFont_color()));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        temperatureView.setText(temperature+"℃");
        weatherView.setText(weather);
        // Replaced on every update, so a tap opens the detail activity, named by its class string,
        // with the latest detail value; that value may be null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClassName(getContext(),"com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity");
                intent.putExtra("WEATHER_URL",detail );
                getContext().startActivity(intent);
            }
        });
    }
}
