package com.didi.map.outer.model.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's set of animations played together, under the name its callers use
 * (the map engine is not here): its animations (fiftyninebiqhij; no built line adds one yet) and
 * whether the set's own timing drives them (fiftyninebrjjejao).
 */
public class fiftyninebiqhij_2 extends fiftynineeokcbje_2 {
    private final boolean shareInterpolator;
    private final List<fiftynineeokcbje_2> animations = new ArrayList<>();

    public fiftyninebiqhij_2(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public List<fiftynineeokcbje_2> fiftyninebiqhij() {
        return animations;
    }

    public boolean fiftyninebrjjejao() {
        return shareInterpolator;
    }
}
