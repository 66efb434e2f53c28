package app.voiceview;

/**
 * The screen part that asked for runtime permissions; handed back with the result to
 * app.vallatro.plugin.ActivityCallbacks.onPermissionsResult. No reader calls a member of it.
 */
public interface PermissionRequester {
}
