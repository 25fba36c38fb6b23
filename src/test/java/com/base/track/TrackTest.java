/*
 * Tests Track from the outside against the Collector shared through TrackTestSupport. Most tests
 * call initTrack first, which waits for the remote config and the uploaded start event, then
 * empties the table and the collector's lists. Each test then drives one path: fetching and saving
 * the remote config, the row each report method stores, a forced upload, timed batches filtered by
 * log level and stopped by log_enable, the wifi-only start batch, device info sent as text, and a
 * login id read back at the next start. Waits go through await, which idles the main looper
 * between polls. Results are checked on the stored rows and on what the collector received. The
 * last test calls calculateSendCount directly with table sizes that cross each tier.
 */
package com.base.track;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.base.track.config.TrackConfig;
import com.base.track.dispather.TrackActions;
import com.base.track.report.ReportTrackHelper;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collector.Collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends TrackTestSupport {

    private static final Map<String, String> NO_EXTENSION = null;

    @Test
    public void initFetchesPersistsAndAppliesTheRemoteConfig() throws Exception {
        // initLoader must run before loadPersistent can hand back the TRACK_CONFIG entry.
        // Committing null drops any saved config, so the "true" awaited below has to come from the
        // collector's answer.
        PersistentLoader.initLoader(app);
        ((RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG")).commit(null);
        // Cleared so that configRequest() can only find the request made by this init.
        collector.requests.clear();
        Track.init(true, app, "p1", "buvid1", "game1", "udid1", "srv1", "ch1", "mer1", "type1", "2.0.1", false);

        await(new Condition() {
            @Override
            public boolean met() {
                // log_enable is held as text. "true".equals also copes with a config whose value
                // is still null.
                return "true".equals(Track.getTrackConfig().getLog_enable());
            }
        });
        JSONObject params = new JSONObject(configRequest().body);
        assertEquals("type1", params.getString("sdk_type_id"));
        assertEquals("game1", params.getString("game_id"));
        assertEquals("buvid1", params.getString("buvid"));
        // The raw saved config keeps the server's key logEnable, while TrackConfig exposes it
        // through getLog_enable.
        assertEquals("true", new JSONObject(Track.getRemoteSDKConfig().get()).getString("logEnable"));
    }

    @Test
    public void eachReportCallStoresARowWithItsTypeAndLevel() throws Exception {
        initTrack(false);
        Map<String, String> extension = new HashMap<>();
        extension.put("k", "v");
        Track track = Track.getInstance();
        // All six calls pass false, so none is forced and the rows stay un-uploaded, where
        // awaitRows counts them.
        track.reportClickEvent(false, "p", "click", "m", "1", extension);
        track.reportPageViewEvent(false, "p", "pv", "m", "2", null);
        track.reportCustomEvent(false, "p", "custom", "m", "3", null);
        track.reportExposureEvent(false, "p", "exposure", "m", "4", extension, 1500, 2500);
        track.reportPageViewH5Event(false, "p", "h5pv", "m", "2", "Title", "http://h5.example/page", null);
        track.reportFlutterClickEvent(false, "p", "flutter", "m", "3", null);

        List<String> rows = new ArrayList<>();
        for (BaseBean row : awaitRows(6)) {
            rows.add(row.eventId + ":" + row.logType + ":" + row.logLevel);
        }
        // Each level is the fifth argument of its call. The H5 page view is stored with log type
        // h5_pv and the Flutter click with flutter_click.
        assertEquals("[click:click:1, pv:pv:2, custom:custom:3, exposure:exposure:4, h5pv:h5_pv:2, flutter:flutter_click:3]", rows.toString());
        JSONObject exposure = new JSONObject(DbDataHelper.getInstance().queryLatestBean(app, "exposure").trackDetail);
        // The exposure start and end numbers, 1500 and 2500, are stored as text next to the
        // extension key k.
        assertEquals("1500", exposure.getString("start"));
        assertEquals("2500", exposure.getString("end"));
        assertEquals("v", exposure.getString("k"));
        JSONObject h5 = new JSONObject(DbDataHelper.getInstance().queryLatestBean(app, "h5pv").trackDetail);
        assertEquals("Title", h5.getString("title"));
        assertEquals("http://h5.example/page", h5.getString("url"));
        BaseBean flutter = DbDataHelper.getInstance().queryLatestBean(app, "flutter");
        // The row also carries device data such as appMemory, the trace id of the current start
        // and the game id passed to init.
        assertTrue(new JSONObject(flutter.deviceInfo).has("appMemory"));
        assertEquals(Track.track_id, flutter.trace_id);
        assertEquals("game1", flutter.game_id);
    }

    @Test
    public void aForcedEventIsSentSignedAtOnceAndMarkedUploaded() throws Exception {
        initTrack(false);
        // true forces this event out at once instead of waiting for a timed batch.
        Track.getInstance().reportCustomEvent(true, "shop", "buy", "m", "3", Collections.singletonMap("item", "sword"));

        await(new Condition() {
            @Override
            public boolean met() {
                BaseBean row = DbDataHelper.getInstance().queryLatestBean(app, "buy");
                // A null row means the event is not stored yet, so the wait goes on.
                return row != null && row.Uploaded;
            }
        });
        // initTrack cleared the requests, so the first one left is this event's upload.
        Collector.Received request = collector.requests.get(0);
        // The topic id is EVENT-LOG-TOPIC joined to the proid "p1" given to init.
        assertEquals("EVENT-LOG-TOPIC-p1", request.headers.getFirst("L-Topic-Id"));
        JSONObject kvs = reportedLogs().get(0);
        assertEquals("buy", kvs.getString("event_id"));
        assertEquals("5", kvs.getString("event_type"));
        assertEquals("{\"item\":\"sword\"}", kvs.getString("extensions"));
        assertEquals("p1", kvs.getString("proid"));
        // Robolectric reports "robolectric" as the device model.
        assertEquals("robolectric", kvs.getString("model"));
    }

    @Test
    public void timedBatchesFollowTheConfigLevelAndLogEnable() throws Exception {
        initTrack(false);
        // Each case pairs a config log level with the event ids expected in the batch. With level
        // "2", d1 (level 1) is dropped and n2 and i3 are sent, so rows below the config level are
        // left out.
        String[][] cases = {{"1", "[d1, n2, i3]"}, {"2", "[n2, i3]"}, {"3", "[i3]"}};
        for (String[] levelCase : cases) {
            // Rows and reports are emptied per case, so each batch can hold only that case's three
            // rows.
            BiliDataBaseManager.getInstance(app).getWritableDatabase().delete("track_log", null, null);
            collector.reports.clear();
            Track.getInstance().reportClickEvent(false, "p", "d1", "m", "1", null);
            Track.getInstance().reportClickEvent(false, "p", "n2", "m", "2", null);
            Track.getInstance().reportClickEvent(false, "p", "i3", "m", "3", null);
            awaitRows(3);
            Track.getTrackConfig().setLog_level(levelCase[0]);
            // A successful upload moves the next batch to interval seconds on.
            ReportTrackInfo.getInstance(app).reportSuccess();
            // After 29 s of looper time nothing may be sent. The sleep gives any upload already
            // started time to reach the collector before the zero check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            Thread.sleep(300);
            assertEquals(0, collector.reports.size());

            // One more second reaches 30 s, and exactly one report must then arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            awaitReports(1);
            List<String> sent = new ArrayList<>();
            for (JSONObject kvs : reportedLogs()) {
                sent.add(kvs.getString("event_id"));
            }
            assertEquals(levelCase[1], sent.toString());
        }

        collector.reports.clear();
        Track.getInstance().reportClickEvent(false, "p", "off", "m", "3", null);
        awaitRows(1);
        Track.getTrackConfig().setLog_enable("false");
        ReportTrackInfo.getInstance(app).reportFailure();
        // 301 s of looper time passes, more than the 300 s maxinterval default seen in
        // StorageTest, and still no report may arrive once log_enable is "false".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        Thread.sleep(500);
        assertEquals(0, collector.reports.size());
    }

    @Test
    public void theStartBatchWaitsForWifiWhenWifiOnly() throws Exception {
        initTrack(false);
        Track.getInstance().reportClickEvent(false, "p", "wifi", "m", "1", null);
        awaitRows(1);
        TrackConfig config = Track.getTrackConfig();
        // This changes the live config object that reportInitInfo reads below.
        config.setWifi_only("true");
        setNetwork(ConnectivityManager.TYPE_MOBILE);

        ReportTrackInfo.getInstance(app).reportInitInfo(config);
        // On a mobile network with wifi_only "true", no request may be made within half a second.
        Thread.sleep(500);
        assertEquals(0, collector.requests.size());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The same call on wifi sends the held row as one report.
        ReportTrackInfo.getInstance(app).reportInitInfo(config);
        awaitReports(1);

        // With no wifi-only value the start batch goes on any network.
        Track.getInstance().reportClickEvent(false, "p", "any_network", "m", "1", null);
        awaitRows(1);
        config.setWifi_only(null);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        ReportTrackInfo.getInstance(app).reportInitInfo(config);
        // reports was not cleared, so two counts the earlier wifi report as well.
        awaitReports(2);
    }

    @Test
    public void deviceInfoValuesOfEveryJsonTypeAreSentAsText() throws Exception {
        initTrack(false);
        // The row is built by hand and never stored; reportQuickInfo sends it straight away.
        BaseBean row = new BaseBean();
        row.eventId = "typed";
        // deviceInfo holds a number, a boolean, an array and a string. Each comes back in the kvs
        // as text, and the array as its JSON text.
        row.deviceInfo = "{\"cpu_count\":8,\"is_xposed\":false,\"abis\":[\"arm64-v8a\"],\"board\":\"b1\"}";
        ReportTrackInfo.getInstance(app).reportQuickInfo(row);
        awaitReports(1);
        JSONObject kvs = reportedLogs().get(0);
        assertEquals("8", kvs.getString("cpu_count"));
        assertEquals("false", kvs.getString("is_xposed"));
        assertEquals("[\"arm64-v8a\"]", kvs.getString("abis"));
        assertEquals("b1", kvs.getString("board"));
    }

    @Test
    public void aLoggedInUserIdIsReportedAndReadBackOnTheNextStart() throws Exception {
        initTrack(false);
        Track.getInstance().trackLogin("u42");
        Track.getInstance().reportClickEvent(true, "p", "after_login", "m", "2", null);
        awaitReports(1);
        assertEquals("u42", reportedLogs().get(0).getString("uid"));

        // The in-memory user id is reset, so the "u42" in the next config request can only come
        // from what trackLogin saved.
        Track.user_id = "0";
        // Cleared so that configRequest() finds the config call of the new init.
        collector.requests.clear();
        Track.init(true, app, "p1", "buvid1", "game1", "udid1", "srv1", "ch1", "mer1", "type1", "2.0.1", false);
        await(new Condition() {
            @Override
            public boolean met() {
                return configRequest() != null;
            }
        });
        assertEquals("u42", new JSONObject(configRequest().body).getString("user_id"));
    }

    /**
     * Gives the first request to the config path, or null while none has arrived.
     */
    private static Collector.Received configRequest() {
        for (Collector.Received request : collector.requests) {
            if (request.path.equals("/collector/admin/config")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void calculateSendCountGrowsWithTheBacklogOnWifi() {
        // No initTrack here; the table is filled directly.
        BiliDataBaseManager manager = BiliDataBaseManager.getInstance(app);
        manager.getWritableDatabase().delete("track_log", null, null);
        TrackConfig config = new TrackConfig();
        config.setBatch_count("20");
        config.setLocal_factor("5");
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Each pair is a backlog and the expected count, with batch_count 20 and local_factor 5 on
        // wifi: 100 rows give 20, 101 give 100, 301 give 200 and 501 give 300. Rows are only
        // added, so each tier builds on the one before.
        int[][] tiers = {{100, 20}, {101, 100}, {301, 200}, {501, 300}};
        for (int[] tier : tiers) {
            while (DbDataHelper.getInstance().queryUnUploadCount(app) < tier[0]) {
                manager.insert(new BaseBean());
            }
            assertEquals(tier[1], ReportTrackHelper.calculateSendCount(app, config));
        }
        config.setBatch_count("100");
        // With 501 rows on wifi, batch_count "100" gives 1000.
        assertEquals(1000, ReportTrackHelper.calculateSendCount(app, config));

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // On a mobile network the count is 100, the batch_count alone. A null batch_count gives 0,
        // and "0" gives 10.
        assertEquals(100, ReportTrackHelper.calculateSendCount(app, config));
        config.setBatch_count(null);
        assertEquals(0, ReportTrackHelper.calculateSendCount(app, config));
        config.setBatch_count("0");
        assertEquals(10, ReportTrackHelper.calculateSendCount(app, config));
    }
}
