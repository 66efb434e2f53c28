/*
 * Does double arithmetic through BigDecimal values built from Double.toString, so each operand is
 * taken as its shortest decimal form: 0.1 + 0.2 returns 0.3 rather than 0.30000000000000004.
 * Division and round use HALF_UP at a given scale, and two-argument divide uses DEFAULT_SCALE. The
 * string helpers treat the text after the first dot as the decimals and add a dot when there is
 * none. isScaleExact and hasExtraDecimals compare that decimal count with scale, and padToScale
 * runs the first check before padding or truncating.
 */
package com.peltelin.driver.util;

import java.math.BigDecimal;

/**
 * 提供精确的数值计算功能
 *
 */
public final class NumberValueUtils {
    /**
     * 默认的小数位保留位数
     */
    public static final int DEFAULT_SCALE = 10;
    public static final String LOG_TAG = "NumberValueUtils";

    /**
     * 加法
     */
    public static double add(double value1, double value2) {
        // NaN or infinite inputs make Double.toString produce text BigDecimal cannot parse, so
        // they throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }


    /**
     * 减法
     */
    public static double subtract(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 乘法
     */
    public static double multiply(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * 除法
     */
    public static double divide(double value1, double value2) {
        // Example: divide(1, 3) rounds to ten decimals and returns 0.3333333333.
        return divide(value1, value2, DEFAULT_SCALE);
    }


    /**
     * 除法，结果四舍五入保留scale位小数
     */
    @SuppressWarnings("deprecation")
    public static double divide(double value1, double value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 判断是都需要进行补0操作
     *
     * @param value 需要进行不为0操作的value
     * @param scale 小数位数
     * @return true 代表value小数位数正好等于scale，false代表value小数位数不等于scale
     */
    public static boolean isScaleExact(String value, int scale) {
        int pos = value.indexOf(".");
        if (pos == -1) {
            value = value + ".";
            pos = value.indexOf(".");
        }
        // Example: "1.23" with scale 2 gives 1+1+2 = 4, equal to the length, so the result is
        // true. "5" with scale 0 becomes "5." and also matches.
        if (pos + 1 + scale == value.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是都需要进行截取操作
     *
     * @param value 需要进行不为0操作的value
     * @param scale 小数位数
     * @return true 代表value小数位数大于scale,需要进行截取, false代表不需要进行截取
     */
    public static boolean hasExtraDecimals(String value, int scale) {
        int pos = value.indexOf(".");
        if (pos == -1) {
            value = value + ".";
            pos = value.indexOf(".");
        }
        // Example: "1.234" with scale 2 gives 4 < 5, so the result is true.
        if (pos + 1 + scale < value.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 补0的方法，多余的小数位截掉
     *
     * @param value
     *            输入的String类型的value值
     * @param scale
     *            要补0到小数点后几位
     * @return 输出补0后的String value
     */
    public static String padToScale(String value, int scale){
        boolean isExact = isScaleExact(value, scale);
        if(isExact) {
            return value;
        }
        int pos = value.indexOf(".");
        if (pos == -1) {
            value = value + ".";
            pos = value.indexOf(".");
        }
        // Short decimals are padded, so "7" with scale 2 becomes "7." and then "7.00". Otherwise
        // the extra digits are cut without rounding: "1.239" with scale 2 gives "1.23", and "7.5"
        // with scale 0 gives "7.".
        if (pos + 1 + scale > value.length()) {
            int size = pos + 1 + scale - value.length();
            StringBuilder strBuilder = new StringBuilder(value);
            for (int i = 0; i < size; i++) {
                strBuilder.append("0");
            }
            return strBuilder.toString();
        } else {
            return value.substring(0, pos + scale + 1);
        }
    }

    public static String stripTrailingZeros(String value) {
        // Text with no dot, or with a dot at index 0, is returned unchanged, so the zeros in "100"
        // are kept.
        if(StringUtil.isEmpty(value) || value.indexOf(".") <= 0){
            return value;
        }
        // Trailing zeros are removed first, then a dot left at the end: "1.500" gives "1.5" and
        // "2.00" gives "2".
        return value.replaceAll("0+?$", "").replaceAll("[.]$", "");//去掉多余的0
    }

    /**
     * 小数点位数截取方法
     *
     * @param value
     *            要截取的double类型的value值
     * @param scale
     *            要截取到小数点后几位
     * @return 输出截取后的double类型的value值
     */
    @SuppressWarnings("deprecation")
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one only applies the scale with HALF_UP. Because 2.345 enters as the decimal
        // "2.345", round(2.345, 2) gives 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 解析String 为double 类型，失败时返回0
     */
    public static double parseDoubleSafe(String number) {
        try {
            // Empty input parses as 0. Any exception, including one from null or from text such as
            // "abc", is caught and returns 0.
            return Double.parseDouble(StringUtil.isEmpty(number) ? "0" : number);
        } catch (Exception e) {
            return 0;
        }
    }

}
