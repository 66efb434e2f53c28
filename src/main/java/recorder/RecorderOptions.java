package recorder;

/**
 * The options a recorder is asked for with (the recorder factory takes them and reads none).
 */
public class RecorderOptions {
}
