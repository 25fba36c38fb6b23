/*
 * Registers one activity route for the gs_cloud_storage group with ARouter; loadInto adds it to
 * the supplied atlas map, keyed by its route path.
 */
package com.base.router.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gs_cloud_storage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
      // Arguments: route type, target activity, lower-cased path, group name, an integer type code
      // for each of the three extras, priority -1, and extra flags.
      atlas.put("/gs_cloud_storage/ArchiveManagerActivity", RouteMeta.build(RouteType.ACTIVITY, ArchiveManagerActivity.class, "/gs_cloud_storage/archivemanageractivity", "gs_cloud_storage", new java.util.HashMap<String, Integer>() {{put("localArchiveDesc", 8); put("localArchiveTime", 4); put("localFilePath", 8); }}, -1, Integer.MIN_VALUE));
  }
}
