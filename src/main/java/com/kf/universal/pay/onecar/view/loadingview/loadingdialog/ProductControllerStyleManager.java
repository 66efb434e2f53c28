/*
 * Keeps one process-wide holder for the shared theme style, context and locale source. getInstance
 * creates it lazily on first call. init stores the context and copies two resource colors into
 * whichever theme style is current at that moment. getLocaleDelegate falls back to the device
 * default locale when no delegate has been set.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

import android.content.Context;

import com.kf.universal.pay.onecar.R;

import java.util.Locale;

public class ProductControllerStyleManager {
    public static ProductControllerStyleManager instance;
    public LocaleDelegate localeDelegate;
    public Context context;
    public ProductThemeStyle themeStyle = new ProductThemeStyle();

    private ProductControllerStyleManager() {

    }

    public static ProductControllerStyleManager getInstance(){
        if (instance == null) {
            instance = new ProductControllerStyleManager();
        }
        return instance;
    }

    public ProductThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void init(Context context) {
        this.context = context;
        themeStyle.setTextColor(context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
        themeStyle.setMainColor(context.getResources().getColor(R.color.color_FE01A2));
    }

    /**
     * The fallback is a new object on each call and is not stored, so a delegate set later takes
     * effect on the next call.
     */
    public LocaleDelegate getLocaleDelegate() {
        if (localeDelegate == null) {
            return new LocaleDelegate() {
                @Override
                public Locale getLocale() {
                    return Locale.getDefault();
                }
            };
        }
        return localeDelegate;
    }

    /**
     * Replacing the style drops the colors that init wrote into the previous object; init has to
     * run after this call for them to appear in the new style.
     */
    public void setThemeStyle(ProductThemeStyle style) {
        this.themeStyle = style;
    }

    public void setLocaleDelegate(LocaleDelegate delegate) {
        this.localeDelegate = delegate;
    }
}
