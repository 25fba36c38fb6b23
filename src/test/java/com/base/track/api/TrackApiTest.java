/*
 * Calls TrackApi and HttpClientUtils directly against the shared Collector, without starting
 * Track. One callback stores either the success text or the error in an AtomicReference, and
 * awaitAnswer polls until one of them is set. Before each test the HTTP client is set up and the
 * collector's lists are emptied. The tests check the config request's parameters, the headers and
 * body of a signed report, a refused sign reaching onError with its status, and that a bad URL
 * sends nothing.
 */
package com.base.track.api;

import com.base.track.Track;
import com.base.track.TrackTestSupport;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.base.track.utils.SignUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import collector.Collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TrackApiTest extends TrackTestSupport {

    /**
     * Holds a String on success or the Exception on error, so null means no callback has run yet.
     * It is atomic because the callback may run on another thread.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onSuccess(String result) {
            answer.set(result);
        }

        @Override
        public void onError(Exception e) {
            answer.set(e);
        }
    };

    @Before
    public void initHttp() {
        // JUnit runs the superclass @Before first, so the collector property is set before the
        // client is set up.
        HttpClientUtils.getInstance().init();
        collector.requests.clear();
        collector.reports.clear();
    }

    private Object awaitAnswer() throws Exception {
        await(new Condition() {
            @Override
            public boolean met() {
                return answer.get() != null;
            }
        });
        return answer.get();
    }

    @Test
    public void getConfigPostsTheParamsAndHandsOnTheConfig() throws Exception {
        TrackApi.getConfig("type1", "2.0.1", "game1", "1.2", "u7", "udid1", "buvid1", "1700", callback);

        JSONObject config = new JSONObject((String) awaitAnswer());
        assertEquals("true", config.getJSONObject("data").getString("logEnable"));
        Collector.Received request = collector.requests.get(0);
        assertEquals("/collector/admin/config", request.path);
        JSONObject params = new JSONObject(request.body);
        assertEquals("type1", params.getString("sdk_type_id"));
        assertEquals("1.2", params.getString("game_ver"));
        assertEquals("u7", params.getString("user_id"));
        assertEquals("1700", params.getString("ts"));
        // Exactly eight parameters are expected, one for each argument passed to getConfig.
        assertEquals(8, params.length());
    }

    @Test
    public void reportInfoSendsTheSignedBodyUnderTheProductTopic() throws Exception {
        // The static proid is appended to the topic given below, which gives EVENT-LOG-TOPIC-p9.
        Track.proid = "p9";
        String body = "{\"logs\":[]}";
        // The sign is computed over the exact body sent, and the collector keeps that body
        // unchanged.
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", SignUtils.signAlgorithm(body), body, callback);

        assertEquals("{\"code\":0}", awaitAnswer());
        Collector.Received request = collector.requests.get(0);
        assertEquals("L-EVENT-TRACING-SDK", request.headers.getFirst("L-App-Id"));
        assertEquals("EVENT-LOG-TOPIC-p9", request.headers.getFirst("L-Topic-Id"));
        assertEquals(body, collector.reports.get(0));
    }

    @Test
    public void aRefusedAnswerReachesOnErrorWithItsStatus() throws Exception {
        // A sign that does not match the body is answered with 403. The client passes that status
        // to onError, and nothing is kept as a report.
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", "not-the-sign", "{\"logs\":[]}", callback);

        assertEquals("http state error: 403", ((Exception) awaitAnswer()).getMessage());
        assertEquals(0, collector.reports.size());
    }

    @Test
    public void aBadUrlSendsNothing() throws Exception {
        // Neither an empty address nor text that is not a URL may reach the collector or call
        // back. The half-second sleep gives a stray request time to show up.
        HttpClientUtils.doRequest("").setParams("a", "b").execute(callback);
        HttpClientUtils.doRequest("no url at all").setParams("a", "b").execute(callback);
        Thread.sleep(500);

        assertNull(answer.get());
        assertEquals(0, collector.requests.size());
    }
}
