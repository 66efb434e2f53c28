/*
 * A subclass that adds nothing: the builder goes straight to the parent, so both names carry the
 * same fields.
 */
package light;

/**
 * The traffic light ahead under the name a navigation task is handed it by
 * (app.navigation.route.NaviTask onNavEvent): the same as model.LightUpdateInfo.
 */
public class LightUpdateInfo extends model.LightUpdateInfo {

    public LightUpdateInfo(LightUpdateInfoBuilder builder) {
        super(builder);
    }
}
