/*
 * Keeps one shared queue of server-listed actions and turns them into LoginState values one at a
 * time. setActions replaces the queue and resolveState takes from its front. Both are synchronized
 * on the class, so a replacement and a take never interleave.
 */
package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that the passport server still asks the user to fill in after a sign-in, in order.
 */
public class LoginFillerFragmentManager {
    private static final List<ActionResponse.Action> actions = new ArrayList<>();

    /**
     * Copies into the shared list, so later changes to the caller's list don't touch the queue. A
     * null list just empties it.
     */
    public static synchronized void setActions(List<ActionResponse.Action> newActions) {
        actions.clear();
        if (newActions != null) {
            actions.addAll(newActions);
        }
    }

    /**
     * The next page: the one given, else the next pending action's page (taken off the list);
     * null when nothing is left to fill in.
     */
    public static synchronized LoginState resolveState(LoginState nextState) {
        // An explicit next state wins and leaves the queue untouched.
        if (nextState != null) {
            return nextState;
        }
        // Entries whose state matches no LoginState name are removed and skipped. For example, a
        // queue of ["UNKNOWN", a valid name] returns that valid state and leaves the queue empty.
        // Matching is case-sensitive against enum names, and a null state matches nothing.
        while (!actions.isEmpty()) {
            ActionResponse.Action action = actions.remove(0);
            for (LoginState state : LoginState.values()) {
                if (state.name().equals(action.state)) {
                    return state;
                }
            }
        }
        return null;
    }
}
