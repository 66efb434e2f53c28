package com.didi.map.outer.model;

/**
 * Stand-in for the options that one version's callers make a map element from (DidiMap.g; the map
 * engine is not here): what its base keeps, its setters giving back this type, the angle in degrees
 * that MarkerCameraExecutor writes (fiftynineljfxl), and the image (fiftyninedybylz) and the pin's
 * fractions (fiftyninedehiwnahj across, fiftyninehdpar down) that BubbleOverlay and BubbleLayout read back.
 */
public class fiftyninepkoyyn extends MarkerOptions {
    private float rotation;

    public fiftyninepkoyyn() {
    }

    public fiftyninepkoyyn(LatLng position) {
        super(position);
    }

    @Override
    public fiftyninepkoyyn position(LatLng position) {
        super.position(position);
        return this;
    }

    @Override
    public fiftyninepkoyyn visible(boolean visible) {
        super.visible(visible);
        return this;
    }

    @Override
    public fiftyninepkoyyn fiftyninepovfg(BitmapDescriptor2 icon) {
        super.fiftyninepovfg(icon);
        return this;
    }

    @Override
    public fiftyninepkoyyn zIndex(float zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    @Override
    public fiftyninepkoyyn is3D(boolean is3D) {
        super.is3D(is3D);
        return this;
    }

    public fiftyninepkoyyn fiftynineljfxl(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public fiftyninebiqhij_2 fiftyninedybylz() {
        BitmapDescriptor2 icon = getIcon();
        if (icon == null || icon instanceof fiftyninebiqhij_2) {
            return (fiftyninebiqhij_2) icon;
        }
        return new fiftyninebiqhij_2(icon.getBitmap());
    }

    public float fiftyninedehiwnahj() {
        return getAnchorU();
    }

    public float fiftyninehdpar() {
        return getAnchorV();
    }

    float getRotation() {
        return rotation;
    }
}
