package com.didi.sdk.business.api;

/**
 * The app's permissions, for the pages that check them. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class PermissionService {
    private static final PermissionService INSTANCE = new PermissionService();

    private PermissionService() {
    }

    public static PermissionService getInstance() {
        return INSTANCE;
    }

    public static PermissionService instance() {
        return INSTANCE;
    }

    /**
     * Tells the driver which permission a screen lacks (a toast naming it).
     */
    public void showTip(android.app.Activity activity, String permissionName) {
        ToastService.getInstance().showToast(permissionName);
    }
}
