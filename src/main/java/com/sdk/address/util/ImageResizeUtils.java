/*
 * Turns an image URL into one carrying an S3 image-processing query that resizes to a fixed width
 * and height.
 */
package com.sdk.address.util;

import com.didi.sdk.util.TextUtil;

/**
 * 图片压缩工具，依赖s3的图片压缩能力，固定策略：m_fixed
 */
public class ImageResizeUtils {
    /**
     * 获取压缩后的图片
     *
     * @param originUrl 原始图片URL
     * @param width     压缩的宽度
     * @param height    压缩的高度
     * @return 压缩后的图片URL
     */
    public static String buildResizedImageUrl(final String originUrl, final int width, final int height) {
        // Input judged empty by TextUtil returns an empty string instead of a bare query string.
        if (TextUtil.isEmpty(originUrl)) {
            return "";
        }
        // For example, width 200 and height 100 append
        // "?x-s3-process=image/resize,m_fixed,w_200,h_100", with the numbers inserted unchecked.
        StringBuilder sb = new StringBuilder(originUrl);
        sb
                .append("?x-s3-process=image/resize,m_fixed,w_")
                .append(width)
                .append(",h_")
                .append(height);
        return sb.toString();
    }

}
