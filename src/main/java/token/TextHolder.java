/*
 * Mutable holder for one string value, which stays null until setValue is called.
 */
package token;

public class TextHolder {

    public String value;

    public void setValue(String value) {

        this.value = value;
    }

    public String getValue() {

        return value;
    }
}
