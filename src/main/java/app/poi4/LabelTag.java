/*
 * Holds a text label and an int tag, which can be read or changed through the getters and setters
 * or the public fields.
 */
package app.poi4;

public class LabelTag {
    public String label;
    public int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public LabelTag(String label, int tag) {
        this.label = label;
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public int getTag() {
        return tag;
    }
}
