/*
 * Bundles a procedure's descriptor, its server result and the component that runs it into one
 * immutable holder; the navigator builds one per step and passes the finished and the next item
 * between steps.
 */
package app.component;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import core.Component;
import procedure.Procedure;

public class ProcedureItem {
    public final Procedure descriptor;
    public final ProcedureResult result;
    public final Component component;

    public ProcedureItem(Procedure descriptor, ProcedureResult result, Component component) {
        this.descriptor = descriptor;
        this.result = result;
        this.component = component;
    }

    /**
     * Same as the constructor. No argument is checked, so any of the three fields may be null.
     */
    public static ProcedureItem create(Procedure descriptor, ProcedureResult result, Component component) {
        return new ProcedureItem(descriptor, result, component);
    }

    public Procedure getDescriptor() {
        return descriptor;
    }

    public ProcedureResult getResult() {
        return result;
    }

    public Component getComponent() {
        return component;
    }
}
