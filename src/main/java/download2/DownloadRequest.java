/*
 * Describes a download to run: source url, destination File, display title and summary, and
 * whether it may be cancelled. Instances come from the empty constructor, the five-argument
 * constructor, or Builder. Builder's chained setters collect values, and build() passes them to
 * that constructor.
 */
package download2;

import java.io.File;

public class DownloadRequest {
    public String url;
    public CharSequence title;
    public CharSequence summary;
    public File file;
    public boolean cancellable;

    public CharSequence getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    /**
     * Leaves every reference null and cancellable false.
     */
    public DownloadRequest() {
    }

    /**
     * The parameter order is url, file, title, summary, which differs from the field order. Title
     * and summary are both CharSequence, so swapping them still compiles.
     */
    public DownloadRequest(String url, File file, CharSequence title, CharSequence summary, boolean cancellable) {
        this.url = url;
        this.file = file;
        this.title = title;
        this.summary = summary;
        this.cancellable = cancellable;
    }

    /**
     * Each setter returns this so calls chain. Every build() makes a new request from the current
     * values, and unset fields stay null or false.
     */
    public static class Builder {
        public String url;
        public CharSequence title;
        public CharSequence summary;
        public File file;
        public boolean cancellable;


        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSummary(CharSequence summary) {
            this.summary = summary;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file, title, summary, cancellable);
        }

        public Builder setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }
    }
}
