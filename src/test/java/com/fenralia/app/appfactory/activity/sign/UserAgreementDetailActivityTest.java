/*
 * Robolectric tests for the agreement detail screen, which picks its title and server text by the
 * integer type extra. Types 0 to 2 must show their fixed title and the server's agreement text
 * with HTML tags removed; an unknown type shows the load failure string. Text is awaited with
 * waitUntil because it arrives from the local CMS server asynchronously.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.CmsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenralia.app.CmsServerRule;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementDetailActivityTest {
    @Rule
    public CmsServerRule cms = new CmsServerRule();

    @Test
    public void eachTypeShowsItsTitleAndText() {
        // Clears the static agreement name, so type 0 shows its default title instead of a name a
        // server config may have set.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name = "";
        String[] titles = {"用户服务协议", "隐私政策", "注销须知"};
        for (int type = 0; type < 3; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementDetailActivity.class)
                    .putExtra(UserAgreementDetailActivity.type, type);
            UserAgreementDetailActivity activity = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent).setup().get();
            assertEquals(titles[type], ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            TextView text = activity.findViewById(R.id.agreement_content);
            // The expected text is the server's stored content with every tag removed by this
            // regex, compared after trimming the shown text.
            String expected = cms.server.filter("agreements", "type", String.valueOf(type)).get(0).getString("content")
                    .replaceAll("<[^>]+>", "");
            waitUntil(() -> text.getText().toString().trim().equals(expected));
        }
    }

    @Test
    public void unknownTypeShowsTheLoadError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementDetailActivity.class)
                .putExtra(UserAgreementDetailActivity.type, 7);
        UserAgreementDetailActivity activity = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.agreement_content);
        waitUntil(() -> text.getText().toString().equals(activity.getString(R.string.agreement_load_failed)));
    }
}
