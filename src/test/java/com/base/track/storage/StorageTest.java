/*
 * Tests the SDK's storage without starting Track. One part saves a TrackConfig and a login id
 * through PersistentLoader and reads them back after loading again, and checks that a malformed
 * saved config falls back to defaults. The other part fills the track_log table through the
 * database manager and checks DbDataHelper's queries. These cover count limits, oldest-first
 * order, level filters, the exclusion of uploaded rows, and the newest row for an event id. Before
 * each test the table is emptied, and store inserts a row with only an event id, a level and a log
 * time set.
 */
package com.base.track.storage;

import com.base.track.Track;
import com.base.track.TrackTestSupport;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends TrackTestSupport {

    private BiliDataBaseManager manager;
    private DbDataHelper helper;

    @Before
    public void emptyTable() {
        // Runs after TrackTestSupport's @Before has set app.
        manager = BiliDataBaseManager.getInstance(app);
        manager.getWritableDatabase().delete("track_log", null, null);
        helper = DbDataHelper.getInstance();
    }

    /**
     * Returns the inserted bean so a test can pass it to update, which marks it uploaded.
     */
    private BaseBean store(String eventId, String level, long logTime) {
        BaseBean bean = new BaseBean();
        bean.eventId = eventId;
        bean.logLevel = level;
        bean.logTime = logTime;
        manager.insert(bean);
        return bean;
    }

    private static List<String> events(List<BaseBean> beans) {
        List<String> events = new ArrayList<>();
        for (BaseBean bean : beans) {
            events.add(bean.eventId);
        }
        return events;
    }

    @Test
    public void aSavedConfigReadsBackAfterARestart() {
        PersistentLoader.initLoader(app);
        RemoteSDKConfig stored = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        assertNull(stored.get());
        TrackConfig config = new TrackConfig();
        config.setLog_enable("true");
        config.setInterval("45");
        config.setLog_level("3");
        TrackConfigHelper.updateLocalConfig(config, stored);

        // Loading again after initLoader makes the read go through a fresh loader, as after a
        // restart.
        PersistentLoader.initLoader(app);
        TrackConfig read = TrackConfigHelper.toJsonConfig(((RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG")).get());
        assertEquals("true", read.getLog_enable());
        assertEquals("45", read.getInterval());
        assertEquals("3", read.getLog_level());
        // maxinterval was never set, yet it reads "300", a default filled in when the config is
        // read back.
        assertEquals("300", read.getMaxinterval());

        ((LoginId) PersistentLoader.loadPersistent("LOGINID")).commit("u1");
        assertEquals("u1", ((LoginId) PersistentLoader.loadPersistent("LOGINID")).get());
    }

    @Test
    public void aMalformedStoredConfigGivesTheDefaults() {
        PersistentLoader.initLoader(app);
        RemoteSDKConfig stored = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        // The JSON is cut off after its first key, so it cannot be parsed.
        stored.commit("{\"logEnable\":");

        TrackConfig read = TrackConfigHelper.toJsonConfig(stored.get());
        // The fallback values are log_enable "false", interval "30" and log level "1".
        assertEquals("false", read.getLog_enable());
        assertEquals("30", read.getInterval());
        assertEquals("1", read.getLog_level());
    }

    @Test
    public void levelQueriesPickUnuploadedRowsOldestFirstWithinCount() {
        // Rows go in out of time order, so the expected order shows sorting by logTime, not by
        // insertion.
        store("l3", "3", 300);
        store("l1", "1", 100);
        store("l4", "4", 400);
        store("l2", "2", 200);
        // "sent" is the oldest row, but once updated it is uploaded and no query below returns it.
        manager.update(store("sent", "4", 50));

        assertEquals(4, helper.queryUnUploadCount(app));
        assertEquals(events(helper.queryCountBean(app, 10)).toString(), "[l1, l2, l3, l4]");
        assertEquals(events(helper.queryCountBean(app, 2)).toString(), "[l1, l2]");
        // queryNormalCountBean with "1" keeps only levels above 1, while queryCountBean with "3"
        // keeps levels 3 and up, so the two filters differ at the boundary.
        assertEquals(events(helper.queryNormalCountBean(app, "1", 10)).toString(), "[l2, l3, l4]");
        assertEquals(events(helper.queryCountBean(app, "3", 10)).toString(), "[l3, l4]");
        assertEquals(events(helper.queryCountBean(app, "3", 1)).toString(), "[l3]");
    }

    @Test
    public void updateListMarksRowsUploaded() {
        store("a", "1", 1);
        store("b", "1", 2);
        store("c", "1", 3);

        // The two oldest rows, a and b, are marked uploaded, which leaves only c.
        manager.updateList(helper.queryCountBean(app, 2));

        assertEquals(1, helper.queryUnUploadCount(app));
        assertEquals("c", helper.queryCountBean(app, 10).get(0).eventId);
    }

    @Test
    public void queryLatestBeanGivesTheNewestOfTheEventId() throws Exception {
        store("click", "1", 100);
        // The newer "click" row, at logTime 200, is the one marked uploaded, so the latest row
        // shows level "2" and Uploaded true.
        manager.update(store("click", "2", 200));
        store("other", "3", 300);

        BaseBean latest = helper.queryLatestBean(app, "click");
        assertEquals("2", latest.logLevel);
        assertEquals(true, latest.Uploaded);
        assertNull(helper.queryLatestBean(app, "none"));
        assertNull(Track.getInstance().queryLatestBean(app, "none"));
    }
}
