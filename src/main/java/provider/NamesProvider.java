/*
 * Single-method contract that supplies an array of name strings when asked.
 */
package provider;

public interface NamesProvider {

    String[] getNames();
}
