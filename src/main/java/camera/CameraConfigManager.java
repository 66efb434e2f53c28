/*
 * Works out scan geometry for a Camera1 barcode scanner and turns raw preview frames into ZXing
 * luminance sources. The constructor records the screen size and display rotation.
 * initFromCameraParameters must run next: it picks the preview size from the camera's parameter
 * string and computes rotationDegrees from the controller's display orientation.
 * buildLuminanceSource then maps the on-screen scan square into preview coordinates, crops it from
 * the frame and rotates it as needed. framingRect and scaledRect are computed on first use and
 * cached, so later changes to screen or preview size do not reach them. The three crop methods
 * share the buffer field and are synchronized on this instance.
 */
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.didi.sdk.foundation.qrscan.R;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public final class CameraConfigManager {

    /**
     * Equals 150400 pixels. A preview size with fewer pixels is skipped by findClosestSize and
     * parseAvailableSizes.
     */
    public static final int MIN_PIXELS = 470 * 320;

    /**
     * Equals 2073600 pixels. The checks use ">", so 1920x1080 itself is still accepted.
     */
    public static final int MAX_PIXELS = 1920 * 1080;

    /**
     * Splits the comma-separated "WxH" list that the camera reports in its preview-size parameter.
     */
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public final Context context;

    public final CameraController.Resolution screenSize;

    /**
     * Set together with cameraRotationDegrees in initFromCameraParameters. It is the rotation that
     * buildLuminanceSource applies to each frame, so it must be 0, 90, 180 or 270.
     */
    public int rotationDegrees;

    public int cameraRotationDegrees;

    public CameraController.Resolution previewSize;

    /**
     * The scan square in screen pixels, built lazily by getFramingRect and never recomputed
     * afterwards.
     */
    public Rect framingRect;


    /**
     * The scan square converted to preview pixels by getScaledRect, and cached after the first
     * call.
     */
    public Rect scaledRect;

    /**
     * A Surface.ROTATION_* constant captured when the object is built. initFromCameraParameters
     * converts it to degrees.
     */
    public int rotation;

    /**
     * Output buffer shared by the three crop methods and reallocated only when the crop area
     * changes. Each returned source wraps this array, so the next crop overwrites the data of the
     * previous one.
     */
    public byte[] buffer = new byte[0];

    /**
     * Only the initial capacity of the list in parseAvailableSizes; the list can grow past it.
     */
    public static final int SIZE_LIST_CAPACITY = 30;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;
    public static final int ROTATION_360 = 360;

    /**
     * In findBestMatch, an exact size match is looked for first only when the screen's shorter
     * side is at most this many pixels.
     */
    public static final int MIN_DIMENSION = 800;
    /**
     * Lower bound, in pixels, on the side of the scan square.
     */
    public static final int MIN_FRAME_SIZE = 240;
    public static final String TAG_X = "fiftynineiwnxg";

    /**
     * 屏幕宽高：
     *
     * @param context
     */
    public CameraConfigManager(Context context) {
        this.context = context;
        // Screen size and rotation are read once here, so a later rotation or resize of the
        // display is not reflected.
        Display display = ((WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 获取屏幕宽高
        screenSize = new CameraController.Resolution(display.getWidth(), display.getHeight());
        rotation = display.getRotation();
    }

    public Rect getFramingRect() {
        CameraController.Resolution screenSize = getScreenSize();
        if (framingRect == null) {
            if (screenSize == null) {
                return null;
            }

            // The square side comes from a dimension resource and is clamped to at least
            // MIN_FRAME_SIZE. It is centred horizontally, and its top edge comes from a second
            // dimension resource. For example, with a screen width of 1080 and a side of 870, left
            // = 105 and right = 975.
            int frameSize = context.getResources().getDimensionPixelSize(R.dimen._290_dp);
            if (frameSize < MIN_FRAME_SIZE) {
                frameSize = MIN_FRAME_SIZE;
            }

            int leftOffset = (screenSize.width - frameSize) / 2;
            int topOffset = context.getResources().getDimensionPixelOffset(R.dimen._80_dp);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + frameSize, topOffset + frameSize);
        }

        return framingRect;
    }


    public CameraController.Resolution getPreviewSize() {
        return previewSize;
    }

    /**
     * 初始化相机参数
     *
     * @param controller
     */
    public void initFromCameraParameters(CameraController controller) {
        // Requires the controller to already hold an opened Camera; getParameters is called on it
        // directly.
        Camera.Parameters camParams = controller.getCamera().getParameters();

        CameraController.Resolution screenSize = getScreenSize();
        // 竖屏时交换宽高来查找预览尺寸
        if (screenSize.width < screenSize.height) {
            previewSize = findPreviewSize(camParams, new CameraController.Resolution(screenSize.height, screenSize.width));
        } else {
            previewSize = findPreviewSize(camParams, screenSize);
        }


        // 将屏幕方向换算为角度
        int displayRotation;
        // Converts the Surface constant to degrees. The default branch also accepts raw degree
        // values that are multiples of 90 and normalises them, so -90 becomes 270.
        switch (rotation) {
            case Surface.ROTATION_0:
                displayRotation = 0;
                break;
            case Surface.ROTATION_90:
                displayRotation = ROTATION_90;
                break;
            case Surface.ROTATION_180:
                displayRotation = ROTATION_180;
                break;
            case Surface.ROTATION_270:
                displayRotation = ROTATION_270;
                break;
            default:
                if (rotation % ROTATION_90 == 0) {
                    displayRotation = (ROTATION_360 + rotation) % ROTATION_360;
                } else {
                    throw new IllegalArgumentException("Bad rotation: " + rotation);
                }

        }

        // The frame rotation is the camera's display orientation minus the screen rotation, kept
        // within 0 to 359. For example, orientation 90 with the screen at 0 gives 90, and
        // orientation 90 with the screen at 270 gives (360 + 90 - 270) % 360 = 180.
        rotationDegrees = cameraRotationDegrees = (ROTATION_360 + controller.getDisplayOrientation() - displayRotation) % ROTATION_360;
    }

    /**
     * Returns null when the scan rectangle, preview size or screen size is missing. Otherwise it
     * decides the frame's row width, moves the crop rectangle into frame coordinates and crops
     * according to the rotation.
     */
    public synchronized LuminanceSource buildRotatedLuminanceSource(byte[] imageData, int rotation) {
        LuminanceSource luminanceSource;
        Rect scaledRect = getScaledRect();
        CameraController.Resolution previewSize = getPreviewSize();
        CameraController.Resolution screenSize = getScreenSize();
        if (scaledRect == null || previewSize == null || screenSize == null) {
            return null;
        }

        boolean isScreenPortrait = screenSize.width < screenSize.height;

        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;

        boolean isPreviewPortrait = previewWidth < previewHeight;

        // True when the preview dimensions can be used as they are. For example, with a portrait
        // screen, a 1920x1080 preview and rotation 90, both sides of the comparison are false, so
        // width = 1920 and height = 1080. With rotation 0 the two sides differ, and width and
        // height are swapped.
        boolean isRotationPreserveDimension = (rotation % ROTATION_180 == 0) == (isScreenPortrait == isPreviewPortrait);

        int width;
        int height;
        if (isRotationPreserveDimension) {
            width = previewWidth;
            height = previewHeight;
        } else {
            width = previewHeight;
            height = previewWidth;
        }

        // For 90 and 270 degrees the rectangle is transposed. For example, with height 1080, the
        // rect (100,200,400,500) becomes (200,680,500,980): its 300x300 shape is kept and it is
        // moved into frame axes.
        if (rotation % ROTATION_180 != 0) {
            int origTop = scaledRect.top;
            int origBottom = scaledRect.bottom;
            int origLeft = scaledRect.left;
            int origRight = scaledRect.right;

            // Use the top and bottom to compute the left and right.  Use the left and right to compute the new top and bottom.
            scaledRect = new Rect(origTop, height - origRight, origBottom, height - origLeft);
        }

        // Only 0 crops the frame directly. 90, 180 and 270 copy a rotated crop into the shared
        // buffer, and any other value throws.
        switch (rotation) {
            case 0:
                luminanceSource = new PlanarYUVLuminanceSource(imageData, width, height, scaledRect.left, scaledRect.top,
                        scaledRect.width(), scaledRect.height(), false);
                break;
            case ROTATION_90:
                luminanceSource = cropRotated90(imageData, width, scaledRect);
                break;
            case ROTATION_180:
                luminanceSource = cropRotated180(imageData, width, scaledRect);
                break;
            case ROTATION_270:
                luminanceSource = cropRotated270(imageData, width, scaledRect);
                break;
            default:
                throw new IllegalArgumentException("Bad rotation: " + rotation);
        }

        return luminanceSource;
    }

    public final CameraController.Resolution findPreviewSize(Camera.Parameters parameters, CameraController.Resolution screenSize) {
        // Reads the raw camera parameter string, falling back to a second key when the first is
        // absent.
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }
        CameraController.Resolution previewSize = null;
        if (previewSizeValueString != null) {
            previewSize = findClosestSize(previewSizeValueString, screenSize);
        }
        // When nothing usable is reported, the screen size is rounded down to a multiple of 8. For
        // example, 2340x1080 becomes 2336x1080.
        if (previewSize == null) {
            previewSize = new CameraController.Resolution((screenSize.width >> 3) << 3, (screenSize.height >> 3) << 3);
        }
        return previewSize;
    }

    /**
     * 获取屏幕尺寸
     *
     * @return
     */
    public CameraController.Resolution getScreenSize() {
        return screenSize;
    }

    /**
     * 在支持的尺寸中查找与屏幕宽高差值之和最小的尺寸
     */
    public static CameraController.Resolution findClosestSize(CharSequence previewSizeValueString, CameraController.Resolution screenSize) {
        int bestWidth = 0;
        int bestHeight = 0;
        int bestDiff = Integer.MAX_VALUE;

        for (String previewSizeString : COMMA_PATTERN.split(previewSizeValueString)) {
            previewSizeString = previewSizeString.trim();
            int dimPosition = previewSizeString.indexOf('x');
            // Entries without an 'x', and entries with non-numeric parts (caught below), are
            // skipped instead of failing the whole parse.
            if (dimPosition < 0) {
                continue;
            }
            int width;
            int height;
            try {
                width = Integer.parseInt(previewSizeString.substring(0, dimPosition));
                height = Integer.parseInt(previewSizeString.substring(dimPosition + 1));
                int numPixels = width * height;
                if (numPixels < MIN_PIXELS || numPixels > MAX_PIXELS) {
                    continue;
                }
            } catch (NumberFormatException nfe) {
                continue;
            }

            int diff = Math.abs(width - screenSize.width) + Math.abs(height - screenSize.height);
            if (diff == 0) {
                bestWidth = width;
                bestHeight = height;
                break;
            }
            if (diff < bestDiff) {
                bestWidth = width;
                bestHeight = height;
                bestDiff = diff;
            }
        }

        if (bestWidth > 0 && bestHeight > 0) {
            return new CameraController.Resolution(bestWidth, bestHeight);
        }
        return null;
    }

    /**
     * Parses the same "WxH" list as findClosestSize, but collects every size within the pixel
     * range and passes the choice to findBestMatch, which picks by aspect ratio instead of
     * distance.
     */
    public CameraController.Resolution parseAvailableSizes(CharSequence previewSizeValueString, CameraController.Resolution screenSize) {
        List<CameraController.Resolution> rawSupportedSizes = new ArrayList<CameraController.Resolution>(SIZE_LIST_CAPACITY);

        for (String previewSizeString : COMMA_PATTERN.split(previewSizeValueString)) {
            previewSizeString = previewSizeString.trim();
            int dimPosition = previewSizeString.indexOf('x');
            if (dimPosition < 0) {
                continue;
            }
            try {
                int width = Integer.parseInt(previewSizeString.substring(0, dimPosition));
                int height = Integer.parseInt(previewSizeString.substring(dimPosition + 1));
                int numPixels = width * height;
                if (numPixels < MIN_PIXELS || numPixels > MAX_PIXELS) {
                    continue;
                }
                rawSupportedSizes.add(new CameraController.Resolution(width, height));
            } catch (NumberFormatException nfe) {
                continue;
            }
        }

        return findBestMatch(screenSize.width, screenSize.height, rawSupportedSizes);
    }

    public CameraController.Resolution findBestMatch(int with, int height, List<CameraController.Resolution> rawSupportedSizes) {
        int screenWidth;
        int screenHeight;

        // The target is turned to landscape, so 1080x2340 is compared as 2340x1080, the same
        // orientation as the candidate sizes.
        if (height > with) {
            screenWidth = height;
            screenHeight = with;
        } else {
            screenWidth = with;
            screenHeight = height;
        }

        CameraController.Resolution bestSize = null;

        if (rawSupportedSizes == null || rawSupportedSizes.size() == 0) {
            return bestSize;
        }

        // On smaller screens, an exact match with the landscape screen size is returned before any
        // sorting.
        if (Math.min(with, height) <= MIN_DIMENSION) {
            for (CameraController.Resolution size : rawSupportedSizes) {
                if (size.width == screenWidth && size.height == screenHeight) {
                    return size;
                }
            }
        }

        // The comparator returns 1 only when r1 is at least as large in both dimensions. The sort
        // reorders the caller's list in place.
        Collections.sort(rawSupportedSizes, new Comparator<CameraController.Resolution>() {
            @Override
            public int compare(CameraController.Resolution r1, CameraController.Resolution r2) {
                if (r1.height == r2.height && r1.width == r2.width) {
                    return 0;
                }
                if (r1.height >= r2.height && r1.width >= r2.width) {
                    return 1;
                }
                return -1;
            }
        });
        int size = rawSupportedSizes.size();
        float screenAspectRatio = screenWidth / (float) screenHeight;
        float bestScale = Float.MAX_VALUE;

        // 期望的比例
        for (int i = size - 1; i >= 0; i--) {
            CameraController.Resolution realSupportedPreview = rawSupportedSizes.get(i);
            int realWidth = realSupportedPreview.width;
            int realHeight = realSupportedPreview.height;

            float realScale = Math.abs(screenAspectRatio - realWidth / (float) realHeight);
            if (realScale < bestScale) {
                bestSize = realSupportedPreview;
                bestScale = realScale;
            }
            if (bestScale <= .1f) {
                break;
            }
        }
        return bestSize;
    }

    /**
     * A rotation of 90 degrees
     *
     * @param data                the image data
     * @param width               the image width
     * @param croppedRect crop rectangle
     * @return
     */
    public final synchronized PlanarYUVLuminanceSource cropRotated90(byte[] data, int width, Rect croppedRect) {
        // width is the row stride of the full frame. The crop is read column by column, from its
        // bottom row upward, so the output is imageHeight wide and imageWidth tall.
        int imageWidth = croppedRect.width();
        int imageHeight = croppedRect.height();
        int area = imageWidth * imageHeight;
        if (buffer.length != area) {
            buffer = new byte[area];
        }

        int index = 0;
        // Index of the crop's left pixel in its bottom row. Each inner step subtracts one stride
        // to move up one row.
        int inputOffset = (croppedRect.bottom - 1) * width + croppedRect.left;
        for (int x = 0; x < imageWidth; x++) {
            int scanIndex = inputOffset + x;
            for (int y = imageHeight - 1; y >= 0; y--) {
                buffer[index++] = data[scanIndex];
                scanIndex -= width;
            }
        }

        return new PlanarYUVLuminanceSource(buffer, imageHeight, imageWidth, 0, 0, imageHeight, imageWidth, false);
    }

    /**
     * A rotation of 180 degrees.
     */
    public final synchronized PlanarYUVLuminanceSource cropRotated180(byte[] data, int width, Rect croppedRect) {
        // Keeps the crop's dimensions and reverses both axes. Output begins at the crop's
        // bottom-right pixel and proceeds right to left, then upward.
        int imageWidth = croppedRect.width();
        int imageHeight = croppedRect.height();
        int area = imageWidth * imageHeight;
        if (buffer.length != area) {
            buffer = new byte[area];
        }

        int index = 0;
        // Index of the crop's rightmost pixel in its top row. Adding y * width moves it down to
        // row y.
        int inputOffset = croppedRect.top * width + croppedRect.left + imageWidth - 1;
        for (int y = imageHeight - 1; y >= 0; y--) {
            int scanIndex = inputOffset + y * width;
            for (int x = imageWidth - 1; x >= 0; x--) {
                buffer[index++] = data[scanIndex--];
            }

        }

        return new PlanarYUVLuminanceSource(buffer, imageWidth, imageHeight, 0, 0, imageWidth, imageHeight, false);
    }

    /**
     * The inverse of cropRotated90. Columns are taken from right to left and each is read from top
     * to bottom, so width and height are swapped in the output.
     */
    public final synchronized PlanarYUVLuminanceSource cropRotated270(byte[] data, int width, Rect croppedRect) {
        int imageWidth = croppedRect.width();
        int imageHeight = croppedRect.height();
        int area = imageWidth * imageHeight;
        if (buffer.length != area) {
            buffer = new byte[area];
        }

        int index = 0;
        int inputOffset = croppedRect.top * width + croppedRect.left;
        for (int x = imageWidth - 1; x >= 0; x--) {
            int scanIndex = inputOffset + x;
            for (int y = 0; y < imageHeight; y++) {
                buffer[index++] = data[scanIndex];
                scanIndex += width;
            }
        }

        return new PlanarYUVLuminanceSource(buffer, imageHeight, imageWidth, 0, 0, imageHeight, imageWidth, false);
    }

    /**
     * 将扫描框从屏幕坐标换算为预览坐标
     * @return
     */
    public Rect getScaledRect() {
        // Requires previewSize to have been set by initFromCameraParameters. The axes are crossed:
        // x is scaled by previewHeight / screenWidth and y by previewWidth / screenHeight, because
        // a portrait screen shows a landscape preview. With screen 1080x2340 and preview
        // 1920x1080, left 105 stays 105 and top 240 becomes 240 * 1920 / 2340 = 196 after integer
        // truncation.
        if (scaledRect == null) {
            Rect rect = new Rect(getFramingRect());
            CameraController.Resolution previewSize = getPreviewSize();
            CameraController.Resolution screenSize = getScreenSize();
            rect.left = rect.left * previewSize.height / screenSize.width;
            rect.right = rect.right * previewSize.height / screenSize.width;
            rect.top = rect.top * previewSize.width / screenSize.height;
            rect.bottom = rect.bottom * previewSize.width / screenSize.height;
            scaledRect = rect;
        }

        return scaledRect;
    }

    /**
     * 按当前旋转角度构建亮度数据源
     * @param frameRes
     * @return
     */
    public LuminanceSource buildLuminanceSource(byte[] frameRes) {
        // Uses the rotation worked out by initFromCameraParameters, so that method must have run
        // first.
        return buildRotatedLuminanceSource(frameRes, rotationDegrees);
    }
}
