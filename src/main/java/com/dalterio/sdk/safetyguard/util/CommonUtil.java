/*
 * Static helpers that resolve a public method by reflection into a target/method/arguments triple
 * and send or receive in-process broadcasts through LocalBroadcastManager.
 */
package com.dalterio.sdk.safetyguard.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;

public class CommonUtil {

    /**
     * 对方法进行一次解析,并存为三元数组
     *
     * @param klazz 目标对象
     * @param method 方法
     * @param paramTypes 参数
     * @param params 参数
     * @return Object
     * @throws NoSuchMethodException 找不到对应方法时
     */
    public static Object[] processMethod(@NonNull Object klazz, @NonNull String method, @Nullable Class[] paramTypes,
        @Nullable Object[] params) throws NoSuchMethodException {
        Method realMethod;
        // getMethod finds only public methods, inherited ones included. A null paramTypes matches
        // a no-argument method, and no match throws NoSuchMethodException.
        realMethod = klazz.getClass().getMethod(method, paramTypes);
        // Index 0 holds the target, 1 the resolved Method and 2 the arguments as given, which may
        // be null.
        return new Object[] {klazz, realMethod, params};
    }

    /**
     * 本地发出通知
     *
     * @param context 上下文
     * @param action action
     */
    public static void sendLocalBroadCast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // LocalBroadcastManager delivers only to receivers registered through it in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册一个action
     *
     * @param context 上下文
     * @param receiver receiver
     * @param action action
     */
    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, String action) {
        registerLocalReceiver(context, receiver, new String[] {
                action
        });
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        // A null actions array throws NullPointerException here, before any registration.
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }
}
