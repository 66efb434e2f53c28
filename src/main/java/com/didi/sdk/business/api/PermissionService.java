/*
 * An eagerly built singleton, reached through getInstance or instance. It checks and opens the
 * overlay permission, using the app context from ContextProviderService when no activity is given.
 */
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
        // The activity is not used; the toast shows the permission name as given.
        ToastService.getInstance().showToast(permissionName);
    }

    public boolean hasFloatWindowPermission() {
        // Asks the system on every call, so the result reflects a grant made on the settings page
        // since the last check.
        return android.provider.Settings.canDrawOverlays(ContextProviderService.getInstance().getAppContext());
    }

    /**
     * Opens the system's overlay page of this app, from the activity (or the app when null).
     */
    public void openFloatWindowSettings(android.app.Activity activity) {
        // An activity, when given, is used to start the settings page, so the page opens in that
        // activity's task.
        android.content.Context context = activity != null ? activity : ContextProviderService.getInstance().getAppContext();
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                android.net.Uri.parse("package:" + context.getPackageName()));
        if (activity == null) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when the app context is used.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks for the overlay permission: the system's overlay page. */
    public void requestFloatWindowPermission() {
        openFloatWindowSettings(null);
    }
}
