/*
 * Registered as the Procedure service END_FLOW_PROCEDURE, which is also its alias and SDK name.
 * Success reports go to callback "15" and errors to the shared "-2".
 */
package procedure;

import service.ImplementsService;

@ImplementsService(alias = "END_FLOW_PROCEDURE", value = Procedure.class)
public class EndFlowProcedure extends ProcedureBase {

    @Override
    public String getName() {
        return "endFlow";
    }

    @Override
    public String getAlias() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getErrorCallbackId() {
        return "-2";
    }

    @Override
    public String getSdkName() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "15";
    }
}
