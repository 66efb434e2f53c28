/*
 * Base for relative-layout views that each own a presenter. All three constructors call the same
 * init, which records the class's simple name, keeps the context, asks the subclass for its
 * presenter and then has the subclass build its content.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseModeView<P extends ModePresenter> extends RelativeLayout {

    protected String viewName;
    protected P presenter;
    protected Context context;

    public BaseModeView(Context context) {
        super(context);
        init(context);
    }

    public BaseModeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BaseModeView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        viewName = getClass().getSimpleName();
        this.context = context;
        // The presenter is created before initContent, so initContent can use it. Both abstract
        // methods run inside the superclass constructor, before a subclass's own field
        // initializers, so subclass fields are still unset in them.
        this.presenter = this.createPresenter(this.context);
        this.initContent(context);
    }

    public abstract void initContent(Context context);

    public abstract P createPresenter(Context context);
}
