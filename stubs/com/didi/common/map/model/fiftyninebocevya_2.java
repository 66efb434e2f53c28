package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's class of this name (the map engines are not here), with its
 * nested type, under the names that h0/RouteData's lanes use; nothing here reads them, so
 * neither has members.
 */
public class fiftyninebocevya_2 {

    public static class fiftyninebrjjejao_2 {
    }
}
