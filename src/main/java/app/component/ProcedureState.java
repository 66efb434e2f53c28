/*
 * Process-wide static slots for the current procedure id, its listener and its active item.
 */
package app.component;

import core.ComponentListener;

public class ProcedureState {

    public static String procedureId;

    public static ComponentListener listener;

    public static ProcedureItem currentComponent;
}
