/*
 * Keeps route elements and an optional payload per string id, with lookups that return null rather
 * than throwing for null ids, missing entries or out-of-range indexes. Each put replaces any
 * existing entry for the id. putEntry skips null or empty lists, while putElementWithData wraps a
 * single element in a new one-item list. Typed getters fetch an element by index and cast it to
 * Marker or RoutePolyline only when it is one.
 */
package mapelement;

import androidx.annotation.Nullable;

import com.didi.common.map.model.Marker;

import map.overlay.RouteElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import route.RoutePolyline;

/**
 * 供地图相关类增删改查
 */
public class ElementMap {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every read and write checks the
     * id for null first.
     */
    public Map<String, ElementEntry> entries = new ConcurrentHashMap<>();

    /**
     * The caller's list is stored by reference. A null or empty list is dropped silently, leaving
     * any earlier entry for the key in place.
     */
    public void putEntry(String key, List<RouteElement> elements, Object data) {
        if (key == null || elements == null || elements.isEmpty()) {
            return;
        }
        entries.put(key, new ElementEntry(elements, data));
    }

    public ElementEntry getEntry(String id) {
        if (id != null) {
            return entries.get(id);
        }
        return null;
    }


    /**
     * A HashMap snapshot, so iterating it is unaffected by later puts or removes; the ElementEntry
     * objects are still shared with this map.
     */
    public Map<String, ElementEntry> copyEntries() {
        return new HashMap<>(entries);
    }

    @Nullable
    public RouteElement getElement(String id, int index) {
        if (id != null) {
            ElementEntry entry = entries.get(id);
            // For a two-element list, indexes 0 and 1 return elements, while -1 or 2 fall through
            // to null.
            if (entry != null && entry.elements != null && !entry.elements.isEmpty() && index >= 0
                    && index < entry.elements.size()) {
                return entry.elements.get(index);
            }
        }
        return null;
    }

    public Marker getMarker(String id, int index) {
        RouteElement element = getElement(id, index);
        return element instanceof Marker ? (Marker) element : null;
    }

    public RoutePolyline getPolyline(String id, int index) {
        RouteElement element = getElement(id, index);
        return element instanceof RoutePolyline ? (RoutePolyline) element : null;
    }

    public List<RouteElement> getElements(String id) {
        if (id != null) {
            ElementEntry entry = entries.get(id);
            if (entry != null && entry.elements != null && !entry.elements.isEmpty()) {
                return entry.elements;
            }
        }
        return null;
    }

    public RouteElement getFirstElement(String id) {
        return getElement(id, 0);
    }

    public Marker getFirstMarker(String id) {
        RouteElement element = getFirstElement(id);
        return element instanceof Marker ? (Marker) element : null;
    }

    public RoutePolyline getFirstPolyline(String id) {
        RouteElement element = getFirstElement(id);
        return element instanceof RoutePolyline ? (RoutePolyline) element : null;
    }

    /**
     * Returns the payload even when the entry's element list is empty, and null both for a missing
     * id and a null payload.
     */
    public Object getData(String id) {
        if (id != null) {
            ElementEntry entry = entries.get(id);
            if (entry != null) {
                return entry.data;
            }
        }
        return null;
    }

    public void putElement(String id, RouteElement element) {
        putElementWithData(id, element, null);
    }

    public void putElementWithData(String id, RouteElement element, Object data) {
        if (id != null && element != null) {
            List<RouteElement> elements = new ArrayList<>(1);
            elements.add(element);
            entries.put(id, new ElementEntry(elements, data));
        }
    }

    public void remove(String id) {
        if (id != null) {
            entries.remove(id);
        }
    }

    public void clear() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }

    public boolean contains(String id) {
        return id != null && entries.containsKey(id);
    }

    /**
     * 返回地图上 id 集合
     */
    public Set<String> getKeys() {
        // A live view of the concurrent map's keys: it reflects later changes, and removing a key
        // from it removes that entry.
        return entries.keySet();
    }

}
