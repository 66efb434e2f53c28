/*
 * Constants only: native library base names as strings and a cycle buffer length of 16000 * 2 =
 * 32000; interface fields are implicitly public, static and final.
 */
package asr.config;

public interface NativeLibConfig {
    static String localNativeName = "DDLocalOfflineAsr";
    static String localNativeWAKE = "DDLocalWAKE";
    static String localNativeALG = "DDLocalALG";
    static String localNativeDNN = "DDLocalDnnVAD";
    static String localNativeCom = "DDLocalCompression";
    static String localCShared = "c++_shared";

    static int cycleBufferLength = 16000 * 2;

}
