/*
 * Checks where H5Path takes its share links from. Before anything is cached, the app item falls
 * back to the download_url string resource. After init, the links come from the local test server
 * and are kept in the CacheManager entry "SHARE_URL_DATA", which the share-to-friend item then
 * uses.
 */
package com.veltarex.service.dr._html5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.veltarex.TestSupport;
import com.veltarex.artemis01.R;
import com.veltarex.service.dr._data.ShareUrlBean;

import g.api.tools.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5PathTest {

    @Test
    public void shareItemsFromBundledFileThenFromServer() {
        TestSupport.startServers();
        Application app = RuntimeEnvironment.getApplication();
        final CacheManager cache = CacheManager.get(app);
        // The cache must start empty, so that the url check on the next line tests the fallback.
        assertNull(cache.getAsObject("SHARE_URL_DATA"));
        assertEquals(app.getString(R.string.download_url), H5Path.getAppItem(app, null).url);

        H5Path.init(app);
        // init fills the entry later, so the test waits until it is set before reading it.
        TestSupport.await(() -> cache.getAsObject("SHARE_URL_DATA") != null);
        ShareUrlBean.ResultBean links = (ShareUrlBean.ResultBean) cache.getAsObject("SHARE_URL_DATA");
        assertEquals("http://127.0.0.1:18080/share/?c=Share&a=Invite", links.invite.url);
        assertEquals("快来使用Artemis", H5Path.getShare2FriendItem(app, null).title);
    }
}
