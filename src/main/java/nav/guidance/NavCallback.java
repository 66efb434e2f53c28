/*
 * Contract through which guidance code reports timings, counts, texts, levels, ranks, labels and
 * matched points, receives arrival events and asks for a route score. It is the only member set
 * that returns a value, through computeScore.
 */
package nav.guidance;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

public interface NavCallback {
    void reportTiming(long startTime, String key);

    void reportText(String key, String text);

    void reportCount(String key, int deltaCount);

    void flush();

    void reportMark(String key);

    void onArrived(String code, NavArrivedEventBackInfo backInfo);

    void reportPoint(String key, MatchedPoint mapMatcher, PointOffset preOffset, boolean isFirst);

    void onArrivedInfo(String code, NavArrivedEventBackInfo est);

    void reportLevel(String key, int level);

    void reportRank(String key, int rank);

    void reportLabel(String routeRecord, String s);

    void reportTimes(String key, int lastProject, long[] arr);

    void reportValue(String key, int length);

    int computeScore(navroute.NavRoute route);
}
