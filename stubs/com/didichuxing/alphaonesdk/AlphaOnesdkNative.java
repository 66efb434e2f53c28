// Stand-in for the detection SDK's native engine (a face, card and car recogniser whose native
// library is not here): AlphaOnesDetector creates it only once that library has loaded, which never
// happens here; it loads no model, detects nothing and converts no image.
package com.didichuxing.alphaonesdk;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public class AlphaOnesdkNative {

    public void enableFastMallocV2() {
    }

    public boolean modelInitNew(String modelDir, int modelSpec, int attackEnabled) {
        return false;
    }

    public void modelUnInit() {
    }

    public void setColorParams(boolean color, float saturation, float minCurveA, float curveA, float curveB) {
    }

    public void setRandomParams(boolean colorRandom, float colorMin, float colorMax, float curveK) {
    }

    /** 1: not set (no engine). */
    public int setNewFaceQ(boolean enable, boolean isUseGlobalThresh) {
        return 1;
    }

    /** 1: not set (no engine). */
    public int setNewFaceQThresh(boolean isUseLevel1, float blurT, float blackT, float bgWhiteT,
                                 float noiseUpT, float noiseDownT, float illumT, float blur2T,
                                 float blur3T, float twistT, float face2T, float distanceT) {
        return 1;
    }

    public void mirrorNV21(byte[] src, int width, int height, byte[] dst) {
    }

    public void rotateNV21(byte[] src, int width, int height, byte[] dst, int angle) {
    }

    public void resizeNV21(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight) {
    }

    public void convertNV21ToNV12(byte[] src, int width, int height, byte[] dst) {
    }

    public void rgbaToNV21(byte[] rgba, int width, int height, byte[] yuv) {
    }

    public void RGBAtoNV21AndRotateAndScale(byte[] rgba, int width, int height, byte[] yuv,
                                            int dstWidth, int dstHeight, int angle) {
    }

    public void RGBAtoNV21AndScale(byte[] rgba, int width, int height, byte[] yuv, int dstWidth, int dstHeight) {
    }

    public byte[] convertRGBAtoNV21(byte[] rgba, int width, int height) {
        return null;
    }

    /** No detection: null. */
    public DetectResultBean imageDetect(byte[] src, int width, int height, int top, int bottom,
                                        float left, float right, int angle, String[] info, int modelSpec) {
        return null;
    }

    public int livenessProcess(int width, int height, int angle) {
        return 0;
    }

    public int yuv2rgba(byte[] src, int width, int height, byte[] dst, boolean flip, int angle) {
        return 0;
    }
}
