package model;

/**
 * A speed sample handed to over-speed listeners (app.callback7.OverSpeedListener).
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class SpeedData {
}
