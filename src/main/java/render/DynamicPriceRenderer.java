/*
 * Keeps the price markers on a map view in step with a list of labels. Each addDynamicPriceMarkers
 * call moves the current entries into previousMarkers. For each label, takeReusableMarker then
 * claims an old entry with equal title and color level to move, or the view draws a new marker.
 * Entries left unclaimed are removed from the map afterward. Between calls, markers holds what is
 * drawn and previousMarkers is empty; removeMarkers and clearAllMarkers take everything off.
 */
package render;

import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult.DynamicPriceLabel;

import java.util.ArrayList;
import java.util.Iterator;

import n8.MapRouterLog;

public class DynamicPriceRenderer {

  public static final String TAG = "RenderController";

  /**
   * Set only on reused markers at the reuse step; new markers keep whatever z-index the view gives
   * them.
   */
  public static final int Z_INDEX_DYNAMIC_PRICE = 10;


  /**
   * Entries currently drawn on the map; rebuilt on each add call and emptied by removeMarkers.
   */
  public final ArrayList<MarkerEntry> markers = new ArrayList<>();

  // 上一次渲染的markers，等待复用或移除
  public final ArrayList<MarkerEntry> previousMarkers = new ArrayList<>();


  /**
   * 查找可复用的PriceMarker   添加markers到当前的map上。
   *
   * @param hotMapView ：地图View
   * @param labels ：展示的labels 列表数据
   */
  public void addDynamicPriceMarkers(
      XMaprouterView hotMapView,
      ArrayList<DynamicPriceLabel> labels) {
    if (hotMapView == null) {
      MapRouterLog.error(TAG, "addDynamicPriceMarkers failed for hotMapView is null");
      return;
    }

    // An empty or null list clears every drawn marker, so the map shows no prices.
    if (labels == null || labels.size() == 0) {
      MapRouterLog.debug(TAG, "addDynamicPriceMarkers failed for labels is null");
      removeMarkers(hotMapView);
      return;
    }

    // Old entries become reuse candidates before markers is rebuilt, so takeReusableMarker can
    // search them.
    previousMarkers.clear();
    previousMarkers.addAll(markers);
    markers.clear();
    for (int i = 0; i < labels.size(); i++) {
      DynamicPriceLabel label = labels.get(i);
      // A skipped label gets no marker; any old marker it might have matched is removed below.
      if (label == null || label.location == null) {
        continue;
      }
      // Example: old entries (A, level 2) and (B, level 1), labels (B, 1) then (C, 2): B's marker
      // is moved, C is drawn new, and A is removed below.
      MarkerEntry entry = takeReusableMarker(label);
      // 查到复用结果， 则不继续创建marker
      if (entry != null && entry.marker != null && entry.label != null) {
        entry.marker.setPosition(new LatLng(label.location.latitude, label.location.longitude));
        entry.marker.setAnchor(0.5F, 0.5F);
        entry.marker.setZIndex(Z_INDEX_DYNAMIC_PRICE);
        markers.add(entry);
      } else {
        // 根据颜色等级、标题和位置创建新的marker
        Marker marker = hotMapView
            .addDynamicPriceMarker(label.bgColorLevel, label.title, label.location);
        // If the view returns null, the label is dropped and no entry is stored.
        if (marker != null) {
          entry = new MarkerEntry();
          entry.label = label;
          entry.marker = marker;
          markers.add(entry);
        }
      }
    }

    // Removal waits until every label has had a chance to claim an old entry, so matched markers
    // stay on the map.
    if (previousMarkers.size() > 0) {
      for (MarkerEntry item : previousMarkers) {
        if (item != null && item.marker != null) {
          item.marker.remove();
        }
      }
      previousMarkers.clear();
    }

  }

  /**
   * 获取可复用的marker， 供真正复用的逻辑复用
   * 判断marker 的title和对应的图片是否一致，
   * @param label ：新的label数据
   */
  public final MarkerEntry takeReusableMarker(DynamicPriceLabel label) {
    // An empty title never matches, so such a label always gets a newly drawn marker.
    if (label == null || TextUtils.isEmpty(label.title)) {
      return null;
    }
    if (previousMarkers == null || previousMarkers.size() == 0) {
      return null;
    }
    Iterator<MarkerEntry> iterator = this.previousMarkers.iterator();
    // The outer loop runs once: the inner loop either returns a match or ends, and then null is
    // returned.
    while (true) {
      while (iterator.hasNext()) {
        // 之前创建的marker列表
        MarkerEntry oldEntry = iterator.next();
        if (oldEntry != null && oldEntry.label != null && oldEntry.marker != null
            && !TextUtils.isEmpty(oldEntry.label.title) && oldEntry.label.title
            .equals(label.title) && oldEntry.label.bgColorLevel == label.bgColorLevel) {
          // Taking the entry out means each old marker is reused at most once, and it escapes the
          // removal pass in the caller.
          iterator.remove();
          return oldEntry;
        }
      }
      return null;
    }
  }


  public void clearAllMarkers(XMaprouterView hotMapView) {
    removeMarkers(hotMapView);
  }


  /**
   * 移除所有的markers
   */
  public void removeMarkers(XMaprouterView hotMapView) {
    // Nothing to do when the view is null or no markers are drawn.
    if (hotMapView == null || markers == null || markers.size() == 0) {
      return;
    }
    for (MarkerEntry item : markers) {
      if (item == null || item.marker == null) {
        continue;
      }
      item.marker.remove();
    }
    // Emptying the list keeps a later call from removing the same markers again.
    markers.clear();

  }

  /**
   * Pairs a drawn marker with the label used for reuse matching; on reuse the stored label stays
   * the old one.
   */
  public static class MarkerEntry {

    public DynamicPriceLabel label;
    public Marker marker;

  }
}
