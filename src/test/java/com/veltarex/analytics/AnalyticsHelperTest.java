/*
 * Checks that trackSocialEvent logs under the MobclickAgent tag only for a platform it recognizes.
 */
package com.veltarex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.tencent.qq.QQ;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    @Test
    public void socialEventSentOnlyForKnownPlatform() {
        // Clearing first keeps earlier logs out of the count. Of the three calls, only the QQ one
        // may log, under the TENCENT_QQ name and with its id.
        ShadowLog.clear();
        AnalyticsHelper.trackSocialEvent(RuntimeEnvironment.getApplication(), QQ.NAME, "id1", "分享");
        AnalyticsHelper.trackSocialEvent(RuntimeEnvironment.getApplication(), "Facebook", "id2", "分享");
        AnalyticsHelper.trackSocialEvent(RuntimeEnvironment.getApplication(), null, "id3", "分享");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("TENCENT_QQ") && logs.get(0).msg.contains("id1"));
    }
}
