/*
 * Uses OpenCV to embed a text watermark in an image's frequency domain and to build a sharpened
 * magnitude spectrum. init loads the native library once. addWatermark pads the image to a
 * DFT-friendly size, transforms each of the first three channels, draws the text into each
 * spectrum twice at point-mirrored spots, and idftAndMerge turns the spectra back into 8-bit
 * channels. sharpen follows the same pad, split and DFT path on one channel, then filters
 * magnitudeSpectrum's log-scaled output instead of transforming back.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;

import androidx.annotation.fiftyninewbbwyo;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class ImgWatermarkUtil {
    /**
     * Set only once a non-null context arrives; after that, init returns without loading again.
     */
    private static boolean initialized = false;

    @fiftyninewbbwyo
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        com.getkeepsafe.relinker.ReLinker.loadLibrary(context, Core.NATIVE_LIBRARY_NAME);
    }


    public static Mat addWatermark(Mat inputImage, String watermark) {
        Mat[] spectra = new Mat[3];
        // 分离 rgb 颜色通道
        List<Mat> linesList = new ArrayList<>();
        // The split works on the padded image, so the output has the padded size: a 1001-row input
        // gains 23 zero rows and returns 1024 rows tall.
        splitChannels(inputImage, linesList);
        // Fewer than three channels returns the unpadded input; with four channels the fourth is
        // merged back as split from the padded image.
        if (linesList.size() < 3) {
            //如果没有三个通道 返回原图
            return inputImage;
        }
        Mat complexImageFreq;
        for (int j = 0; j < 3; j++) {
            complexImageFreq = new Mat();

            Mat linesMat = linesList.get(j);
            linesMat.convertTo(linesMat, CvType.CV_32F);

            List<Mat> planesFreq = new ArrayList<>();
            planesFreq.add(linesMat);
            // A zero imaginary plane beside the real one forms a two-channel complex Mat, so
            // Core.dft yields a complex spectrum of the same size.
            planesFreq.add(Mat.zeros(linesMat.size(), CvType.CV_32F));

            // 通道合并
            Core.merge(planesFreq, complexImageFreq);
            //傅里叶变换
            Core.dft(complexImageFreq, complexImageFreq);
            // The text is drawn in a frame turned 90 degrees counter-clockwise; the clockwise turn
            // below restores the spectrum's shape before the inverse transform.
            Core.rotate(complexImageFreq,complexImageFreq,Core.ROTATE_90_COUNTERCLOCKWISE);
            Scalar color = new Scalar(65536, 65536, 65536);
            // x is a quarter of the unpadded row count, which after the rotation runs along the
            // width, e.g. 1000 rows gives 250; y is 100.
            Point point = new Point(inputImage.rows() / 4, 100);
            int fontFace = Imgproc.FONT_HERSHEY_SIMPLEX;
            Imgproc.putText(complexImageFreq, watermark, point, fontFace, 3.0, color, 3);

            // Flipping on both axes, drawing again and flipping back adds a copy point-mirrored
            // through the centre, matching the symmetry of a real-valued image's spectrum.
            Core.flip(complexImageFreq, complexImageFreq, -1);

            Imgproc.putText(complexImageFreq, watermark, point, fontFace, 3.0, color, 3);

            Core.flip(complexImageFreq, complexImageFreq, -1);

            Core.rotate(complexImageFreq,complexImageFreq,Core.ROTATE_90_CLOCKWISE);

            spectra[j] = complexImageFreq;
        }
        // 分别对三个图的矩阵进行离散傅里叶逆变换，并将这三个矩阵合并为一个输出图
        return idftAndMerge(spectra, linesList);
    }

    public static Mat sharpen(Mat inputImage){
        List<Mat> planes = new ArrayList<>();
        ArrayList<Mat> list = new ArrayList<>();
        Mat complexImageFreq = new Mat();
        // 分离 rgb 颜色通道
        Mat linesList = padAndSplit(inputImage, list);
        // padAndSplit gives either the first channel or, for a one-channel image, the padded image
        // itself; either is converted to float here.
        linesList.convertTo(linesList, CvType.CV_32F);
        planes.add(linesList);
        planes.add(Mat.zeros(linesList.size(), CvType.CV_32F));
        // 通道合并
        Core.merge(planes, complexImageFreq);
        //傅里叶变换
        Core.dft(complexImageFreq, complexImageFreq);
        //频谱转换
        Mat magnitudeImage = magnitudeSpectrum(complexImageFreq);
        // 使用锐化滤波器
        planes.clear();
        Mat kernel = new Mat(3, 3, CvType.CV_16SC1);
        // Row-major kernel rows 0,-1,0 then -1,5,-1 then 0,-1,0 sum to 1, so flat areas keep their
        // value while differences from the four neighbours are amplified.
        kernel.put(0, 0, 0, -1, 0, -1, 5, -1, 0, -1, 0);
        // The filter runs on the 8-bit log magnitude spectrum, and that filtered spectrum is what
        // sharpen returns.
        Imgproc.filter2D(magnitudeImage, magnitudeImage, magnitudeImage.depth(), kernel);

        return magnitudeImage;
    }

    /**
     * 将图像扩充到最优尺寸后分离各个通道
     */
    private static void splitChannels(Mat inputImage, List<Mat> planes) {
        Mat frequencyChannels = padToOptimal(inputImage);
        Core.split(frequencyChannels, planes);
    }

    /**
     * 对图像矩阵进行扩充并分离通道，只获取第一个通道用以后续操作
     */
    private static Mat padAndSplit(Mat input, List<Mat> planes) {
        Mat frequencyChannels = padToOptimal(input);
        Core.split(frequencyChannels, planes);
        return planes.size() > 1 ? planes.get(0) : frequencyChannels;
    }

    /**
     * 将傅里叶矩阵进行离散逆变换（IDFT），并把所有结果进行合并输出
     *
     * @param specImages 傅里叶矩阵数组
     * @param planes     上级所有通道列表，为了重用
     */
    private static Mat idftAndMerge(Mat[] specImages, List<Mat> planes) {
        // Only the first specImages.length entries of planes are replaced, so planes must already
        // hold that many; further entries pass through to the merge.
        for (int j = 0; j < specImages.length; j++) {
            Mat specImage = specImages[j];
            Mat invDFTCvt = new Mat();
            // DFT_SCALE divides by the element count and DFT_REAL_OUTPUT returns one real plane,
            // undoing the forward transform's scaling.
            Core.idft(specImage, invDFTCvt, Core.DFT_SCALE + Core.DFT_REAL_OUTPUT, 0);
            Mat invDFT = new Mat();
            //convert float to int
            invDFTCvt.convertTo(invDFT, CvType.CV_8U);
            planes.set(j, invDFT);
        }
        Mat resultMat = new Mat();
        Core.merge(planes, resultMat);
        return resultMat;
    }

    /**
     * IDFT 离散傅里叶变换，用于将傅里叶增频后的数据转为rgb颜色通道
     *
     * @param specImage 补充傅里叶增频后的数据
     * @param planes    存储结果的数组
     */
    private static Mat idftToChannel(Mat specImage, List<Mat> planes) {
        Mat invDFTCvt = new Mat();
        //傅里叶逆变换
        Core.idft(specImage, invDFTCvt, Core.DFT_SCALE + Core.DFT_REAL_OUTPUT, 0);
        Mat invDFT = new Mat();
        //convert float to int
        invDFTCvt.convertTo(invDFT, CvType.CV_8U);
        // An empty list gets the result appended; otherwise only the first plane is replaced and
        // the rest are merged as they are.
        if (planes.size() == 0) {
            planes.add(invDFT);
        } else {
            planes.set(0, invDFT);
        }
        Mat resultMat = new Mat();
        Core.merge(planes, resultMat);
        return resultMat;
    }

    // 将图像矩阵扩充到指定大小以便于傅里叶变换
    private static Mat padToOptimal(Mat sourceImage) {
        Mat paddedImage = new Mat();

        // [获取最优尺寸]
        int rows = Core.getOptimalDFTSize(sourceImage.rows());
        // getOptimalDFTSize returns the smallest size at least this large whose only factors are
        // 2, 3 and 5, e.g. 1001 becomes 1024 and 1000 stays 1000.
        int cols = Core.getOptimalDFTSize(sourceImage.cols());
        //在图像矩阵的底部和右侧添加零值像素，将图像调整到最优尺寸
        Core.copyMakeBorder(sourceImage, paddedImage,
                0, rows - sourceImage.rows(),
                0, cols - sourceImage.cols(),
                Core.BORDER_CONSTANT,
                //最后一个参数指定边界的值
                Scalar.all(0));

        return paddedImage;
    }

    //生成灰度图频谱
    private static Mat magnitudeSpectrum(Mat complexImageFreq) {
        //频谱幅度的计算
        List<Mat> planes = new ArrayList<>();
        //图像频谱的振幅的计算
        Mat magnitudeImage = new Mat();
        // 分离实部和虚实部
        Core.split(complexImageFreq, planes);
        // 计算振幅 x,y = magnitude(x,y)= sqrt(x^2+y^2)。 x和y分别为两个通道的矩阵值
        Core.magnitude(planes.get(0), planes.get(1), magnitudeImage);
        // Adding 1 before the log maps zero magnitude to log(1) = 0 instead of minus infinity.
        Mat plane = Mat.ones(magnitudeImage.size(), CvType.CV_32F);
        Core.add(plane, magnitudeImage, magnitudeImage);
        Core.log(magnitudeImage, magnitudeImage);
        // 将图像矩阵从浮点数转换为无符号 8 位整数
        magnitudeImage.convertTo(magnitudeImage, CvType.CV_8UC1);
        // 将图像矩阵中的像素值归一化到指定范围
        Core.normalize(magnitudeImage, magnitudeImage, 0.0, 255.0, Core.NORM_MINMAX, CvType.CV_8UC1);

        return magnitudeImage;
    }

    private static void swapQuadrants(Mat image) {
        // & -2 clears the lowest bit, so an odd size drops its last row or column (7 becomes 6)
        // and the quadrants come out equal; the submatrix shares data with the caller's Mat.
        image = image.submat(new Rect(0, 0, image.cols() & -2, image.rows() & -2));
        int cx = image.cols() / 2;
        int cy = image.rows() / 2;

        //生成四个象限的图像矩阵
        Mat q0 = new Mat(image, new Rect(0, 0, cx, cy));
        Mat q1 = new Mat(image, new Rect(cx, 0, cx, cy));
        Mat q2 = new Mat(image, new Rect(0, cy, cx, cy));
        Mat q3 = new Mat(image, new Rect(cx, cy, cx, cy));
        //交换第一和第三象限
        Mat tmp = new Mat();
        // The quadrants are views onto image, so the copies move the data in place; tmp holds q0
        // because copying q3 over it first would lose it.
        q0.copyTo(tmp);
        q3.copyTo(q0);
        tmp.copyTo(q3);
        // 交换第二和第四象限
        q1.copyTo(tmp);
        q2.copyTo(q1);
        tmp.copyTo(q2);
    }
}
