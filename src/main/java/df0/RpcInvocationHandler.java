/*
 * Reflection proxy handler that forwards each call on the proxied interface to the wrapped target
 * object, surfacing the target's own exceptions.
 */
package df0;

import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RpcInvocationHandler implements InvocationHandler {
    public Object target;

    public RpcInvocationHandler(Object target) {
        this.target = target;
    }

    public final void logInvocation(Method method, Object[] args) {
        if (method != null) {
            method.getName();
        }
        int count = args == null ? 0 : args.length;
        if (count > 0) {
            new Gson();
            for (int index = 0; index < count; index++) {
                Object arg = args[index];
                if (arg != null) {
                    if (arg instanceof RpcService.Callback) {
                    }
                }
            }
        }
    }

    /**
     * Calls the target and then returns null whatever the target returned, so results must travel
     * through callback arguments. An InvocationTargetException is unwrapped so callers see the
     * target's exception, or the wrapper itself when it carries no target exception.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException() != null ? e.getTargetException() : e;
        }
        return null;
    }
}
