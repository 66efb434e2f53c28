package naviapi;

/**
 * The order a navigation runs for, as the app hands it to the navigation engine.
 */
public class DidiOrder {
}
