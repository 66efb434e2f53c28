/*
 * Holds a numeric code and message, defaulting to 0 and an empty string.
 */
package gf0;

public class AddressResult {
    public int no = 0;
    public String msg = "";

    public AddressResult() {
    }

    public AddressResult(int no, String msg) {
        this.no = no;
        this.msg = msg;
    }
}
