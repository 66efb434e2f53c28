/*
 * Registered as the Procedure service OCR_SDK_PROCEDURE, which is reused as alias and SDK name.
 * Success reports go to callback "11" and errors to callback "12".
 */
package procedure;

import service.ImplementsService;

@ImplementsService(alias = "OCR_SDK_PROCEDURE", value = Procedure.class)
public class OcrProcedure extends ProcedureBase {
    @Override
    public String getName() {
        return "ocr";
    }

    @Override
    public String getAlias() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getErrorCallbackId() {
        return "12";
    }

    @Override
    public String getSdkName() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getSuccessCallbackId() {
        return "11";
    }
}
