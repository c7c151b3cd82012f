/*
 * Renders one app screen to a PNG outside the test suite. It starts the CMS server replacement,
 * points the app at it through cms.base.url, optionally logs in and builds the Intent from system
 * properties. It then lets the main looper run for about a second and draws the window, plus any
 * dialog being shown, into a bitmap.
 */
package com.fenralia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.fragment.search.SearchResultFragment;
import com.fenralia.cmsstub.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the CMS server replacement, runs the screen named by
 * -Dscreen (the launcher by default) under Robolectric and saves a PNG (-Dlogin=ACCOUNT:PASSWORD
 * logs a seed user in first; -Dsearch=KEYWORD [-Dtab=综合|图集|视频] shows the search results in a
 * plain FragmentActivity)
 * of its window (and of a dialog it shows) to target/screens/.
 * Not a test: surefire runs it only when named with -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        CmsServer cms = new CmsServer(new File("stubs/cms-seed.json"));
        System.setProperty("cms.base.url", cms.start(0));
        String screen = System.getProperty("screen", "com.fenralia.app.newsmodule.activity.NavigateActivity");
        String login = System.getProperty("login");
        // The value is split at colons; the first part is the account and the second the password.
        if (login != null) TestLogin.login(RuntimeEnvironment.getApplication(), login.split(":")[0], login.split(":")[1]);
        String search = System.getProperty("search");
        // A search replaces the screen with a bare FragmentActivity, and the result fragment is
        // added to it below.
        if (search != null) screen = FragmentActivity.class.getName();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
        // -Dextras=key=value,key2=value2: string extras of the screen's Intent
        for (String pair : System.getProperty("extras", "").split(",")) {
            // Splits at the first '=', so -Dextras=id=5,title=a=b gives id "5" and title "a=b";
            // pairs without '=' are skipped.
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        if (search != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    SearchResultFragment.getInstance(search, System.getProperty("tab", "综合"))).commitNow();
        }
        // Fifty rounds of idling, each followed by a 20 ms sleep, give roughly a second for server
        // answers to reach the main looper and be applied.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, because the pixels of a new ARGB_8888 bitmap are transparent and the window
        // may not paint every one of them.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Dims the captured screen with translucent black before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 600-pixel-wide dialog over a 720-pixel-wide root is shifted
            // (720 - 600) / 2 = 60 pixels right.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named after the activity class, so a search run saves FragmentActivity.png.
        File out = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out.getAbsolutePath());
        cms.stop();
    }
}
