package app.buildconfig2;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.didi.navi.sctxsdk";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 441;
	public static final String VERSION_NAME = "1.0.0";
	public static final String VERSION = "1.0.0.441-SNAPSHOT";
	public static final String CID = "a325871ca3a81cb6306799d7b1a87f8369231bf4";
}
