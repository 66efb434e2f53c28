/*
 * Registered as the Procedure service FACE_SDK_PROCEDURE, which is also its SDK name, while
 * getAlias returns the shorter "FACE". Success reports go to "7" and errors to "8".
 */
package procedure;

import service.ImplementsService;

@ImplementsService(alias = "FACE_SDK_PROCEDURE", value = Procedure.class)
public class FaceProcedure extends ProcedureBase {

    @Override
    public String getName() {
        return "face";
    }

    @Override
    public String getAlias() {
       return "FACE";
    }

    @Override
    public String getErrorCallbackId() {
        return "8";
    }

    @Override
    public String getSdkName() {
        return "FACE_SDK_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "7";
    }
}
