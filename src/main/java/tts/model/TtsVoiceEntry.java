/*
 * Describes one voice data entry with a time window, weight, path and checksum; url and fileSize
 * are not set by the constructor and are filled in later through setters.
 */
package tts.model;

public class TtsVoiceEntry {
    public long startTime;
    public long endTime;

    public String voiceName;
    public String dataPath;
    public String md5;
    public int weight;
    public String url;
    public long fileSize;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public TtsVoiceEntry(String voiceName, long startTime, long endTime, String dataPath, String md5, int weight) {
        this.voiceName = voiceName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataPath = dataPath;
        this.weight = weight;
        this.md5 = md5;
    }

    /**
     * Equality depends only on dataPath, so entries that differ in md5, url or times still match;
     * any other object type falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TtsVoiceEntry) {
            TtsVoiceEntry modelEntry = (TtsVoiceEntry) o;
            return dataPath.equals(modelEntry.dataPath);
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        // The label reuses TTSModelFileEntity and leaves out the times, weight and fileSize.
        return "TTSModelFileEntity{" +
                "voiceName='" + voiceName + '\'' +
                ", dataPath='" + dataPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
