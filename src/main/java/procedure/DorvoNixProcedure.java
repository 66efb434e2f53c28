package procedure;

import service.ImplementsService;

/**
 * Registered under DORVONIX_SDK_PROCEDURE; alias and SDK name match that string. Success reports to
 * "5" and errors to "6".
 */
@ImplementsService(alias = "DORVONIX_SDK_PROCEDURE", value = Procedure.class)
public class DorvoNixProcedure extends ProcedureBase {


    @Override
    public String getName() {
        return "dorvoNix";
    }

    @Override
    public String getAlias() {
        return "DORVONIX_SDK_PROCEDURE";
    }

    @Override
    public String getErrorCallbackId() {
        return "6";
    }

    @Override
    public String getSdkName() {
        return "DORVONIX_SDK_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "5";
    }
}
