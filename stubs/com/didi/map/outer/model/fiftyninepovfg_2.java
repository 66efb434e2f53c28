package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map element that one version's callers add to the map from fiftyninepkoyyn
 * options (DidiMap.g; the map engine is not here, nothing is drawn): what its base keeps, and the
 * angle in degrees that its callers set (j) and read (fiftyninetijbrndeb); getOptions gives its
 * options with where it stands now and b applies options back to it. Opacity and scale (l) are the
 * renderer's: nothing is drawn here, so they are not kept.
 */
public class fiftyninepovfg_2 extends Marker {
    private fiftyninepkoyyn options;
    private float rotation;

    public fiftyninepovfg_2(DidiMap map, fiftyninepkoyyn options) {
        super(map, options);
        this.options = options;
        this.rotation = options.getRotation();
    }

    public fiftyninepkoyyn getOptions() {
        return options.position(getPosition()).fiftynineljfxl(rotation);
    }

    public void b(fiftyninepkoyyn options) {
        this.options = options;
        setPosition(options.getPosition());
        setZIndex(options.getZIndex());
        setVisible(options.isVisible());
        fiftynineoiextd(options.getIcon());
        rotation = options.getRotation();
    }

    public float fiftyninetijbrndeb() {
        return rotation;
    }

    public void j(float rotation) {
        this.rotation = rotation;
    }

    /** Its offset on the screen from its position, in pixels: none is set here. */
    public android.graphics.PointF fiftynineqjort() {
        return new android.graphics.PointF();
    }

    public void setAlpha(float alpha) {
    }

    public void l(android.graphics.PointF scale) {
    }

    /** Told with this marker when it is tapped. */
    public void setOnClickListener(final DidiMap.fiftyninewsdremq_2 listener) {
        setOnClickListener(listener == null ? null : new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return listener.onMarkerClick(fiftyninepovfg_2.this);
            }
        });
    }
}
