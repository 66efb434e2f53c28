/*
 * Holds one in-memory version number for the Versioned contract, starting at zero; the framework
 * passed to the constructor is not kept.
 */
package app.network;

import org.osgi.framework.launch.Framework;

import app.data.contract.Versioned;

public class VersionStore implements Versioned {
    public long version = 0L;

    public VersionStore(Framework framework) {

    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return version;
    }
}
