/*
 * getNeighbors decodes a code's bounds and steps one cell height and width from its centre in each
 * direction. It re-encodes each point at the code's length. The position overload adds the cell
 * itself, giving nine codes. calculateDistance measures from a position to a cell's centre through
 * GeoUtils.
 */
package geoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * The eight geohash cells around a cell, and how far a position is from a cell's centre.
 */
public final class GeoHashNeighbors {
    private GeoHashNeighbors() {
    }

    /** The cells around the code's cell, at its precision (the cell itself not among them). */
    public static List<String> getNeighbors(String geo) {
        double[] bounds = GeoHashEncoder.decodeBounds(geo);
        double height = bounds[1] - bounds[0];
        double width = bounds[3] - bounds[2];
        double lat = (bounds[0] + bounds[1]) / 2;
        double lng = (bounds[2] + bounds[3]) / 2;
        List<String> neighbors = new ArrayList<>();
        for (int dLat = -1; dLat <= 1; dLat++) {
            for (int dLng = -1; dLng <= 1; dLng++) {
                double nLat = lat + dLat * height;
                // Rows past a pole are skipped, so a cell on the top or bottom edge gets only five
                // neighbours.
                if ((dLat == 0 && dLng == 0) || nLat > 90 || nLat < -90) {
                    continue;
                }
                double nLng = lng + dLng * width;
                // Longitude wraps across the antimeridian, so 181 becomes -179 and an edge cell
                // still finds its neighbour on the other side.
                if (nLng > 180) {
                    nLng -= 360;
                } else if (nLng < -180) {
                    nLng += 360;
                }
                neighbors.add(GeoHashEncoder.encode(nLat, nLng, geo.length()));
            }
        }
        return neighbors;
    }

    /** The position's cell at the precision and the cells around it. */
    public static List<String> getNeighbors(double lat, double lng, int precision) {
        String geo = GeoHashEncoder.encode(lat, lng, precision);
        List<String> cells = getNeighbors(geo);
        // Adds to the ArrayList from getNeighbors, so the cell itself comes last.
        cells.add(geo);
        return cells;
    }

    /** Metres from the position to the centre of the code's cell. */
    public static Double calculateDistance(double lat, double lng, String geo) {
        double[] bounds = GeoHashEncoder.decodeBounds(geo);
        // Passes each point as longitude then latitude; the centre is the midpoint of the decoded
        // bounds.
        return GeoUtils.distanceBetween(lng, lat, (bounds[2] + bounds[3]) / 2, (bounds[0] + bounds[1]) / 2);
    }
}
