package tokenconfig;

/**
 * Stand-in for the security SDK's device-token settings (the SDK is not here): whether it may collect
 * device facts and report them, as the app hands them to TokenManager.setConfig.
 */
public interface TokenConfig {
    boolean isCollectEnabled();

    boolean isReportEnabled();
}
