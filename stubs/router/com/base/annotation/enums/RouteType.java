/*
 * Stand-in for the router library's route types, with the one type that the generated tables use.
 */
package com.base.annotation.enums;

public enum RouteType {
    ACTIVITY
}
