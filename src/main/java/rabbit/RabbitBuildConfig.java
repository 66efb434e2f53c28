package rabbit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class RabbitBuildConfig {
  // Fields from the variant
  public static final java.lang.String LIBRARY_PACKAGE_NAME = "com.didiglobal.rabbit";

  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final java.lang.String BUILD_TYPE = "release";
  // Fields from product_flavors
  public static final java.lang.String VERSION = "0"
 + "." + "0"
 + "." + "0"
 + "." + "1"
 + "." + "24";
}
