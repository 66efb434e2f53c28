package com.didi.map.outer.model.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a map SDK type that holds others of its base's kind, as AnimationFactory plays them
 * together (the map engine is not here): the ones it holds (fiftyninebiqhij; no built line adds one
 * yet) and whether its own timing drives them (fiftyninebrjjejao).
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
