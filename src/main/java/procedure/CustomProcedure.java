/*
 * A caller-supplied string serves as name, alias and SDK name. Results go to fixed callback IDs:
 * "-1" for success and "-2" for errors.
 */
package procedure;

/**
 * 非系统Procedure
 *
 */
public class CustomProcedure extends ProcedureBase {

    public final String value;

    public CustomProcedure(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return value;
    }

    @Override
    public String getAlias() {
        return value;
    }

    @Override
    public String getErrorCallbackId() {
        return "-2";
    }

    @Override
    public String getSdkName() {
        return value;
    }

    @Override
    public String getSuccessCallbackId() {
        return "-1";
    }
}
