/*
 * Base for bubble display strategies, holding the Context and MapPresenter given at construction
 * and a config that is set later by setData. Type and priority are read from that config, so
 * matchesType and getPriority need setData to have run first. Subclasses supply dispose to tear
 * down what they show.
 */
package io;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapContract.MapPresenter;

import jo.StrategyConfig;

public abstract class BaseBubbleStrategy<T extends StrategyConfig> {
    public Context context;     //上下文环境
    public T data;      //数据源
    public MapPresenter callback;

    public BaseBubbleStrategy(Context context, MapPresenter callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean matchesType(int type) {
        return this.data.getType() == type;
    }

    public int getPriority() {
        return this.data.getPriority();
    }

    public abstract void dispose();

    public void setData(T data) {
        this.data = data;
    }
}
