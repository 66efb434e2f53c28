/*
 * Drives a procedure flow step by step. It reports the result, resolves a descriptor and a
 * component for the result's procedure type, then swaps components in order: it pauses the
 * finished one, creates and starts the new one, and then stops the old one. Services are looked up
 * by class and name, and the descriptor and factory have fallbacks. Failures are logged and
 * reported to the caller's listener as code 101 with null data.
 */
package app.component;

import android.content.Context;

import com.didi.greatwall.frame.component.act.ActivityNavigator;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import config.GlobalState;
import core.Component;
import core.ComponentListener;
import factory.ComponentFactoryBase;
import factory.DefaultComponentFactory;
import java.util.Collections;
import json.JsonUtil;
import log.BrickLogger;
import procedure.CustomProcedure;
import procedure.Procedure;
import report.Reporter;
import service.ComponentFactory;

public final class ProcedureNavigator {

    /**
     * Static and not final, so the logger can be replaced process-wide.
     */
    public static BrickLogger logger = BrickLogger.getInstance();

    /**
     * If no factory is registered under the type name, this uses the default factory, so callers
     * always get a non-null factory.
     */
    public static ComponentFactoryBase createComponentFactory(String procedureType) {
        ComponentFactoryBase factory = createService(ComponentFactoryBase.class, procedureType);
        return factory != null ? factory : new DefaultComponentFactory();
    }

    /**
     * If no descriptor is registered, it wraps the raw type in a custom procedure. For example, an
     * unregistered type "X" yields a custom procedure built from "X".
     */
    public static Procedure createDescriptor(String procedureType) {
        Procedure descriptor = createService(Procedure.class, procedureType);
        return descriptor != null ? descriptor : new CustomProcedure(procedureType);
    }

    /**
     * The item, or null, is passed to the adapter along with the original listener. The caller
     * here passes the item being started, not the finished one.
     */
    public static ComponentListenerAdapter buildListenerAdapter(Context activity, ProcedureItem finishedItem, ComponentListener originListener) {
        ComponentListenerAdapter listener =
                finishedItem != null ? ComponentListenerAdapter.create(activity, originListener, finishedItem)
                        : ComponentListenerAdapter.create(activity, originListener, null);
        return listener;
    }

    /**
     * 开始流程
     */
    public static void startProcedure(Context activity, String procedureType, ProcedureItem finishedItem, ComponentListener originListener) {
        // Any exception from reporting or navigation ends the flow with onFinish(101, null). The
        // listener is called only if one was given.
        try {
            logger.info("Protocol.navigation procedureId " + procedureType);
            Reporter.getInstance().report("2", Collections.singletonMap("procedureId", procedureType));
            ActivityNavigator.navigate(activity, procedureType, finishedItem, originListener);
        } catch (Exception e) {
            logger.error("Protocol.navigation  " + e.getMessage());
            if (originListener != null) {
                originListener.onFinish(101, null);
            }
        }
    }

    /**
     * 上报流程
     */
    public static void reportProcedure(ProcedureResult procedureResult) {
        try {
            // The result is sent as JSON under one key. Serialization or report failures are only
            // printed and never reach the caller.
            Reporter.getInstance().report("4",
                    Collections.singletonMap("ProcedureResult", JsonUtil.toJson(procedureResult)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The registry is looked up by both class and name. The instance returned may be null, and the
     * callers check it.
     */
    public static <T> T createService(Class<T> serviceClass, String serviceName) {
        ComponentFactory<T> factory = ComponentFactory.lookup(serviceClass, serviceName);
        return factory.get();
    }

    public static void executeCurrentComponent(ProcedureItem processingItem) {
        try {
            // The result is reported through the descriptor after the component has started.
            // Errors are swallowed so the flow continues.
            processingItem.getDescriptor().reportProcedureResult(processingItem.getResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行节点组件
     */
    public static void executeNextComponent(Context activity, ComponentFactoryBase factory,
                                            ProcedureItem finishedItem, ProcedureItem processingItem,
                                            ComponentListener originListener) {

        // The previous component is paused before the new one is created, so the two never run
        // active at the same time.
        if (finishedItem != null) {
            ComponentLifecycles.pause(finishedItem.getComponent());
            // Logging is wrapped so that a failure while reading the SDK name cannot stop the
            // handover.
            try {
                logger.info("Protocol executeNextComponent pause " + finishedItem.getDescriptor().getSdkName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (processingItem.getComponent() != null) {
            Component component = processingItem.getComponent();
            // Startup parameters combine the step's result with the app id, SDK version and params
            // from the global state. The listener adapter is tied to this new item.
            ComponentLifecycles.create(component, activity,
                    factory.create(processingItem.getResult(), GlobalState.PARAMS.getAppId(), GlobalState.PARAMS.getSdkVersion(), GlobalState.PARAMS.getParams()),
                    buildListenerAdapter(activity, processingItem, originListener));
            ComponentLifecycles.start(component);
            executeCurrentComponent(processingItem);
            try {
                logger.info("Protocol executeNextComponent create " + processingItem.getDescriptor().getSdkName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (finishedItem != null) {
            // The old component is stopped only after the new one has started, so the screen is
            // never left without a running component.
            ComponentLifecycles.pauseAndStop(finishedItem.getComponent());
            try {
                logger.info("Protocol executeNextComponent stopAndDestroy " + finishedItem.getDescriptor().getSdkName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setNextProcedure(Context activity, ProcedureItem finishedItem, ProcedureResult result, ComponentListener originListener) {
        try {
            reportProcedure(result);
            // A null result makes reportProcedure print an error, then this line throws. The catch
            // below turns that into code 101.
            Procedure descriptor = createDescriptor(result.procedureType);
            // The component is looked up by the descriptor's component name, which may differ from
            // the procedure type.
            Component component = createService(Component.class, descriptor.getComponentName());
            if (component != null) {
                ProcedureItem processingItem = ProcedureItem.create(descriptor, result, component);
                ComponentFactoryBase factory = createComponentFactory(result.procedureType);
                executeNextComponent(activity, factory, finishedItem, processingItem, originListener);
            } else {
                // With no registered component, the listener is told first and then the log
                // records both names.
                if (originListener != null) {
                    originListener.onFinish(101, null);
                }
                logger.info("Protocol.navigation 2 component == null, ProcedureType: " + descriptor.getSdkName() + " RealType: " + descriptor.getComponentName());
            }
        } catch (Exception e) {
            logger.error("Protocol.navigation 2 " + e.getMessage());
            if (originListener != null) {
                originListener.onFinish(101, null);
            }
        }
    }
}
