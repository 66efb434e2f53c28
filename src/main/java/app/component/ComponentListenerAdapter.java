/*
 * Wraps a downstream ComponentListener so each step of a procedure reports through an adapter that
 * collects results and decides whether the flow ends or moves on. Step payloads go into a
 * JSONObject keyed by each step's component info key. When the wrapped listener is itself an
 * adapter, its JSON object and inner listener are reused, so adapters never nest and every step
 * shares one result object. Codes 100 and 101, or an ActivityComponent, end the flow: the
 * component is torn down and the wrapped listener is called. Any other result is passed to the
 * component info, and ProcedureNavigator is asked to run the next procedure with this adapter as
 * listener.
 */
package app.component;

import android.content.Context;

import com.didi.greatwall.frame.component.act.ActivityComponent;

import core.Component;
import core.ComponentListener;
import logging.BrickLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentListenerAdapter implements ComponentListener {


    /**
     * Static and shared by every adapter instance.
     */
    public static BrickLogger logger = BrickLogger.getInstance();
    public final Context context;
    public final JSONObject json;
    public final ProcedureItem procedure;
    public final ComponentListener wrapped;

    public ComponentListenerAdapter(Context context, ComponentListener wrapped, ProcedureItem procedure)
    {
        this.context = context;
        this.procedure = procedure;
        // Unwrapping keeps a single level. The new adapter takes the earlier adapter's JSON object
        // (the same reference from getJson) and its inner listener, so results from earlier steps
        // are still present at the final onFinish.
        if(wrapped instanceof  ComponentListenerAdapter)
        {
            this.json = ((ComponentListenerAdapter)wrapped).getJson();
            this.wrapped = ((ComponentListenerAdapter)wrapped).getWrapped();
        }
        else
        {
            this.json = new JSONObject();
            this.wrapped = wrapped;
        }
    }

    public static ComponentListenerAdapter create(Context context, ComponentListener wrapped, ProcedureItem procedure)
    {
        return new ComponentListenerAdapter(context, wrapped, procedure);
    }

    public static void putValue(JSONObject json, String key, Object value)
    {
        try {
            // Boxed Double, Integer, Boolean and Float values are turned into text and parsed back
            // to the same primitive before storing. Other values, null included, are put
            // unchanged. A JSONException is only printed, and the key may then be left unset.
            if (value instanceof Double) {
                json.put(key, Double.parseDouble(value.toString()));
            } else if (value instanceof Integer) {
                json.put(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Boolean) {
                json.put(key, Boolean.parseBoolean(value.toString()));
            } else if (value instanceof Float) {
                json.put(key, Float.parseFloat(value.toString()));
            } else {
                json.put(key, value);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(int resultCode, JSONObject jsonObject) {
        // 101 和 100 直接结束流程,分别上报 4 和 2
        if(resultCode == 101 || resultCode == 100)
        {
            int realResultCode = resultCode;
            if(resultCode == 101)
            {
                realResultCode = 4;
            }
            else
            {
                realResultCode = 2;
            }

            // The current component is paused, stopped and destroyed before any result callback,
            // so listeners are told only after teardown.
            if(procedure != null && procedure.getComponent() != null)
            {
                Component component = procedure.getComponent();
                ComponentLifecycles.pauseAndStop(component);
                ComponentLifecycles.destroy(component);
            }

            // The component info gets this call's payload. The wrapped listener gets the collected
            // json instead, and this early-exit payload is never added to it.
            this.dispatch(realResultCode, jsonObject);

            wrapped.onFinish(realResultCode, json);
            logger.info("ComponentListenerAdapter finish resultCode: "+realResultCode +" json : "+ (json != null ? json.toString():""));
        }
        else
        {
            // For any other code, the payload is stored under the component info's key, and a
            // repeated key replaces the earlier entry. A null procedure throws inside this try and
            // is only printed.
            if(jsonObject != null)
            {
                try {
                    this.json.put(procedure.getComponentInfo().getKey(), jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // ActivityComponent 结束整个流程,其余组件继续执行下一步
            if(procedure != null && procedure.getComponent() instanceof ActivityComponent)
            {
                // For an ActivityComponent the order is pause and stop, then notify the wrapped
                // listener with the unchanged code, then destroy. dispatch to the component info
                // is not called on this path.
                Component component = procedure.getComponent();
                ComponentLifecycles.pauseAndStop(component);

                wrapped.onFinish(resultCode, json);
                ComponentLifecycles.destroy(component);

                logger.info("ComponentListenerAdapter end resultCode: "+resultCode +" json : "+ (json != null ? json.toString():""));
            }
            else
            {
                // For other components, the step result reaches the component info first. The next
                // procedure id is then executed with this adapter passed along as its listener.
                this.dispatch(resultCode, jsonObject);
                try
                {
                    ProcedureNavigator.execute(context, procedure.getProcedure().procedureParam.nextProcedureId, procedure, this);
                    // Logging has its own try so that a failure while building the message cannot
                    // reach the outer catch after the next step has already been started.
                    try
                    {
                        logger.info("ComponentListenerAdapter execute next component nextProcedureId: "+procedure.getProcedure().procedureParam.nextProcedureId +" currentComponent : "+procedure.getComponentInfo().getName());
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                catch(Exception e)
                {
                    // If starting the next step throws, the flow ends with code 4 and a null
                    // payload, the same code reported for 101.
                    logger.error("ComponentListenerAdapter onFinish => "+e.getMessage());
                    if(wrapped != null)
                    {
                        wrapped.onFinish(4, null);
                    }
                }
            }

        }
    }

    public ComponentListener getWrapped()
    {
        return wrapped;
    }

    public JSONObject getJson()
    {
        return json;
    }

    public final void dispatch(int resultCode, JSONObject jsonObject)
    {
        try
        {
            // Exceptions from the component info's result handler are printed and swallowed, so
            // they never interrupt the finish flow.
            this.procedure.getComponentInfo().onResult(resultCode, jsonObject);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
