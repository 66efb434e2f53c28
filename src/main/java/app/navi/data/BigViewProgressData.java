/*
 * Carries a float progress and a source string, both public and unvalidated, printed together by
 * toString.
 */
package app.navi.data;

public class BigViewProgressData {
    public float progress;
    public String source;

    @Override
    public String toString() {
        return "BigViewProgressData{" +
                "progress=" + progress +
                ", source='" + source + '\'' +
                '}';
    }
}
