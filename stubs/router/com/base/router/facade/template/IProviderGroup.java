/*
 * Stand-in for the router library's provider table type: it maps each provider to its route.
 */
package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
