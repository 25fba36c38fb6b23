/*
 * Stand-in for the router library's root table type: it maps each group to its table.
 */
package com.base.router.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
