/*
 * Static wrappers that move a component through its lifecycle and do nothing for null. Pause,
 * stop, start and resume reach only components that are LifecycleComponent instances. Create and
 * destroy apply to any non-null Component. The combined helpers run two steps in a fixed order.
 */
package app.component;

import android.content.Context;
import android.os.Bundle;

import core.Component;
import core.ComponentListener;
import core.LifecycleComponent;

public class ComponentLifecycles {

     /**
     * 暂停
     */
    public static void pause(Component component)
    {
        // instanceof is already false for null, so a null component makes no call. A plain
        // Component that is not a LifecycleComponent is skipped without error.
        if(component != null && component instanceof LifecycleComponent)
        {
            ((LifecycleComponent)component).onPause();
        }
    }

    /**
     * 停止
     */
    public static void stop(Component component)
    {
        if(component != null && component instanceof LifecycleComponent)
        {
            ((LifecycleComponent)component).onStop();
        }
    }

    /**
     * 启动
     */
    public static void start(Component component)
    {
        if(component != null && component instanceof LifecycleComponent)
        {
            ((LifecycleComponent)component).onStart();
        }
    }

    /**
     * 恢复
     */
    public static void resume(Component component)
    {
        if(component != null && component instanceof LifecycleComponent)
        {
            ((LifecycleComponent)component).onResume();
        }
    }

    /**
     * 销毁
     */
    public static void destroy(Component component)
    {
        // Unlike the four methods above, there is no LifecycleComponent check here, so every
        // non-null Component gets onDestroy.
        if(component != null )
        {
            component.onDestroy();
        }
    }

    /**
     * 创建
     */
    public static void create(Component component, Context context, Bundle params, ComponentListener listener)
    {
        if(component != null)
        {
            component.onCreate(context, params, listener);
        }
    }

    /**
     * 停止并销毁
     */
    public static void stopAndDestroy(Component component)
    {
        // For a LifecycleComponent this gives onStop and then onDestroy. Any other component gets
        // only onDestroy.
        stop(component);
        destroy(component);
    }

    /**
     * 启动并恢复
     */
    public static void startAndResume(Component component)
    {
        // Start always comes before resume, so a LifecycleComponent sees onStart and then
        // onResume.
        start(component);
        resume(component);
    }

    /**
     * 暂停并停止
     */
    public static void pauseAndStop(Component component)
    {
        // The listener adapter calls this before destroy, so a component is paused and stopped
        // before it is torn down.
        pause(component);
        stop(component);
    }


}
