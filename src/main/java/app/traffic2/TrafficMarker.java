/*
 * Plain holder pairing a drawable resource id, a position scale and a TrafficIcon; the ImageView
 * is attached afterwards through setView and stays null until then.
 */
package app.traffic2;

import android.widget.ImageView;

import app.traffic.icon.TrafficIcon;

public class TrafficMarker {
    public ImageView view;
    public int resID;
    public float positionScale;
    public TrafficIcon trafficIcon;

    public TrafficMarker(int resourceID, float positionedScale, TrafficIcon icon) {
        this.resID = resourceID;
        this.positionScale = positionedScale;
        this.trafficIcon = icon;
    }

    public void setView(ImageView inView) {
        this.view = inView;
    }
}
