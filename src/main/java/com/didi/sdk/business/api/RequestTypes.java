package com.didi.sdk.business.api;

/**
 * The requests the business code makes of the system and their answers.
 */
public interface RequestTypes {

    /** A request for runtime permissions: the permissions and the code their answer comes back with. */
    class PermissionRequest {
        public final String[] string;
        public final int requestCode;

        public PermissionRequest(String[] string, int requestCode) {
            this.string = string;
            this.requestCode = requestCode;
        }
    }

    /** The answer to a PermissionRequest. */
    interface PermissionCallback {
        void onGranted(PermissionRequest permission);

        void onDenied(PermissionRequest permission);
    }
}
