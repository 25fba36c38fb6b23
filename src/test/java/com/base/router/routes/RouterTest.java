/*
 * Robolectric tests of the route tables for the archive screen and of the screen itself. The root
 * table maps the gs_cloud_storage group to its class, whose loadInto fills the atlas with the
 * archive route. The screen is then started with its three extras, and its text view is read back.
 */
package com.base.router.routes;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void theRootLeadsToTheArchiveRouteWithItsTypedParameters() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // loadInto fills the map passed in, from group name to group class.
        new Router$$Root$$library().loadInto(groups);
        Map<String, RouteMeta> atlas = new HashMap<>();
        // The group class is instantiated reflectively; if the group were absent, get would return
        // null and this line would throw.
        groups.get("gs_cloud_storage").newInstance().loadInto(atlas);

        RouteMeta meta = atlas.get("/gs_cloud_storage/ArchiveManagerActivity");
        assertEquals(ArchiveManagerActivity.class, meta.getDestination());
        // The two string extras share one type code and the time has its own, matching the
        // getStringExtra and getLongExtra reads in the activity.
        assertEquals(Integer.valueOf(8), meta.getParamsType().get("localArchiveDesc"));
        assertEquals(Integer.valueOf(4), meta.getParamsType().get("localArchiveTime"));
        assertEquals(Integer.valueOf(8), meta.getParamsType().get("localFilePath"));
    }

    @Test
    public void theArchiveScreenShowsItsParameters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveManagerActivity.class)
                .putExtra("localArchiveDesc", "slot 1")
                .putExtra("localArchiveTime", 1700000000000L)
                .putExtra("localFilePath", "/sdcard/save1.dat");
        // setup drives the activity through create, start and resume, so onCreate has already set
        // its text view.
        ArchiveManagerActivity activity = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();

        // setContentView places the single TextView as the first child of the content frame.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        String shown = ((TextView) content.getChildAt(0)).getText().toString();
        // The long extra prints as its plain decimal value.
        assertEquals("localArchiveDesc: slot 1\nlocalArchiveTime: 1700000000000\nlocalFilePath: /sdcard/save1.dat", shown);
    }

    @Test
    public void theProvidersTableAddsNothing() {
        Map<String, RouteMeta> providers = new HashMap<>();
        // The providers table registers nothing, so the map stays empty.
        new Router$$Providers$$library().loadInto(providers);
        assertTrue(providers.isEmpty());
    }
}
