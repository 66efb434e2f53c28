/*
 * Public fields filled straight from the service's answer; nothing checks them.
 */
package com.didi.map.sdk.assistant.net.action;

import java.io.Serializable;

/**
 * The voice assistant service's answer to a spoken request (GetAction): the action to run, whether
 * to keep listening afterwards (1), and the texts spoken when it succeeds, is skipped or keeps listening.
 */
public class ActionResult implements Serializable {
    public String action;
    public int keep_listen;
    public String actionSuccTts;
    public String actionSkipTts;
    public String keepListenTip;

    @Override
    public String toString() {
        // Only action and keep_listen are printed; the three spoken texts are left out of the
        // string.
        return "ActionResult{action=" + action + ", keep_listen=" + keep_listen + "}";
    }
}
