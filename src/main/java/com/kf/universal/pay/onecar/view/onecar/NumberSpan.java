/*
 * Draws a number as a rolling-digit counter inside text. The span's own characters are the end
 * number, value is the starting number, and fraction from 0 to 1 is the progress. getSize and draw
 * both call parseBits first, which aligns the two numbers around the decimal point and builds one
 * ScrollBit per digit position with the digits to roll through; that result is kept, so it
 * reflects the first text and value seen. Every digit cell is as wide as a measured '8'. Between
 * fraction 0.7 and 0.8 the span width and left offset blend from the padded start layout to the
 * final layout, which drops positions that end blank.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

public class NumberSpan extends ReplacementSpan {
    /**
     * Marks a padded position with no digit on one side; positions whose final value is SPACE are
     * left out of the final width and are not drawn at fraction 1.
     */
    public static final String SPACE = " ";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Its Float.toString form is compared digit by digit with the span text.
     */
    public float value;
    /**
     * 1 draws only final digits; above 0.8 the final width is used, 0.7 to 0.8 blends, and lower
     * values use the start width.
     */
    public float fraction;
    /**
     * Integer and decimal parts may differ in size, but the scrolling row height always comes from
     * integerTextSize.
     */
    public float integerTextSize;
    public float decimalTextSize;
    /**
     * Filled by measureWidths as a side effect; these stay 0 until getSize runs with fraction
     * above 0.7.
     */
    public float integerWidth;
    public float decimalWidth;
    public float decimalDotWidth;
    /**
     * -1 means not yet computed; getLeadingSpaceWidth keeps its first result and never recomputes
     * it.
     */
    public float leadingSpaceWidth = -1;
    public Typeface typeface;

    /**
     * 每位的滚动值
     */
    public ScrollBit[] integerBits;
    /**
     * Null until the first parseBits; once both arrays exist, parseBits returns at once, so later
     * changes to value or text are ignored.
     */
    public ScrollBit[] decimalBits;

    /**
     * One digit position: values is the sequence scrolled down through the clip as fraction goes
     * from 0 to 1, with the start digit first and the end digit last.
     */
    public static class ScrollBit {
        // 当前位的滚动值序列
        public String[] values;
        // 是否为整数部分
        public boolean integer;

        public ScrollBit() {
        }

        /**
         * Rolls downward, wrapping past 0: 7 to 3 gives 7,6,5,4,3; 2 to 5 gives length 2+10-5+1=8
         * with 2,1,0,9,8,7,6,5; equal digits give one value. A blank on either side keeps just the
         * two ends, so the digit appears or vanishes without rolling.
         */
        public ScrollBit(String from, String to, boolean integer) {
            this.integer = integer;

            if (SPACE.equals(from) || SPACE.equals(to)) {
                values = new String[] {from, to};
                return;
            }

            try {
                int start = Integer.parseInt(from);
                int end = Integer.parseInt(to);

                if (start > end) {
                    values = new String[start - end + 1];

                    for (int i = 0; i <= start - end; i++) {
                        values[i] = String.valueOf(start - i);
                    }
                } else if (start < end) {
                    values = new String[start + 10 - end + 1];

                    for (int i = 0; i <= start + 10 - end; i++) {
                        // 0-9轮循
                        int num = (start - i + 10) % 10;
                        values[i] = String.valueOf(num);
                    }
                } else {
                    values = new String[] {from};
                }
            } catch (NumberFormatException e) {
                // Non-digit characters such as a minus sign or exponent letter leave values null,
                // so drawBit skips the position and measureWidths does not count it.
                e.printStackTrace();
            }
        }

        public boolean isInteger() {
            return integer;
        }

        public String[] getValues() {
            return values;
        }

        /**
         * Returns an empty string rather than null when values is missing, so callers can test it
         * with TextUtils.isEmpty.
         */
        public String getFirstValue() {
            String value = "";

            if (values != null && values.length != 0) {
                value = values[DEFAULT_INDEX];
            }

            return value;
        }

        public String getLastValue() {
            String value = "";

            if (values != null && values.length != 0) {
                value = values[values.length - 1];
            }

            return value;
        }
    }

    public NumberSpan(float value, float fraction, float integerTextSize, float decimalTextSize,
            Typeface typeface) {
        this.fraction = fraction;
        this.value = value;
        this.integerTextSize = integerTextSize;
        this.decimalTextSize = decimalTextSize;
        this.typeface = typeface;
    }

    // 占位符宽度
    public float getPlaceholderWidth() {
        return 0;
    }

    public float getIntegerWidth() {
        return integerWidth;
    }

    public float getDecimalDotWidth() {
        return decimalDotWidth;
    }

    public float getDecimalWidth() {
        return decimalWidth;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    /**
     * fontMetrics is left unchanged; only the width is computed.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fontMetrics) {
        // 解析数据
        parseBits(text, start, end);

        // 应用字体
        applyTypeface(paint);

        int textWidth;

        if (fraction > 0.8f) {
            textWidth = measureWidths(paint);
        } else if (fraction > 0.7f && fraction <= 0.8) {
            final int width = measureTotalWidth(paint);
            final int finalWidth = measureWidths(paint);
            // Example: fraction 0.75, start width 100 and final width 80 give
            // (0.05/0.1)*(80-100)+100 = 90.
            textWidth = (int) ((fraction - 0.7) / (0.8 - 0.7) * (finalWidth - width) + width);
        } else {
            textWidth = measureTotalWidth(paint);
        }

        return textWidth;
    }

    /**
     * 逐位绘制整数部分、小数点和小数部分的滚动效果
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        // 解析数据
        parseBits(text, start, end);

        // 应用字体
        applyTypeface(paint);

        x = x + 0.0f;

        // Below fraction 1, blank leading positions are still drawn and still advance x, so the
        // start moves left by their width to line up with the final layout. At exactly 1 drawBit
        // skips blanks without advancing, so no shift is needed.
        if (fraction > 0.8f && fraction < 1.0f) {
            // 减去前导空格占用的宽度
            x = x - getLeadingSpaceWidth(paint);
        } else if (fraction > 0.7f && fraction <= 0.8) {
            x = (float) (x - (getLeadingSpaceWidth(paint) * (fraction - 0.7) / (0.8 - 0.7)));
        }

        // Advances are fixed per part, so each digit takes the width of '8' whatever glyph is
        // showing.
        int integerBitWidth = measureDigitWidth(paint, integerTextSize);
        int decimalBitWidth = measureDigitWidth(paint, decimalTextSize);
        float textHeight = getTextHeight(paint);

        // drawBit returns false for skipped positions, which keeps blanks and unparseable
        // characters from taking space.
        for (ScrollBit mBit : integerBits) {
            if (drawBit(canvas, mBit, x, y, textHeight, paint)) {
                x += integerBitWidth;
            }
        }

        // 点
        if (decimalBits.length > 0) {
            // The dot is rebuilt on each draw from the decimal bits, so it rolls in or out
            // together with the decimal part.
            if (drawBit(canvas, createDotBit(), x, y, textHeight, paint)) {
                x += measureDotWidth(paint, decimalTextSize);
            }

            for (ScrollBit mBit : decimalBits) {
                if (drawBit(canvas, mBit, x, y, textHeight, paint)) {
                    x += decimalBitWidth;
                }
            }
        }
    }

    /**
     * 创建点对应单元
     */
    public final ScrollBit createDotBit() {
        // hasIntegerTail means some decimal position starts on a digit, and hasDecimalTail means
        // some position ends on one. Example: start 12.5 to text 9.99 has both, so the dot stays
        // fixed; start 3.5 to text 3 ends with blank decimals, so the dot rolls out to a blank.
        ScrollBit bit = new ScrollBit();
        bit.integer = false;

        boolean hasIntegerTail = false;
        boolean hasDecimalTail = false;

        for (ScrollBit mBit : decimalBits) {
            // 判断起始值
            String tail = mBit.getFirstValue();

            if (!TextUtils.isEmpty(tail) && !SPACE.equals(tail)) {
                hasIntegerTail = true;
            }

            // 判断最终值
            tail = mBit.getLastValue();
            if (!TextUtils.isEmpty(tail) && !SPACE.equals(tail)) {
                hasDecimalTail = true;
            }
        }

        if (hasIntegerTail & hasDecimalTail) {
            // 数字滚动情况下已形成 0.xx
            bit.values = new String[] {"."};
        } else if (hasIntegerTail) {
            // 0._ 像情况
            bit.values = new String[] {".", SPACE};
        } else if (hasDecimalTail) {
            // 数字滚动情况下 _.0形式
            bit.values = new String[] {SPACE, "."};
        } else {
            bit.values = new String[] {""};
        }

        return bit;
    }

    /**
     * 解析初始值和最终值获取差异位
     */
    public final void parseBits(CharSequence text, int start, int end) {
        if (integerBits != null && decimalBits != null) {
            return;
        }

        // For a finite float printed without an exponent, Float.toString includes a fractional
        // part, so a whole value like 12 contributes the decimal digit 0.
        String s1 = Float.toString(value);

        String[] values = s1.split("\\.");
        String integerValue = values[0];
        String decimalValue = "";

        if (values.length >= 2) {
            decimalValue = values[1];
        }

        s1 = text.subSequence(start, end).toString();
        values = s1.split("\\.");
        String integerText = values[0];
        String decimalText = "";

        if (values.length >= 2) {
            decimalText = values[1];
        }

        // 生成整数部分位移值
        int length = Math.max(integerValue.length(), integerText.length());
        // Integer parts are right-aligned by left padding with blanks; the decimal parts below are
        // left-aligned by right padding. Example: 12.5 against 9.99 pairs (1,blank) and (2,9) for
        // the integer part and (5,9) and (blank,9) for the decimals.
        integerValue = createSpaces(length - integerValue.length()) + integerValue;
        integerText = createSpaces(length - integerText.length()) + integerText;
        integerBits = new ScrollBit[length];

        for (int i = 0; i < length; i++) {
            integerBits[i] = new ScrollBit(integerValue.substring(i, i + 1),
                    integerText.substring(i, i + 1), true);
        }

        // 生成小数部分位移值
        length = Math.max(decimalValue.length(), decimalText.length());
        decimalValue = decimalValue + createSpaces(length - decimalValue.length());
        decimalText = decimalText + createSpaces(length - decimalText.length());
        decimalBits = new ScrollBit[length];

        for (int i = 0; i < length; i++) {
            decimalBits[i] = new ScrollBit(decimalValue.substring(i, i + 1),
                    decimalText.substring(i, i + 1), false);
        }
    }

    /**
     * Fake bold and skew are added only for styles present in both the paint's current typeface
     * and this one; neither flag is reset here.
     */
    public final void applyTypeface(Paint paint) {
        if (typeface == null) {
            return;
        }

        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        int need = oldStyle & typeface.getStyle();
        if ((need & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((need & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    /**
     * Uses integerTextSize even for decimal digits, so both parts scroll with the same row pitch;
     * the paint keeps that text size afterwards.
     */
    public final float getTextHeight(Paint paint) {
        paint.setTextSize(integerTextSize * ((TextPaint) paint).density);
        Paint.FontMetrics fm = paint.getFontMetrics();

        return Math.abs(fm.ascent) + fm.descent + fm.leading;
    }

    /**
     * 计算最终绘制宽度，只统计最终值非空的位
     */
    public final int measureWidths(Paint paint) {
        // Counts only positions whose final value is a digit, so blank padding and unparseable
        // characters drop out; the dot is added only when some decimal position ends on a digit.
        int totalLength = 0;
        // 整数个数
        int integerLength = 0;

        for (ScrollBit mBit : integerBits) {
            String value = mBit.getLastValue();
            if (!TextUtils.isEmpty(value) && !SPACE.equals(value)) {
                integerLength++;
            }
        }

        int decimalLength = 0;

        for (ScrollBit mBit : decimalBits) {
            String value = mBit.getLastValue();
            if (!TextUtils.isEmpty(value) && !SPACE.equals(value)) {
                decimalLength++;
            }
        }

        int integerDigitWidth = measureDigitWidth(paint, integerTextSize);
        int decimalTotalWidth = 0;
        int dotWidth = 0;

        totalLength = totalLength + integerDigitWidth * integerLength;

        if (decimalLength > 0) {
            decimalTotalWidth = measureDigitWidth(paint, decimalTextSize) * decimalLength;
            totalLength = totalLength + decimalTotalWidth;
            dotWidth = measureDotWidth(paint, decimalTextSize);
            totalLength += dotWidth;
        }

        integerWidth = integerDigitWidth * integerLength;
        decimalWidth = decimalTotalWidth;
        decimalDotWidth = dotWidth;

        return totalLength;
    }

    /**
     * 计算初始宽度
     */
    public final int measureTotalWidth(Paint paint) {
        // Counts every position, blanks included, giving the width of the padded start layout; the
        // dot is included whenever decimalBits is non-empty.
        int totalLength = 0;
        int integerLength = 0;

        integerLength = measureDigitWidth(paint, integerTextSize) * integerBits.length;
        int dotWidth = 0;
        int decimalLength = 0;
        if (decimalBits.length > 0) {
            decimalLength = measureDigitWidth(paint, decimalTextSize) * decimalBits.length;
            dotWidth = measureDotWidth(paint, decimalTextSize);
        }

        totalLength = integerLength + dotWidth + decimalLength;

        return totalLength;
    }

    /**
     * The width of '8' serves as the cell width for every digit, and the paint keeps the new text
     * size afterwards.
     */
    public final int measureDigitWidth(Paint paint, float baseTextSize) {
        paint.setTextSize(baseTextSize * ((TextPaint) paint).density);
        return (int) paint.measureText("8");
    }

    // 计算绘制小数点宽度
    public final int measureDotWidth(Paint paint, float baseTextSize) {
        paint.setTextSize(baseTextSize * ((TextPaint) paint).density);
        return (int) paint.measureText(".");
    }

    public final boolean drawBit(Canvas canvas, ScrollBit current, float x, int y, float textHeight,
            Paint paint) {
        // The return value tells the caller whether to advance x past this cell.
        boolean integer = current.isInteger();
        float textSize = integer ? integerTextSize : decimalTextSize;
        float scaleDensity = ((TextPaint) paint).density;

        // scale dp size to px
        paint.setTextSize(textSize * scaleDensity);

        // fraction为1时直接绘制最终值
        if (fraction == 1f) {
            String lastValue = current.getLastValue();

            if (TextUtils.isEmpty(lastValue) || SPACE.equals(lastValue)) {
                return false;
            }

            canvas.drawText(lastValue, 0, 1, x, y, paint);

            return true;
        }

        String[] values = current.getValues();

        // 字符没有数据
        if (values == null || values.length == 0) {
            return false;
        }

        // The clip is one digit cell from the ascent to the baseline, so only the row near the
        // baseline shows and rows above or below are cut off.
        canvas.save();
        canvas.clipRect(x, (int) paint.getFontMetrics().ascent + y,
                (int) paint.measureText("8") + x, y);

        // y方向从上往下
        for (int i = 0; i < values.length; i++) {
            // 按进度计算第i个值的纵坐标
            int currentY = (int) ((values.length - 1) * textHeight * fraction - i * textHeight) + y;
            // Example: four values, row height 20 and fraction 0.5 give offsets 30, 10, -10 and
            // -30 from the baseline, halfway between the second and third values. At 0 the first
            // value sits on the baseline. Only the first character of each value is drawn.
            canvas.drawText(values[i], 0, 1, x, currentY, paint);
        }

        canvas.restore();

        return true;
    }

    /**
     * Returns an empty string for a count of zero or less.
     */
    public final String createSpaces(int count) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < count; i++) {
            builder.append(SPACE);
        }

        return builder.toString();
    }

    public final float getLeadingSpaceWidth(Paint paint) {
        if (leadingSpaceWidth >= 0) {
            return leadingSpaceWidth;
        }
        int spaceCount = 0;
        // Counts only leading positions whose final value is blank, stopping at the first that is
        // not; these are where the end number has fewer integer digits than the start. Example:
        // 12.5 to 9.99 gives one blank and a shift of one digit width.
        for (ScrollBit mBit : integerBits) {
            String value = mBit.getLastValue();
            if (SPACE.equals(value)) {
                spaceCount++;
            } else {
                break;
            }
        }

        if (spaceCount == 0) {
            leadingSpaceWidth = 0;
        } else {
            int integerDigitWidth = measureDigitWidth(paint, integerTextSize);
            leadingSpaceWidth = integerDigitWidth * spaceCount;
        }

        return leadingSpaceWidth;
    }
}
