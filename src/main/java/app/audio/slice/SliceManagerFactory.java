/*
 * Returns a new SliceManagerDelegate, each with its own SliceManagerImpl.
 */
package app.audio.slice;

import audiosliceapi.SliceManagerApi;

public class SliceManagerFactory {
    public SliceManagerApi createSliceManager() {
        return new SliceManagerDelegate();
    }
}
