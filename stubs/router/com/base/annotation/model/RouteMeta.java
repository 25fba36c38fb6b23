/*
 * Stand-in for the router library's route description: it keeps what a generated table builds, for
 * the caller that navigates.
 */
package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;
    private Map<String, Integer> paramsType;
    private int priority;
    private int extra;

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        meta.paramsType = paramsType;
        meta.priority = priority;
        meta.extra = extra;
        return meta;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }
}
