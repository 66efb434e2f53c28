/*
 * Declares what an overlay drawn on a map exposes: appearance (alpha, color, style, z-index,
 * visibility), placement by a LatLng position or a point list, identity and a tag, click handling
 * and callbacks, and removal; its height and icon resource are resolved against an Android
 * Context.
 */
package z;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface MapOverlay {
    public float getAlpha();

    public Rect getBounds();

    public Object getTag();

    public String getId();

    public LatLng getPosition();

    public int getPriority();

    public int getType();

    public int getZIndex();

    public boolean isClickable();

    public boolean isVisible();

    void setColor(int color);

    void setStyle(OverlayStyle style);

    public void remove();

    public void setAlpha(float alpha);

    public void setOnClickListener(BundleParams.OnClickListener listener);

    public void setPosition(LatLng position);

    public void setPriority(int priority);

    public void setVisible(boolean visible);

    public void setZIndex(int index);

    public void setCallbacks(List<OverlayCallback> callback);

    public List<LatLng> getPoints();

    public int getHeight(Context context);

    public int getIconRes(Context context);
}
