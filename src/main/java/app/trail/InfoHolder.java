/*
 * Implements OcpcAgent by storing the config passed to init() in info for subclasses to read;
 * active() does nothing here.
 */
package app.trail;

import ocpc.OcpcAgent;
import ocpc.OcpcConfig;

/**
 * 保存设置进来的配置信息
 */

public class InfoHolder implements OcpcAgent {
    public OcpcConfig info;

    public InfoHolder() {

    }


    @Override
    public void init(OcpcConfig info) {
        this.info = info;
    }

    @Override
    public void active() {

    }
}
