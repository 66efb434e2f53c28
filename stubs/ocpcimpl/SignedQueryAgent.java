package ocpcimpl;

import app.trail.InfoHolder;

/**
 * Stand-in for the ad channel's activation report (an outside ad platform that can't be had here):
 * the agent that ocpc.OcpcFactory makes for its channel. It keeps the channel's config (InfoHolder.init)
 * and reports nothing on active().
 */
public class SignedQueryAgent extends InfoHolder {
}
