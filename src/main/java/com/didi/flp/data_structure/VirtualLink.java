/*
 * Holds references to its two NetLocation nodes rather than copies, so changing a node also
 * changes what the link sees.
 */
package com.didi.flp.data_structure;

/**
 * A link drawn between two network locations (start and end node) with its bearing in degrees.
 */
public class VirtualLink {
    public NetLocation sNode;
    public NetLocation eNode;
    public float direction;
}
