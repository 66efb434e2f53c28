/*
 * Holds mutable look settings: color ints, padding, a style level, title bar and toast settings
 * and the time picker mode. Every field is public and also has plain getters and setters that
 * neither validate nor copy, so any holder of the object sees later changes at once. Colors start
 * at 0 until set, and ProductControllerStyleManager.init fills only the main and text colors.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

/**
 * 全局主题样式设置
 */
public class ProductThemeStyle {

    /**
     * 表盘颜色
     */
    public int mainColor = 0;

    /**
     * 标准字体色
     **/
    public int textColor = 0;

    /**
     * 二级颜色
     **/
    public int subColor = 0;


    /**
     * 边缘颜色
     **/
    public int borderColor = 0;

    /**
     * 标签文字颜色
     **/
    public int hintColor = 0;

    /**
     * 分割线颜色
     **/
    public int dividerColor = 0;

    /**
     * 标题栏
     */
    public TitleBarStyle titleBarStyle = new TitleBarStyle();

    /**
     * 不同版本样式
     */
    public int styleLevel = 2;

    /**
     * 选项间距调节
     */
    public int padding = 0;
    /**
     * Toast
     */
    public ToastStyle toastStyle;

    /**
     * 时间选择器模式（普通、全球化）
     */
    public TimePickerMode timePickerMode = TimePickerMode.Normal;

    /**
     * Defaults to 0 and has no range check, so negative values pass through unchanged.
     */
    public int getPadding() {
        return padding;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Returns null until setToastStyle is called, because no toast style is created by default.
     */
    public ToastStyle getToastStyle() {
        return toastStyle;
    }

    /**
     * 用于设置周边区域颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getSubColor() {
        return subColor;
    }

    /**
     * 用于设置分割线颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public TitleBarStyle getTitleBarStyle() {
        return titleBarStyle;
    }

    /**
     * styleLevel starts at 2 and accepts any int.
     */
    public void setStyleLevel(int styleLevel) {
        this.styleLevel = styleLevel;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * 用于设置字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 用于设置二级颜色
     */
    public void setSubColor(int subColor) {
        this.subColor = subColor;
    }

    /**
     * Accepts null, after which getTitleBarStyle returns null instead of the default instance.
     */
    public void setTitleBarStyle(TitleBarStyle titleBarStyle) {
        this.titleBarStyle = titleBarStyle;
    }

    /**
     * Starts as Normal; the setter also accepts null.
     */
    public TimePickerMode getTimePickerMode() {
        return timePickerMode;
    }

    public void setToastStyle(ToastStyle toastStyle) {
        this.toastStyle = toastStyle;
    }

    /**
     * 用于设置标签文字颜色
     */
    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public void setTimePickerMode(TimePickerMode timePickerMode) {
        this.timePickerMode = timePickerMode;
    }

    public int getStyleLevel() {
        return styleLevel;
    }

    /**
     * Static nested, so it can be created without a theme style; toastBackground starts at 0.
     */
    public static class ToastStyle {
        public int toastBackground;
    }

    /**
     * Inner non-static class: each instance keeps a reference to its enclosing ProductThemeStyle,
     * so outside code must create it through an existing instance, as in style.new
     * TitleBarStyle().
     */
    public class TitleBarStyle {
        /**
         * height, textSize and gravity all start at 0 and are stored exactly as given, with no
         * unit conversion.
         */
        public int height;
        public int textSize = 0;
        public int gravity = 0;

        public int getGravity() {
            return gravity;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getHeight() {
            return height;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }
}
