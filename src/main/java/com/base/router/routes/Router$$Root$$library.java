/*
 * Lists this module's route groups: loadInto maps the group name gs_cloud_storage to the class
 * whose loadInto fills in that group's routes.
 */
package com.base.router.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gs_cloud_storage", Router$$Group$$gs_cloud_storage.class);
  }
}
