/*
 * Starts a scene by name after storing its listener in a shared static field, replacing any
 * listener stored earlier.
 */
package app.scene;

import c2.ComponentListener;
import com.didi.greatwall.frame.component.act.ComponentLauncher;
import y1.GlobalState;

/**
 * 砖头启动类
 **/

public class BrickStarter {

    /**
     * 启动场景
     */
    public static void launchScene(BrickParams componentParams, ComponentListener componentListener) {
        GlobalState.componentListener = componentListener;
        ComponentLauncher.launch(componentParams.getName());
    }
}
