package com.didi.navi.core.auto;

import com.didi.map.outer.model.animation.fiftynineeokcbje_2;

/**
 * Stand-in for the navigation engine's executor of the automatic map camera's steps (the engine is
 * not here, so none is handed a step): it checks a step, carries it out and tells the listener when
 * it ended, and gives the step it last reached.
 */
public interface OnMapAutoCameraExecutor {
    void checkParam(MapAutoCameraDescriptor param);

    void executeAction(MapAutoCameraDescriptor param, fiftynineeokcbje_2.fiftynineiwnxg_2 listener);

    MapAutoCameraDescriptor getContextParam();
}
