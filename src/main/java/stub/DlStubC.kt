/*
 * Declares an empty class DlStubC with no members of its own.
 */
package stub

class DlStubC
