/*
 * Pairs a list of route elements with an arbitrary payload object; isEmpty treats a null list like
 * an empty one.
 */
package mapelement;

import map.overlay.RouteElement;

import java.util.List;

/**
 * Map 元素的包装
 */
public class ElementEntry {

    public Object data;

    public List<RouteElement> elements;

    public ElementEntry(List<RouteElement> elements, Object data) {
        this.elements = elements;
        this.data = data;
    }

    public boolean isEmpty() {
        return elements == null || elements.isEmpty();
    }
}
