/*
 * Matches a list of GPS points against a map of candidate links, and tracks the latest batch of
 * network locations. matchLocation picks a point about 30 time units before a location and hands
 * it to matchLinks. matchLinks walks forward from that point, keeps the links close in time to
 * each pair of neighbouring points, and passes them to TransitionHelper. updateLocations replaces
 * the stored batch when a new one brings unseen timestamps, and returns that batch's earliest
 * location.
 */
package app.location;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationMatcher {
    /**
     * Starts as an empty CopyOnWriteArrayList, but updateLocations replaces it with whatever list
     * the caller passed.
     */
    public List<NetLocation> locations = null;

    public LocationMatcher() {
        locations = new CopyOnWriteArrayList<>();

    }

    /**
     * For each point after idx, this splits links into those near the previous point and those
     * near the current one. TransitionHelper then updates that point in order: first its matrix,
     * then its links, then the point itself.
     */
    public void matchLinks(List<GPSInternalWrapper> gpss, Map<String, VirtualLink> links, int idx) {

        // Starting at idx + 1 means each point always has a predecessor at i - 1. If idx is the
        // last index, nothing runs.
        for (int i = idx + 1; i < gpss.size(); ++i) {
            Map<String, VirtualLink> linkAfter = new HashMap<>();
            Map<String, VirtualLink> linkBefore = new HashMap<>();
            for (Map.Entry<String, VirtualLink> entry : links.entrySet()) {

                //matched previous trajectory points ,match the previous edges
                if (Math.abs(gpss.get(i - 1).timeStamp - entry.getValue().timeStamp) < 60L) {
                    // A link lands here when its timestamp differs from point i - 1 by less than
                    // 60. The same link can also land in linkAfter.
                    linkBefore.put(entry.getKey(), entry.getValue());
                }

                //match the later edges
                if (Math.abs(gpss.get(i).timeStamp - entry.getValue().timeStamp) < 60L) {
                    linkAfter.put(entry.getKey(), entry.getValue());
                }
            }
            // A transition needs candidates on both sides. If either set is empty, point i's
            // matrix is cleared, so no transitions are left on it.
            if (linkBefore.size() > 0 && linkAfter.size() > 0) {
                TransitionHelper.buildTransMatrix(gpss, linkBefore, linkAfter, i);
            } else {

                gpss.get(i).transMatrix.clear();
            }
            // This runs whether or not a matrix was built, always with the links near point i.
            TransitionHelper.updateLinks(gpss, linkAfter, i);
            TransitionHelper.updatePoint(gpss, i);
        }
    }

    public void matchLocation(List<GPSInternalWrapper> gpss, Map<String, VirtualLink> links, NetLocation location) {
        // last point older than 30 before the location, or 0 if there is none
        int startIdx = 0;
        // The loop scans from the newest point backward and stops at the first one that is more
        // than 30 older than the location. With a location at 100 and points at 50, 65 and 80,
        // index 1 (65 < 70) is chosen, so matching begins at index 2.
        for (int j = gpss.size() - 1; j >= 0; --j) {
            if (gpss.get(j).timeStamp < location.getTimeStamp() - 30L) {
                startIdx = j;
                break;
            }
        }
        matchLinks(gpss, links, startIdx);



    }

    /**
     * Returns null if the new list is empty, or if every timestamp in it is already stored.
     * Otherwise the new list becomes the stored one, and its earliest entry is returned. For
     * example, stored {10, 20} and new {20, 30} give one unseen timestamp, and the location at 20
     * is returned. That is the minimum of the whole new list, not only of the unseen entries.
     */
    public NetLocation updateLocations(List<NetLocation> netLocations) {
        List<NetLocation> diffLocations = new ArrayList<>();

        if (netLocations.size() == 0)
            return null;
        if (locations == null)
            return null;

        // Only timestamps are compared, so two locations with equal timestamps count as the same.
        Set<Long> locTimeSet = new HashSet<>();
        for (NetLocation netLocation : locations) {
            locTimeSet.add(netLocation.getTimeStamp());
        }
        int diff = 0;
        for (NetLocation netLocation : netLocations) {
            if (! locTimeSet.contains(netLocation.getTimeStamp())) {
                diff ++;
            }
        }
        if (diff == 0) {
            return null;
        } else {
            diffLocations.addAll(netLocations);
            locations = netLocations;
        }

        if (diffLocations.size() == 0)
            return null;

        // The comparator orders by timestamp, ascending, so min yields the earliest location.
        return Collections.min(diffLocations, new Comparator<NetLocation>() {
            @Override
            public int compare(NetLocation o1, NetLocation o2) {
                if (o1.getTimeStamp() > o2.getTimeStamp())
                    return 1;
                else if (o1.getTimeStamp() < o2.getTimeStamp())
                    return -1;
                else
                    return 0;
            }
        });
    }

}
