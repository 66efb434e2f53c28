/*
 * Fixed build flags for the navigation library: a release build with debugging off.
 */
package app.navi.business;

public final class NavBuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.didi.nav.sdk";
	public static final String BUILD_TYPE = "release";
}
