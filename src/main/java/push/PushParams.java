/*
 * A read-only tree: PushParams holds a Section, the Section holds a PushInfo, and the PushInfo
 * holds the three notice texts. Every level starts null, because there are no setters or
 * constructors, so readers check each step.
 */
package push;

/**
 * The push settings the server gives: a section with the texts of the push connection's notices.
 */
public class PushParams {
    private Section section;

    public Section getSection() {
        return section;
    }

    /**
     * Static nested, so it can be built without an outer PushParams.
     */
    public static class Section {
        private PushInfo pushInfo;

        public PushInfo getPushInfo() {
            return pushInfo;
        }
    }

    /** The texts shown while the push connection is connecting, connected and offline. */
    public static class PushInfo {
        private String connectingContent;
        private String connectedContent;
        private String offlineContent;

        public String getConnectingContent() {
            return connectingContent;
        }

        public String getConnectedContent() {
            return connectedContent;
        }

        public String getOfflineContent() {
            return offlineContent;
        }
    }
}
