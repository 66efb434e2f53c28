/*
 * Registered as the Procedure service NATIVE_PAGE_PROCEDURE, which is reused as alias and SDK
 * name. Success reports go to callback "14" and errors to the shared "-2".
 */
package procedure;

import service.ImplementsService;

@ImplementsService(alias = "NATIVE_PAGE_PROCEDURE", value = Procedure.class)
public class NativePageProcedure extends ProcedureBase {

    @Override
    public String getName() {
        return "native";
    }

    @Override
    public String getAlias() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getErrorCallbackId() {
        return "-2";
    }

    @Override
    public String getSdkName() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "14";
    }
}
