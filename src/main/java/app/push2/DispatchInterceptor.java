/*
 * Last interceptor in every chain: hands the message to PushDispatcher's listeners and does not
 * call proceed, which ends the chain.
 */
package app.push2;

public class DispatchInterceptor implements Interceptor {

    @Override
    public void intercept(Chain chain) {
        final PushMessage message = chain.getMessage();
        PushDispatcher.getInstance().dispatchPush(message.type,
                message.message,
                message.action);
    }
}
