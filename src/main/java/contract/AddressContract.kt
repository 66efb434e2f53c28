package contract

/**
 * The address pages' contract with the screen that hosts their containers.
 */
interface AddressContract {
    /** The screen that hosts the address containers. */
    interface Host
}
