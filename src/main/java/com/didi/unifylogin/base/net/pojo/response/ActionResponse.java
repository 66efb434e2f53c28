/*
 * Gson target for the action list.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * The passport server's list of actions that a login page asks the user to fill in.
 */
public class ActionResponse implements Serializable {
    /**
     * Gson leaves actions null when the answer lacks it, and LoginFillerFragmentManager.setActions
     * treats null as an empty list.
     */
    public int errno;
    public List<Action> actions;

    public static class Action implements Serializable {
        /** The page to fill in: the name of its LoginState. */
        public String state;
    }
}
