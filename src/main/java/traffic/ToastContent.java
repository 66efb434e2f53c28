/*
 * Content for a toast: a title, a text, a main picture set and an alternate one, each holding a
 * thumbnail URL and a list of picture URLs.
 */
package traffic;

import java.util.List;

public class ToastContent {
    public String title;
    public String text;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public PictureSet getPicture() {
        return picture;
    }

    public void setPicture(PictureSet picture) {
        this.picture = picture;
    }

    public PictureSet getAltPicture() {
        return altPicture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAltPicture(PictureSet altPicture) {
        this.altPicture = altPicture;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Both picture sets stay null until set, so callers must check them before reading their URLs.
     */
    public PictureSet picture;
    public PictureSet altPicture;

    public static class PictureSet{
        public String thumbPicUrl;
        public List<String> picUrls;
    }
}
