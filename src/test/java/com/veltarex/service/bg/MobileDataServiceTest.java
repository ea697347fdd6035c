/*
 * Tests MobileDataService's sync of data types with the backend. check queues an intent, and
 * runStartedService handles it synchronously on the test thread, so the assertions can follow
 * directly. The tests expect each type's data in AppDataManager and its version in KeyValueStore
 * under "<type>_version_value". A type is downloaded only when its stored version is older than
 * the server's. Data and versions persist across checks within one test, so later checks can be
 * compared with the first.
 */
package com.veltarex.service.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.veltarex.AppConfig;
import com.veltarex.TestSupport;
import com.veltarex.service.dr._mobile.DataType;
import com.veltarex.service.util.AppDataManager;

import de.greenrobot.event.EventBus;

import g.api.tools.gevent.GEvent;
import g.api.tools.gevent.GEventStatus;
import g.api.tools.store.KeyValueStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileDataServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyValueStore kv = new KeyValueStore(app);
    private GEvent received;

    @Before
    public void setUp() {
        TestSupport.startServers();
        // Clearing started services makes getNextStartedService return the intent from this test's
        // check instead of one left over.
        shadowOf(app).clearStartedServices();
    }

    /**
     * greenrobot EventBus delivers events to a public method named onEvent on a registered object.
     * This one keeps the last event it received.
     */
    public void onEvent(GEvent e) {
        received = e;
    }

    /**
     * Takes the next queued start intent and runs the IntentService's handler on the calling
     * thread.
     */
    private void runStartedService() {
        Robolectric.buildIntentService(MobileDataService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    private long size(DataType type) {
        return AppDataManager.getSize(AppDataManager.getInstance(app).getData(type));
    }

    private String version(DataType type) {
        // Returns null for a type that has never been synced.
        return kv.getString(type + "_version_value", null);
    }

    @Test
    public void checkStoresAllTypesAndTheirVersions() {
        MobileDataService.check(app, DataType.values());
        runStartedService();
        for (DataType type : DataType.values()) {
            assertTrue(type + " stored", size(type) > 0);
            assertEquals("1.0", version(type));
        }
    }

    @Test
    public void secondCheckDownloadsOnlyWhatTheServerListsAsChanged() {
        MobileDataService.check(app, DataType.values());
        runStartedService();
        // After the first sync, ORGANIZE is emptied but keeps version 1.0, while PERMIT is emptied
        // and marked 0.5. The second check must leave ORGANIZE empty and refill PERMIT with its 2
        // records at 1.0. This shows that downloads follow the stored version, not the stored
        // content.
        AppDataManager.saveData(app, new ArrayList<Object>(), DataType.ORGANIZE);
        AppDataManager.saveData(app, new ArrayList<Object>(), DataType.PERMIT);
        kv.put(DataType.PERMIT + "_version_value", "0.5");

        MobileDataService.check(app, DataType.values());
        runStartedService();

        assertEquals(0, size(DataType.ORGANIZE));
        assertEquals(2, size(DataType.PERMIT));
        assertEquals("1.0", version(DataType.PERMIT));
    }

    @Test
    public void failedDownloadKeepsStoredData() {
        MobileDataService.check(app, DataType.values());
        runStartedService();
        // the backend answers {"status":"0"} for a list it has no data for
        String failing = AppConfig.getServePath() + "data/missing_sync";
        // Fetching with false and a URL whose answer has status 0 must leave both types' earlier
        // data in place.
        MobileDataService.getData(app, false, DataType.ORGANIZE, failing);
        MobileDataService.getData(app, false, DataType.PERMIT, failing);
        assertTrue(size(DataType.ORGANIZE) > 0);
        assertEquals(2, size(DataType.PERMIT));

        // a newer version whose download fails keeps the old version, so the next check fetches it
        kv.put(DataType.PERMIT + "_version_value", "0.5");
        // With permit.json moved aside, the backend cannot serve PERMIT. The stored version must
        // therefore stay 0.5, so a later check still sees PERMIT as outdated.
        TestSupport.withoutData("permit.json", () -> {
            MobileDataService.check(app, DataType.PERMIT);
            runStartedService();
        });
        assertEquals("0.5", version(DataType.PERMIT));
    }

    @Test
    public void p3testCheckReadsBundledDataVersion() {
        // Current version, empty data: the server check would neither list nor fetch it.
        AppDataManager.saveData(app, new ArrayList<Object>(), DataType.SELECTION_WBS);
        kv.put(DataType.SELECTION_WBS + "_version_value", "1.0");
        // With the extra true argument, the data is expected to be filled even though the stored
        // version is already current.
        MobileDataService.check(app, true, DataType.SELECTION_WBS);
        runStartedService();
        assertEquals("1.0", version(DataType.SELECTION_WBS));
        assertTrue(size(DataType.SELECTION_WBS) > 0);
    }

    @Test
    public void singleTypeCheckPostsEventWithSucc() {
        // Registering only around this check limits event delivery to it. The GEvent passed in is
        // expected back with SUCC status.
        EventBus.getDefault().register(this);
        try {
            MobileDataService.check(app, DataType.CONTACTS, new GEvent());
            runStartedService();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(GEventStatus.SUCC, received.status);
        assertTrue(size(DataType.CONTACTS) > 0);
    }
}
