package model;

/**
 * A route event handed to the navigation's TTS and route listeners (app.callback7).
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class RouteEvent {
}
