package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker options under the name one version's callers use (the map
 * engine is not here): the plain MarkerOptions, its setters giving back this type, the marker's
 * rotation in degrees (fiftynineljfxl), and its image (fiftyninedybylz) and anchor (fiftyninedehiwnahj
 * across, fiftyninehdpar down) read back.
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
