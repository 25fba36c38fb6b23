/*
 * Runs the SDK end to end in a Robolectric app against a local Collector, then opens a routed
 * screen. The collector's address goes into a system property before Track starts. The example
 * logs a player in, stores one ordinary click and one forced custom event, and polls until the
 * forced row is marked uploaded. It then prints both stored rows and what the collector received.
 * Last, it reads the ARouter tables to find the archive screen, fills an Intent with extras typed
 * by the route's parameter table, launches the activity and prints the text it shows.
 */
package com.base.track;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.base.router.routes.Router$$Root$$library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import collector.Collector;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: the app's part of the SDK, with Robolectric as the host app. Run it with
 * mvn -B test -Dtest=TrackExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrackExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads back the port that was actually
        // bound.
        Collector collector = Collector.start(0);
        System.setProperty("track.collector", collector.url());
        Application app = RuntimeEnvironment.getApplication();

        Track.init(true, app, "demo", "buvid-demo", "game-demo", "udid-demo", "server-1", "channel-1",
                "merchant-1", "sdk-type-1", "1.0.0", true);
        Track.getInstance().trackLogin("player-1");
        // The first argument false leaves this click stored but not sent at once, while the custom
        // event below passes true and is forced.
        Track.getInstance().reportClickEvent(false, "lobby", "start_button", "lobby", "2",
                Collections.singletonMap("button", "start"));
        Track.getInstance().reportCustomEvent(true, "shop", "purchase", "shop", "3",
                Collections.singletonMap("item", "sword"));

        // Idles the main looper and sleeps 50 ms up to 200 times, about ten seconds. It stops once
        // the text of the latest "purchase" row contains "Uploaded":true. String.valueOf turns a
        // missing row into "null", so the loop keeps waiting.
        for (int i = 0; i < 200 && !String.valueOf(Track.getInstance().queryLatestBean(app, "purchase")).contains("\"Uploaded\":true"); i++) {
            // Robolectric holds main-thread work until the looper is idled, so posted SDK
            // callbacks would never run without this.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("stored click: " + Track.getInstance().queryLatestBean(app, "start_button"));
        System.out.println("stored forced event: " + Track.getInstance().queryLatestBean(app, "purchase"));
        for (String report : collector.reports) {
            System.out.println("the collector received: " + report);
        }
        collector.stop();

        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The root table maps group names to group classes, and each group fills the route atlas
        // with its paths.
        new Router$$Root$$library().loadInto(groups);
        Map<String, RouteMeta> atlas = new HashMap<>();
        groups.get("gs_cloud_storage").newInstance().loadInto(atlas);
        RouteMeta meta = atlas.get("/gs_cloud_storage/ArchiveManagerActivity");

        Map<String, String> values = new HashMap<>();
        values.put("localArchiveDesc", "Chapter 3, before the boss");
        values.put("localArchiveTime", "1765900800000");
        values.put("localFilePath", "/sdcard/game/saves/slot1.sav");
        Intent intent = new Intent(app, meta.getDestination());
        // The table declares each parameter's type: 4 is a long, 8 a String.
        for (Map.Entry<String, Integer> param : meta.getParamsType().entrySet()) {
            String value = values.get(param.getKey());
            // The Integer from the table is unboxed for the comparison with the literal. A
            // parameter of any other type gets no extra.
            if (param.getValue() == 4) {
                // A key absent from values would reach Long.parseLong as null and throw
                // NumberFormatException.
                intent.putExtra(param.getKey(), Long.parseLong(value));
            } else if (param.getValue() == 8) {
                intent.putExtra(param.getKey(), value);
            }
        }
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // content view is in place.
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(meta.getDestination().asSubclass(Activity.class), intent)
                .setup().get().findViewById(android.R.id.content);
        // The cast relies on the screen's first content child being a TextView.
        System.out.println("the archive screen shows:\n" + ((TextView) content.getChildAt(0)).getText());
    }
}
