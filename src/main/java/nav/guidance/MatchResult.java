package nav.guidance;

/**
 * A point matched onto a route section, as the engine fills it: the matched fix (MatchedPoint: the
 * point on the section, null when nothing matched, the index of the shape point before it and the
 * offset from that point) under the name the matching call takes.
 */
public class MatchResult extends MatchedPoint {
}
