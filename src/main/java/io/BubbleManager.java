/*
 * Keeps one cached bubble strategy per message type and tracks which one is current. showMessage
 * and showCountDown build a config and hand it to dispatch. dispatch creates the strategy for that
 * type on first use, applies the priority rule against the current strategy, and passes the config
 * to the chosen strategy through setData. Disposed strategies stay cached and are reused by later
 * dispatches. release disposes the current strategy and drops the context.
 */
package io;

import android.content.Context;
import android.util.SparseArray;

import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.Logger2;
import com.didichuxing.map.maprouter.sdk.base.MapContract.MapPresenter;

import jo.BubbleMessage;
import jo.CountDownMessage;
import jo.StrategyConfig;

public class BubbleManager {

    public MapPresenter callback;
    public Context context;
    /**
     * Keyed by StrategyConfig.getType() and filled lazily by createStrategy.
     */
    public SparseArray<BaseBubbleStrategy> strategies = new SparseArray<>();
    public BaseBubbleStrategy currentStrategy;

    public BubbleManager(Context context, MapPresenter callback) {
        this.context = context;
        this.callback = callback;
    }

    public void release() {
        clearCurrent();
        // Only the manager's own context is dropped; cached strategies keep the context they were
        // built with.
        context = null;
    }

    public void showCountDown(final long serverTime, String msg, String extraData) {
        // The remaining time is the server deadline minus the time service's current time, so a
        // deadline already passed gives zero or less, and the count-down strategy then shows its
        // finish text at once.
        final long remainingTime =
                (serverTime - BusinessServices.getInstance().getTimeService().getCurrentTime()) ;
        CountDownMessage data =  new CountDownMessage(msg,remainingTime,extraData,2,2);
        dispatch(data);
    }

    public void showMessage(int priority, int showTime, String msg, String extraData) {
        BubbleMessage data = new BubbleMessage(priority, showTime, msg, extraData, 1, 3);
        dispatch(data);
    }



    public final void dispatch(StrategyConfig model) {

        BaseBubbleStrategy target = strategies.get(model.getType());
        if((target != null) || createStrategy(model)){
            if (currentStrategy != null) {
                //当前策略的优先级高于 config 的优先级, 则不切换策略
                if (currentStrategy.getPriority() > model.getPriority()) {
                    return;
                }
                //当前策略的优先级低于 config 的优先级, 则切换策略, 清空上一个策略
                if (currentStrategy.getPriority() < model.getPriority()) {
                    clearCurrent();
                }
            }
            // An equal priority falls through without clearing, and the strategy registered for
            // the new type becomes current. For example, with a current priority of 3, a new
            // priority of 2 is ignored, while a new priority of 5 disposes the current strategy
            // first.
            currentStrategy = strategies.get(model.getType());
            // createStrategy registers before it returns true, so this lookup finds a strategy
            // whenever the branch is entered.
            if (currentStrategy != null){
                currentStrategy.setData(model);
            }
        }
    }

    /**
     * 根据类型创建对应的 策略
     */
    public final boolean createStrategy(StrategyConfig model) {
        Logger2.getInstance().info("init NoStopBubbleShowStrategy");
        switch (model.getType()) {
            case 1:
                // Type 1 maps to MessageBubbleStrategy; the key is the model's type, which dispatch
                // looks up.
                strategies.put(model.getType(), new MessageBubbleStrategy(context, callback));
                return true;
            case 2:
                strategies.put(model.getType(), new CountDownBubbleStrategy(context, callback));
                return true;
        }
        // Other types store nothing, so dispatch drops the message.
        return false;
    }

    public void clearCurrent() {
        if (currentStrategy != null) {
            // dispose tears down the strategy's display but leaves it in strategies, so the same
            // instance is reused the next time its type is dispatched.
            currentStrategy.dispose();
            currentStrategy = null;
        }
    }

}
