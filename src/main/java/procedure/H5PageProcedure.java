/*
 * Registered as the Procedure service H5_PAGE_PROCEDURE, used again as alias and SDK name. Success
 * reports go to callback "13" and errors to the shared "-2".
 */
package procedure;

import service.ImplementsService;

@ImplementsService(alias = "H5_PAGE_PROCEDURE", value = Procedure.class)
public class H5PageProcedure extends ProcedureBase {

    @Override
    public String getName() {
        return "h5";
    }

    @Override
    public String getAlias() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getErrorCallbackId() {
        return "-2";
    }

    @Override
    public String getSdkName() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "13";
    }
}
