/*
 * Response model that groups settings into nested holders: copy text and images, view colors,
 * recording timings and volume thresholds, agreement text, and steady settings. Some fields get
 * default values from their initializers; the rest start at Java's zero or null defaults.
 */
package com.didi.security.diaudio.model;

import androidx.annotation.Keep;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.io.Serializable;

@Keep
public class DiDradeZoResult extends BaseInnerResult {

    public CopyWriting guideCopyWriting;
    public ViewColor guideViewColor;
    public Recording guideRecording;
    public Agreement guideAgreement;
    public Steady steady;
    

    @Keep
    public static class CopyWriting implements Serializable {
        public String image1;
        public String image2;
        public String image3;
        public String image4;
        public String title1;
        public String title2;
        public String title3;
        public String title4;

    }

    @Keep
    public static class ViewColor {
        /**
         * Defaults are six-digit #RRGGBB hex strings.
         */
        public String themeColor = "#FF7E33";
        public String gradientStartColor = "#FF5303";
        public String gradientEndColor = "#FF9143";
    }

    @Keep
    public static class Recording implements Serializable{
        public String recordingGuideType;
        public String recordingCopyWriting;
        public int recordingFaceCheckInterval;
        public int recordingFaceDetectionDuration;
        public int recordingTimeout;
        public int recordingDuration;
        public int recordingVolumeCheckInterval;
        public int recordingVolumeCheckDecibel;
        /**
         * The only float field in Recording; the other numbers here are ints.
         */
        public float recordingVolumeCheckProportion;
    }

    @Keep
    public static class Agreement implements Serializable {
        public boolean defaultChecked;
        public String agreementTitle;
        public String agreementExplanation;
        public String agreementH5;
    }

    @Keep
    public static class Steady implements Serializable {
        /**
         * Several flags in this class are strings rather than booleans, so code that reads them
         * must compare text.
         */
        public String isNeedOffset;
        public float offsety;
        public String isUpload;
        /**
         * retryTimes defaults to -1 and timeLimit to 60, both held as floats.
         */
        public float retryTimes = -1;
        public float timeLimit = 60;
        public float maxRatios;
        public float minRatios;
        public float satisfyRatios;
        public String isFaceBufferData;
        public String isFaceKeyPointsData;
        public String isFaceKeyBufferInterval;
        public String isFaceKeyPointsInterval;
        public String isFaceBehaviorData;
        public String isFaceActionData;
        public String faceBehaviorDataMaxLength;

        @Override
        public String toString() {
            // Only isNeedOffset, isUpload and retryTimes appear in this text.
            return "Steady{" +
                    "isNeedOffset =" + isNeedOffset +
                    ", isUpload=" + isUpload +
                    ", retryTimes = " + retryTimes +
                    '}';
        }
    }
}
