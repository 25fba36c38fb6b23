package com.base.track;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.base.track.http.HttpConfig;
import com.base.track.mq.EventMessageLooper;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import collector.Collector;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collector stand-in, shared by every test of the run, and the waits that the SDK's threads
 * need. The SDK's singletons live on across tests, so each test starts it again and clears the rows.
 */
public abstract class TrackTestSupport {

    protected static Collector collector;
    protected Application app;

    public interface Condition {
        boolean met() throws Exception;
    }

    @Before
    public void startCollector() throws Exception {
        if (collector == null) {
            collector = Collector.start(0);
        }
        System.setProperty(HttpConfig.COLLECTOR_PROPERTY, collector.url());
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric clears every looper's messages after a test, but the SDK's looper thread lives on.
     * A cleared message would leave its event queued, and each later message would then store the
     * event before its own. So a test ends only when the device lookups are done and the looper has
     * handled what they sent.
     */
    @After
    public void finishQueuedEvents() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("BaseDevice")) {
                thread.join(10000);
            }
        }
        Looper looper = EventMessageLooper.getInstance().getLooper();
        if (looper != null) {
            shadowOf(looper).idle();
        }
    }

    /**
     * Starts the SDK as an app does, waits until the remote config is applied and the start event
     * is uploaded, then leaves no rows and no received requests behind. The stored config is
     * dropped first, so that the config in use is the remote one once logEnable is "true".
     */
    protected void initTrack(boolean isRisk) throws Exception {
        PersistentLoader.initLoader(app);
        ((RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG")).commit(null);
        Track.init(true, app, "p1", "buvid1", "game1", "udid1", "srv1", "ch1", "mer1", "type1", "2.0.1", isRisk);
        await(new Condition() {
            @Override
            public boolean met() {
                BaseBean start = DbDataHelper.getInstance().queryLatestBean(app, "init");
                return "true".equals(Track.getTrackConfig().getLog_enable())
                        && start != null && start.trace_id.equals(Track.track_id) && start.Uploaded;
            }
        });
        BiliDataBaseManager.getInstance(app).getWritableDatabase().delete("track_log", null, null);
        collector.requests.clear();
        collector.reports.clear();
    }

    /**
     * Polls for up to ten seconds, running what is posted to the main thread in between.
     */
    protected static void await(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    protected List<BaseBean> awaitRows(final int count) throws Exception {
        await(new Condition() {
            @Override
            public boolean met() {
                return DbDataHelper.getInstance().queryUnUploadCount(app) >= count;
            }
        });
        return DbDataHelper.getInstance().queryCountBean(app, 1000);
    }

    protected static void awaitReports(final int count) throws Exception {
        await(new Condition() {
            @Override
            public boolean met() {
                return collector.reports.size() == count;
            }
        });
    }

    /**
     * The kvs of each log in every report that the collector accepted.
     */
    protected static List<JSONObject> reportedLogs() throws Exception {
        List<JSONObject> logs = new ArrayList<>();
        for (String report : collector.reports) {
            JSONArray array = new JSONObject(report).getJSONArray("logs");
            for (int i = 0; i < array.length(); i++) {
                logs.add(array.getJSONObject(i).getJSONObject("kvs"));
            }
        }
        return logs;
    }

    protected void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
