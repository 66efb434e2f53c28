/*
 * A plain mutable holder for four margin values and a landscape-dialog flag, all set together by
 * the constructor.
 */
package ui.layout;

public class DialogMargins {
    public int left,  right,top, bottom;
    public boolean isLandScapeDialogShow;

    public DialogMargins(int left, int right, int top, int bottom, boolean isLandScapeDialogShow) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.isLandScapeDialogShow = isLandScapeDialogShow;
    }

}
