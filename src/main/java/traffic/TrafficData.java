/*
 * Namespace for the nested TrafficInfo type, an empty class with no fields.
 */
package traffic;

/**
 * The traffic data of the route being driven; its traffic info is what the voice assistant's
 * navigation callback (app.vallatro.nav.NavCallback) hands on. No member is read.
 */
public class TrafficData {

    public static class TrafficInfo {
    }
}
