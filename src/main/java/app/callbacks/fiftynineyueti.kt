/*
 * Declares an interface extending ck0.fiftynineiwnxg_2 that nests a subinterface of the same
 * simple name.
 */
package app.callbacks

interface fiftynineyueti : ck0.fiftynineiwnxg_2 {
    /**
     * The ck0 qualifier makes this name the outer supertype rather than this nested interface.
     */
    interface fiftynineiwnxg_2 : ck0.fiftynineiwnxg_2
}
