/*
 * Declares parsing of a JSON body string into a TrafficSegment list.
 */
package navi.route;

import java.util.List;

public interface TrafficParser {

    List<TrafficSegment> parseTraffics(String jsonBody);

}
