/*
 * Final class that declares no members, constants or behavior.
 */
package app.calralix;

public final class MapSettingConstants {
}
