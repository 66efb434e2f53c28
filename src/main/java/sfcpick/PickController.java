package sfcpick;

/**
 * The controller of the passenger pick flow that PassengerPickFlow hands out.
 */
public interface PickController {
}
