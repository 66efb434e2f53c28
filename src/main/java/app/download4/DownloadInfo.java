package app.download4;

/**
 * The info of a finished download that ResultCallback receives (no line reads a member of it).
 */
public class DownloadInfo {
}
