package com.bilibili.game.sdk.gscloudstorage.archive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen of the route /gs_cloud_storage/ArchiveManagerActivity: it shows the local archive
 * that its three route parameters describe.
 */
public class ArchiveManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setText("localArchiveDesc: " + intent.getStringExtra("localArchiveDesc")
                + "\nlocalArchiveTime: " + intent.getLongExtra("localArchiveTime", 0L)
                + "\nlocalFilePath: " + intent.getStringExtra("localFilePath"));
        setContentView(text);
    }
}
