package procedure;

import service.ImplementsService;

@ImplementsService(alias = "NORTANIX_SDK_PROCEDURE", value = Procedure.class)
public class NortaNixProcedure extends ProcedureBase {

    @Override
    public String getName() {
        return "nortaNix";
    }

    /**
     * The alias "NORTANIX" differs from both the registration alias and the SDK name, so lookups by
     * one do not match the other.
     */
    @Override
    public String getAlias() {
        return "NORTANIX";
    }


    @Override
    public String getErrorCallbackId() {
        return "10";
    }

    @Override
    public String getSdkName() {
        return "NORTANIX_SDK_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "9";
    }
}
