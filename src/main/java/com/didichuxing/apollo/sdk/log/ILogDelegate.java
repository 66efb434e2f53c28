/*
 * Receives general log entries and error reports, each as its own object.
 */
package com.didichuxing.apollo.sdk.log;

/**
 * @description: 日志委托类
 */
public interface ILogDelegate {

    void onLog(ApolloLog apolloLog);

    void onError(ApolloErrorLog apolloErrorLog);
}
