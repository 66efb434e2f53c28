/*
 * Builds a set of directed virtual links from a stream of network locations, one call to generate
 * per new location. Each call folds the location into proximity clusters that persist between
 * calls, drops clusters whose newest member is too old, and reduces each cluster to one averaged
 * point; these points, in cluster-creation order, are treated as a path. The links map is rebuilt
 * on every call: neighbour links along the path, corner links around marked turns, then links
 * projected past the last two points, shortened by the time gap to the closest recent GPS fix. The
 * helper methods share the links, locations and clusters fields, so generate's call order matters;
 * for example, addEndLinks only extends links that linkNeighbors has already put in the map.
 */
package app.location;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;
import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualLinkGenerator {
    private static final int VL$Distance_Constraint = 1000;//generate virtual links only when neighbor locations are within this distance

    /**
     * A point is marked as a turn when the absolute bearing bias reaches this many degrees, either
     * in one step or in two consecutive steps combined.
     */
    private static final float TurnPoint$Bearing_Bias_Threshold = 20f;
    private static final float TurnPoint$Bearing_Tolerance = 45f;

    private static final int CurvePoint$Distance_Constraint = 500;//generate curve links only when distance between 2 neighbor locations is not higher than this
    private static final double End$VL_Length = 700;//base length of the virtual links after the most recent location

    /**
     * A cluster is dropped once its newest member is more than this much older than the incoming
     * location's timestamp.
     */
    private static final int Stale_Cluster$Duration_Constraint = 5 * 60;

    /**
     * A location joins a cluster if it lies closer than this GeoUtils distance to any one member.
     */
    private static final double Cluster$NeighBor_Distance_Constraint = 20d;

    /**
     * Keyed by linkId, so a link with an existing id replaces the earlier one; cleared at the
     * start of every generate.
     */
    public Map<String, VirtualLink> links = null;
    /**
     * Replaced by generate with one averaged point per cluster, in the order the clusters were
     * created.
     */
    public List<NetLocation> locations = null;

    /**
     * Kept across generate calls and pruned only by removeStaleClusters.
     */
    public List<List<NetLocation>> clusters = null;

    public VirtualLinkGenerator() {
        links = new ConcurrentHashMap<String, VirtualLink>();
        locations = new CopyOnWriteArrayList<NetLocation>();
        clusters = new CopyOnWriteArrayList<List<NetLocation>>();
    }

    /**
     * Each interior point gets a link back to its predecessor and one forward to its successor,
     * each only if that segment is within VL$Distance_Constraint. A pair can therefore be linked
     * in both directions. With fewer than three locations no links are added.
     */
    public final void linkNeighbors(List<NetLocation> locations) {
        VirtualLink link;
        for (int i = 1; i < locations.size() - 1; ++i) {
            if (GeoUtils.distance(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(),
                    locations.get(i).getLon(), locations.get(i).getLat()) <= VL$Distance_Constraint) {
                link = createLink(locations.get(i), locations.get(i - 1));
                // Links with a negative direction are dropped.
                if (link.direction >= 0) {
                    links.put(link.linkId, link);
                }
            }
            if (GeoUtils.distance(
                    locations.get(i).getLon(), locations.get(i).getLat(),
                    locations.get(i + 1).getLon(), locations.get(i + 1).getLat()) <= VL$Distance_Constraint) {
                link = createLink(locations.get(i), locations.get(i + 1));
                if (link.direction >= 0) {
                    links.put(link.linkId, link);
                }
            }
        }

        // Skip-one links near the end, added without a distance check: with points 0..4 this links
        // 2 to 4, and the block below links 1 to 3.
        if (locations.size() >= 3) {
            link= createLink(locations.get(locations.size() - 3), locations.get(locations.size() - 1));
            if (link.direction >= 0) {
                links.put(link.linkId, link);
            }
        }

        if (locations.size() >= 4) {
            link = createLink(locations.get(locations.size() - 4), locations.get(locations.size() - 2));
            if (link.direction >= 0) {
                links.put(link.linkId, link);
            }
        }
    }

    public List<NetLocation> getLocations() {
        return locations;
    }

    /**
     * The first call seeds a single-member cluster. The returned list is the shared clusters field
     * itself.
     */
    public final List<List<NetLocation>> clusterLocation(NetLocation location) {
        if (this.clusters == null) {
            this.clusters = new CopyOnWriteArrayList<List<NetLocation>>();
        }

        if (this.clusters.size() == 0) {
            List<NetLocation> cluster = new ArrayList<NetLocation>();
            cluster.add(location);
            this.clusters.add(cluster);

            return this.clusters;
        }

        // The first cluster in list order that has any member within range wins, and the location
        // is added to that cluster's list in place. Clusters later in the list are not checked,
        // even if they are nearer.
        for (int i = 0; i < this.clusters.size(); ++i) {
            for (NetLocation buf : this.clusters.get(i)) {
                if (GeoUtils.distance(buf.getLon(), buf.getLat(), location.getLon(), location.getLat()) < Cluster$NeighBor_Distance_Constraint) {
                    this.clusters.get(i).add(location);

                    return this.clusters;
                }
            }
        }

        List<NetLocation> cluster = new ArrayList<NetLocation>();
        cluster.add(location);
        this.clusters.add(cluster);

        return this.clusters;
    }

    /**
     * Returns flags aligned with locations, where entry k describes the bend at location k-1
     * between segments k-2 to k-1 and k-1 to k. The two leading -1 entries have no bias. For two
     * or more locations the result has the same length as the input.
     */
    public final List<Integer> markTurns(List<NetLocation> locations) {
        List<Double> bearings = new ArrayList<Double>();
        List<Double> bias = new ArrayList<Double>();
        List<Integer> isturns = new ArrayList<Integer>();

        isturns.add(-1);
        isturns.add(-1);
        for (int i = 1; i < locations.size(); ++i) {
            bearings.add(GeoUtils.bearing(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(),
                    locations.get(i).getLon(), locations.get(i).getLat()));
        }

        for (int i = 1; i < bearings.size(); ++i) {
            bias.add(GeoUtils.bearingDifference(bearings.get(i - 1), bearings.get(i)));
            if (Math.abs(bias.get(bias.size() - 1)) >= TurnPoint$Bearing_Bias_Threshold) {
                isturns.add(1);
            }
            else {
                if (bias.size() >= 2) {
                    // A gentle bend spread over two steps still counts when the two biases
                    // together reach TurnPoint$Bearing_Bias_Threshold, but only if the previous point
                    // was not already a turn, so one bend is never marked twice in a row.
                    if (Math.abs(bias.get(bias.size() - 1) + bias.get(bias.size() - 2)) >= TurnPoint$Bearing_Bias_Threshold && isturns.get(isturns.size() - 1) == 0) {
                        isturns.add(1);
                    }
                    else {
                        isturns.add(0);
                    }
                }
                else {
                    isturns.add(0);
                }
            }
        }

        return isturns;
    }

    /**
     * A link starts at sNode and points along the bearing to eNode. It takes sNode's timestamp
     * when that is valid, otherwise eNode's.
     */
    public final VirtualLink createLink(NetLocation sNode, NetLocation eNode) {
        VirtualLink link = new VirtualLink();
        link.sNode = sNode;
        link.eNode = eNode;
        // Rounds the bearing to three decimals, e.g. 87.65432 becomes 87.654.
        link.direction = (float) (Math.round(GeoUtils.bearing(sNode.getLon(), sNode.getLat(), eNode.getLon(), eNode.getLat()) * 1000d) / 1000d);
        link.timeStamp = sNode.tsIsValid() ? sNode.getTimeStamp() : eNode.getTimeStamp();
        // %f prints six decimals, e.g. 1000_87.654000_c in an English locale. Two links with the
        // same timestamp and direction share an id, so only one survives in the map.
        link.linkId = String.format("%d_%f_c", link.timeStamp, link.direction);

        return link;
    }

    /**
     * The base length shrinks by 5 per unit of GPS gap. A gap of 40 gives 700 - 200 = 500, and a
     * gap of 0 keeps the full 700.
     */
    public final void addEndLinks(List<NetLocation> locations, long recentGPSDeltaTime) {
        if (locations.size() > 2) {
            // the end links get shorter the older the nearest GPS fix is
            double finalDistance = End$VL_Length - recentGPSDeltaTime * 5.0;
            addReverseLinks(locations.get(locations.size() - 1), finalDistance);
            addReverseLinks(locations.get(locations.size() - 2), finalDistance);
        }
    }

    /**
     * For each existing link that ends at this location, adds an offset link that starts there and
     * continues the same direction for delta.
     */
    public final void addReverseLinks(NetLocation location, double delta) {
        List<VirtualLink> reverseLinks = new ArrayList<VirtualLink>();
        for (Map.Entry<String, VirtualLink> entry : this.links.entrySet()) {
            // This compares object identity. It matches because the links built during generate
            // hold the same NetLocation objects as this.locations.
            if (entry.getValue().eNode == location) {
                reverseLinks.add(createOffsetLink(location, entry.getValue().direction, delta));
            }
        }

        // The new links are inserted only after the scan, so the scan sees only links that were
        // already in the map.
        for (VirtualLink link : reverseLinks) {
            links.put(link.linkId, link);
        }
    }

    /**
     * Among GPS fixes no more than 60 older than the location, picks the one closest in space and
     * returns its time difference. The scan runs from the end of the list and uses a strict
     * less-than, so on equal distances the later entry is kept.
     */
    public final long nearestTimeGap(NetLocation location, List<GPSInternalWrapper> gps) {
        double min = Float.MAX_VALUE;
        long gap = 0;
        if (gps != null && gps.size() > 0) {
            if (gps.size() > 0) {
                for (int i = gps.size() - 1; i >= 0; --i) {
                    // Fixes newer than the location pass this filter, because the difference is
                    // negative and yields a negative gap.
                    if (location.getTimeStamp() - gps.get(i).timeStamp > 60) {
                        continue;
                    }
                    double dis = GeoUtils.distance(location.getLon(), location.getLat(),
                            gps.get(i).lon, gps.get(i).lat);
                    if (dis < min) {
                        min = dis;
                        gap = location.getTimeStamp() - gps.get(i).timeStamp;
                    }
                }

            }

            // Returns 0 when a list was given but no fix passed the time filter.
            return gap;
        }

        // Fallback when there is no GPS data at all.
        return 40;
    }

    /**
     * A cluster's age is measured from its newest member, so one fresh member keeps the whole
     * cluster.
     */
    public final void removeStaleClusters(long timeStamp) {
        if (clusters == null || clusters.size() <= 0) {
            return;
        }

        long maxTimeStamp;
        List<List<NetLocation>> lst = new ArrayList<List<NetLocation>>();
        for (List<NetLocation> buf : clusters) {
            maxTimeStamp = Long.MIN_VALUE;
            for (NetLocation buf1 : buf) {
                if (buf1.getTimeStamp() > maxTimeStamp) {
                    maxTimeStamp = buf1.getTimeStamp();
                }
            }

            if (timeStamp - maxTimeStamp > Stale_Cluster$Duration_Constraint) {
                lst.add(buf);
            }
        }

        clusters.removeAll(lst);
    }

    /**
     * Each cluster becomes one point at the mean lon/lat, carrying the newest member timestamp.
     * For example, members (10,20,t=5) and (12,22,t=9) give (11,21,t=9). Output order follows
     * cluster order.
     */
    public final List<NetLocation> averageClusters(List<List<NetLocation>> clusters) {
        long timeStamp;
        double lon, lat;
        List<NetLocation> average = new ArrayList<NetLocation>();
        for (List<NetLocation> buf : clusters) {
            lon = 0d;
            lat = 0d;
            timeStamp = 0;
            for (NetLocation buf1 : buf) {
                lon += buf1.getLon();
                lat += buf1.getLat();

                if (buf1.getTimeStamp() > timeStamp) {
                    timeStamp = buf1.getTimeStamp();
                }
            }

            NetLocation location = new NetLocation();
            location.setLon((lon * 1d) / buf.size());
            location.setLat((lat * 1d) / buf.size());
            location.setTimeStamp(timeStamp);
            average.add(location);
        }

        return average;
    }


    /**
     * Projects a new node delta away from location along the rounded bearing and links location to
     * it.
     */
    public final VirtualLink createOffsetLink(NetLocation location, double bearing, double delta) {
        double bearing1 = Math.round(bearing * 1000d) / 1000d;
        // Splits delta into east and north parts for GeoUtils.offsetPoint. A bearing of 90 gives
        // deltaLon = delta and deltaLat close to 0.
        double deltaLon = delta * Math.sin(Math.toRadians(bearing1));
        double deltaLat = delta * Math.cos(Math.toRadians(bearing1));
        double[] coord = GeoUtils.offsetPoint(location.getLon(), location.getLat(), deltaLon, deltaLat);
        NetLocation node = new NetLocation();
        // Node coordinates are rounded to five decimals.
        node.setLon(Math.round(coord[0] * 100000d) / 100000d);
        node.setLat(Math.round(coord[1] * 100000d) / 100000d);

        VirtualLink link = createLink(location, node);
        link.timeStamp = location.tsIsValid() ? location.getTimeStamp() : node.getTimeStamp();
        // The _d suffix keeps these ids apart from createLink's _c ids that have the same
        // timestamp and direction.
        link.linkId = String.format("%d_%f_d", link.timeStamp, link.direction);

        return link;
    }

    public void generate(NetLocation location,
                         List<GPSInternalWrapper> gps) {
        long recentGPSDeltaTime = 0;

        this.links.clear();

        // Stale clusters are removed before clustering, so the new location cannot join an expired
        // cluster.
        removeStaleClusters(location.getTimeStamp());
        this.locations = averageClusters(clusterLocation(location));

        linkNeighbors(this.locations);

        // mark the turn points between neighbor locations
        List<Integer> isturns = markTurns(this.locations);

        //insert curve links only wherever they are defined.
        insertCurveLinks(this.locations, isturns);

        recentGPSDeltaTime = nearestTimeGap(location, gps);
        addEndLinks(this.locations, recentGPSDeltaTime);
    }

    /**
     * For each marked turn at vertex i-1, adds a corner point on the incoming line and links the
     * vertex to the corner and the corner to location i.
     */
    public final void insertCurveLinks(List<NetLocation> locations, List<Integer> isturns) {
        VirtualLink fromCornerLink;
        for (int i = 0; i < isturns.size(); ++i) {
            // Marked entries start at index 2, so i-2 below is always a valid index.
            if (isturns.get(i) == 0 || isturns.get(i) == -1) {
                continue;
            }

            // Skips the turn when the segment leaving the vertex is longer than
            // CurvePoint$Distance_Constraint.
            if (GeoUtils.distance(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(),
                    locations.get(i).getLon(), locations.get(i).getLat()) > CurvePoint$Distance_Constraint) {
                continue;
            }

            double bearing1 = GeoUtils.bearing(
                    locations.get(i - 2).getLon(), locations.get(i - 2).getLat(),
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat());
            double bearing2 = GeoUtils.bearing(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(),
                    locations.get(i).getLon(), locations.get(i).getLat());

            double dis = GeoUtils.distance(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(),
                    locations.get(i).getLon(), locations.get(i).getLat());
            // Projects the outgoing segment onto the incoming direction. For example, dis 100 with
            // a 60 degree angle gives delta 50, so with bearing1 0 the corner lies 50 north of the
            // vertex.
            double delta = dis * Math.cos(Math.toRadians(GeoUtils.angleBetween(bearing1, bearing2)));
            double deltaLon = delta * Math.sin(Math.toRadians(bearing1));
            double deltaLat = delta * Math.cos(Math.toRadians(bearing1));
            double[] coord = GeoUtils.offsetPoint(
                    locations.get(i - 1).getLon(), locations.get(i - 1).getLat(), deltaLon, deltaLat);

            NetLocation corner = new NetLocation();
            corner.setLon(coord[0]);
            corner.setLat(coord[1]);

            VirtualLink toCornerLink = createLink(locations.get(i - 1), corner);
            fromCornerLink = createLink(corner, locations.get(i));

            // Only links with a non-negative timestamp are stored.
            if (toCornerLink.timeStamp >= 0) {
                links.put(toCornerLink.linkId, toCornerLink);
            }
            if (fromCornerLink.timeStamp >= 0) {
                links.put(fromCornerLink.linkId, fromCornerLink);
            }
        }
    }

    /**
     * Returns the live map, which the next generate call clears and refills.
     */
    public Map<String, VirtualLink> getLinks() {

        return this.links;
    }
}
