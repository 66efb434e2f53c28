/*
 * Places navigation camera descriptors on the map as bubbles through the map's BubbleManager.
 * showCameras first registers the three bitmap loaders with the manager. It then either updates an
 * existing bubble for each descriptor, creates a new one, or queues the descriptor in
 * pendingDescriptors while the layer is hidden; setVisible(true) builds those queued bubbles
 * later. Distance bubbles (bubbleType 0) are drawn by the distance or space-time loader and get a
 * centred virtual bubble, while other types become icon bubbles whose anchor and background follow
 * their direction. bubbleEntries is the shared record that refresh, update, removal and onDestroy
 * all walk.
 */
package navi;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BubbleListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import util.BitmapConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows navigation camera descriptors on the map as bubbles. Distance bubbles
 * also get a virtual bubble used for collision handling; descriptors received
 * while the layer is hidden are kept until it becomes visible again.
 */
public class CameraDisplayV2 implements CameraDisplay {
    public static final String DISPLAY_TAG = "CameraDisplayv2";
    /**
     * Background used for icon bubbles with direction 1; cameraBubbleBg below is used for
     * direction 2 (see buildBitmapLoaderTask).
     */
    public static final String CAMERA_BUBBLE_BG_RIGHT = "navi/camera_bubble_bg_right.png";
    public static final String cameraBubbleBg = "navi/camera_bubble_bg.png";
    public static final int DEFAULT_LEVEL = 4;

    /**
     * May be null; every map access goes through getMap, which then returns null, so manager calls
     * quietly do nothing.
     */
    public final MapProvider mapProvider;
    /**
     * One entry per bubble this class has put on the map; removeDescriptor and onDestroy rely on
     * it to find bubble ids again.
     */
    public final List<BubbleEntry> bubbleEntries = new ArrayList<>();
    /**
     * Descriptors that arrived while hidden and have no bubble yet; setBubblesVisible(true) turns
     * them into bubbles and empties the list.
     */
    public final List<ca.CameraDescriptor> pendingDescriptors = new ArrayList<>();
    /**
     * Only the bubbleType 0 entries, in insertion order; applyDirection reads its last element to
     * alternate sides.
     */
    public final List<BubbleEntry> groupEntries = new ArrayList<>();
    /**
     * Not final, so showCameras and createBubble check it for null before doing anything.
     */
    public com.didi.hawiinav.outer.navigation.bubble.CameraBitmapLoader cameraLoader;
    public final com.didi.hawiinav.outer.navigation.bubble.CameraDistanceBubbleBitmapLoader distanceLoader;
    public final com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader spaceTimeLoader;
    public boolean visibleEnabled = true;
    public boolean reversed = false;
    public boolean nightMode;
    public boolean darkMode = false;
    /**
     * Set only after a map accepted all three loaders; cleared by unregisterLoaders even when no
     * map is present.
     */
    public boolean loadersRegistered = false;

    /**
     * The loaders are built from the application context here but stay unregistered until the
     * first showCameras call.
     */
    public CameraDisplayV2(MapProvider provider) {
        this.mapProvider = provider;
        this.cameraLoader = new com.didi.hawiinav.outer.navigation.bubble.CameraBitmapLoader(HWContextProvider.getContext());
        this.distanceLoader = new com.didi.hawiinav.outer.navigation.bubble.CameraDistanceBubbleBitmapLoader(HWContextProvider.getContext());
        this.spaceTimeLoader = new com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader(HWContextProvider.getContext());
    }

    @Override
    public void showCameras(List<ca.CameraDescriptor> list) {
        // Null or empty input, or no camera loader, leaves all state untouched.
        if (list == null || list.size() <= 0 || this.cameraLoader == null) {
            return;
        }
        registerLoaders();
        ca.CameraDescriptor cameraDescriptor = list.get(0);
        // with noting enabled, two cameras are shown as one group bubble
        if (BubbleConfig.useNoting && list.size() == 2) {
            cameraDescriptor.isGroup = true;
            cameraDescriptor.subNcd = list.get(1);
            list.remove(1);
        }
        for (int i = 0; i < list.size(); i++) {
            ca.CameraDescriptor descriptor = list.get(i);
            if (descriptor != null) {
                boolean visible = this.visibleEnabled;
                // Updates to existing bubbles pass even while hidden; only new descriptors are
                // held back.
                if (visible || descriptor.isUpdate) {
                    if (descriptor.isUpdate) {
                        updateBubble(descriptor);
                    } else {
                        applyDirection(i, descriptor);
                        Bubble createBubble = createBubble(descriptor);
                        if (createBubble != null) {
                            addEntry(descriptor, createBubble);
                        }
                    }
                } else if (!this.pendingDescriptors.contains(descriptor)) {
                    this.pendingDescriptors.add(descriptor);
                }
            }
        }
    }

    /**
     * Sets the descriptor's direction before its bubble is built; the index argument plays no part
     * in the choice.
     */
    private void applyDirection(int i, ca.CameraDescriptor cameraDescriptor) {
        // bubbleType 1 always gets direction 0, which createBubble turns into a centred anchor.
        if (cameraDescriptor.bubbleType != 1) {
            BubbleEntry lastEntry;
            // When a distance bubble already exists, the new one takes the opposite side of the
            // most recent: last 1 gives 2, last 2 or 0 gives 1. A null last entry or descriptor
            // leaves the direction as it was.
            if (this.groupEntries.size() > 0) {
                lastEntry = this.groupEntries.get(this.groupEntries.size() - 1);
                if (lastEntry != null && lastEntry.navigationCameraDescriptor != null) {
                    // place the new bubble on the other side of the previous one
                    if (lastEntry.navigationCameraDescriptor.direction == 1) {
                        cameraDescriptor.direction = 2;
                        return;
                    } else {
                        cameraDescriptor.direction = 1;
                        return;
                    }
                } else {
                    return;
                }
            }
            // With no earlier distance bubble, the factory decides from the map; without a map the
            // direction is left unchanged.
            DidiMap map = getMap();
            if (map != null) {
                CameraBubbleFactory.resolveDirection(map, cameraDescriptor);
                return;
            }
            return;
        }
        cameraDescriptor.direction = 0;
    }

    /**
     * Records the descriptor with its bubble and, for distance bubbles, adds a virtual companion
     * bubble to the manager. The entry goes into bubbleEntries in every case.
     */
    public final void addEntry(@NonNull ca.CameraDescriptor cameraDescriptor, Bubble bubble) {
        MarkerOptions markerOptions;
        Bubble virtualBubble;
        Bubble.OverlayRect overlayRect;
        BubbleManager manager;
        BubbleEntry entry = new BubbleEntry();
        entry.navigationCameraDescriptor = cameraDescriptor;
        entry.bubble = bubble;
        // Distance entries also join groupEntries so the next applyDirection can alternate against
        // them.
        if (cameraDescriptor.bubbleType == 0) {
            this.groupEntries.add(entry);
        }
        if (cameraDescriptor.bubbleType == 0 && bubble != null) {
            markerOptions = new MarkerOptions(cameraDescriptor.mapPoint);
            virtualBubble = new Bubble(markerOptions);
            bubble.setTag("camera_bubble_virtual");
            virtualBubble.position(cameraDescriptor.mapPoint);
            // The virtual bubble sits below the real one (zIndex 1 against 11) and has priority
            // 1000, above every camera bubble's 501 to 515.
            virtualBubble.setzIndex(1);
            virtualBubble.setType(1);
            virtualBubble.setCollisionType(2);
            virtualBubble.setPriority(1000);
            virtualBubble.setShowInfo("虚拟层");
            overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            // A square of virtualBubbleWidth on each side, centred on the camera point, with an
            // empty bitmap tied to the real bubble's id.
            overlayRect.height = CameraBubbleFactory.virtualBubbleWidth;
            overlayRect.width = CameraBubbleFactory.virtualBubbleWidth;
            overlayRect.resourcePaths = new NullBubbleBitmapOpt("null", bubble.getId());
            virtualBubble.updateOverlayRect(overlayRect);
            manager = getBubbleManager();
            // Without a manager the virtual bubble is never stored, so entry.virtualBubble stays
            // null and later code checks for that.
            if (manager != null) {
                manager.addBubble(virtualBubble);
                entry.virtualBubble = virtualBubble;
            }
        }
        this.bubbleEntries.add(entry);
    }

    @Override
    public void addRoute(ca.CameraDescriptor cameraDescriptor) {
        removeDescriptor(cameraDescriptor);
    }

    @Override
    public void setReversed(boolean reversed) {
        if (this.reversed != reversed) {
            refreshBubbles(reversed);
            this.reversed = reversed;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (this.visibleEnabled != visible) {
            setBubblesVisible(visible);
            this.visibleEnabled = visible;
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            refreshDarkMode(darkMode);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
        }
    }

    @Override
    public void addBubbleListener(BubbleListener listener) {
    }

    @Override
    public void removeBubbleListener(BubbleListener listener) {
    }

    @Override
    public void onResume() {
    }

    /**
     * Builds the distance-bubble image name from eyeType; most names take "_v2.png" when
     * BubbleConfig.useNoting is on and ".png" otherwise. Unknown types fall back to
     * camera_default.
     */
    private String buildFileName(ca.CameraDescriptor cameraDescriptor) {
        String suffix = BubbleConfig.useNoting ? "_v2.png" : ".png";
        int eyeType = cameraDescriptor.eyeType;
        switch (eyeType) {
            case 1:
                return "camera_red_light" + suffix;
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                return "camera_default" + suffix;
            case 3:
            case 4:
                // Only positive multiples of 5 get a numbered image: speed 60 yields
                // camera_speed_60 with the suffix, while 62 or 0 yields camera_speed_none.
                if (cameraDescriptor.speed <= 0 || cameraDescriptor.speed % 5 != 0) {
                    return "camera_speed_none" + suffix;
                }
                return "camera_speed_" + cameraDescriptor.speed + suffix;
            case 5:
                return "camera_bus" + suffix;
            case 6:
                return "camera_single" + suffix;
            case 7:
                return "camera_emergency" + suffix;
            case 8:
                return "camera_none_motor_way" + suffix;
            default:
                // Types 19 to 23 always use the _v2 image whatever useNoting says; 24 follows the
                // suffix.
                switch (eyeType) {
                    case 19:
                        return "camera_honk_prohibition_v2.png";
                    case 20:
                        return "camera_yield_peds_v2.png";
                    case 21:
                        return "camera_lighting_v2.png";
                    case 22:
                        return "camera_seat_belt_v2.png";
                    case 23:
                        return "camera_phone_v2.png";
                    case 24:
                        return "camera_required_lane" + suffix;
                    default:
                        switch (eyeType) {
                            case 29:
                                return "camera_prohibition_sign" + suffix;
                            case 30:
                                return "camera_marking" + suffix;
                            default:
                                // Types 500 to 502 choose between two fixed names instead of
                                // appending the suffix.
                                switch (eyeType) {
                                    case 500:
                                        return BubbleConfig.useNoting ? "safety_space_time_accident_v2.png" : "safety_space_time_accident.png";
                                    case 501:
                                        return BubbleConfig.useNoting ? "safety_space_time_people_v2.png" : "safety_space_time_people.png";
                                    case 502:
                                        return BubbleConfig.useNoting ? "safety_space_time_no_light_crossing_v2.png" : "safety_space_time_no_light_crossing.png";
                                    default:
                                        return "camera_default" + suffix;
                                }
                        }
                }
        }
    }

    /**
     * Icon-bubble image name for the same eyeType values; icons never take the _v2 suffix, and
     * every unlisted type gets camera_icon_default.png.
     */
    private String buildIconName(ca.CameraDescriptor cameraDescriptor) {
        int eyeType = cameraDescriptor.eyeType;
        switch (eyeType) {
            case 1:
                return "camera_icon_default.png";
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
            case 17:
            default:
                return "camera_icon_default.png";
            case 3:
            case 4:
                // Same speed rule as buildFileName: speed 80 gives camera_speed_icon_80.png, speed
                // 33 gives camera_speed_icon_none.png.
                if (cameraDescriptor.speed <= 0 || cameraDescriptor.speed % 5 != 0) {
                    return "camera_speed_icon_none.png";
                }
                return "camera_speed_icon_" + cameraDescriptor.speed + ".png";
            case 5:
                return "camera_bus_icon.png";
            case 6:
                return "camera_single_icon.png";
            case 7:
                return "camera_emergency_icon.png";
            case 8:
                return "camera_none_motor_way_icon.png";
            case 13:
                return "camera_icon_default.png";
            case 14:
                return "camera_icon_default.png";
            case 18:
                return "camera_icon_default.png";
            case 19:
                return "camera_honk_prohibition_icon.png";
            case 20:
                return "camera_yield_peds_icon.png";
            case 21:
                return "camera_lighting_icon.png";
            case 22:
                return "camera_seat_belt_icon.png";
            case 23:
                return "camera_phone_icon.png";
            case 24:
                return "camera_required_lane_icon.png";
            case 25:
                return "camera_icon_default.png";
            case 26:
                return "camera_icon_default.png";
            case 27:
                return "camera_icon_default.png";
            case 28:
                return "camera_etc_icon.png";
            case 29:
                return "camera_prohibition_sign_icon.png";
            case 30:
                return "camera_marking_icon.png";
            case 500:
                return "safety_space_time_accident_icon.png";
            case 501:
                return "safety_space_time_people_icon.png";
            case 502:
                return "safety_space_time_no_light_crossing_icon.png";
        }
    }

    /**
     * Builds the bubble for a descriptor and adds it to the manager, returning null only when
     * there is no camera loader. It also writes fileName, subFileName and, for distance bubbles,
     * describe back into the descriptor.
     */
    public final Bubble createBubble(ca.CameraDescriptor cameraDescriptor) {
        if (this.cameraLoader == null) {
            return null;
        }
        // Stored names carry no folder; the "navi/" prefix is added where a path is needed, as for
        // subFileName below.
        if (cameraDescriptor.bubbleType == 0) {
            cameraDescriptor.fileName = buildFileName(cameraDescriptor);
        } else {
            cameraDescriptor.fileName = buildIconName(cameraDescriptor);
        }
        if (cameraDescriptor.isGroup) {
            cameraDescriptor.subFileName = "navi/" + buildFileName(cameraDescriptor.subNcd);
        }
        // Distance bubbles show the distance followed by a unit suffix; safety eyes go to the
        // space-time loader, all others to the distance factory, using the current reversed and
        // dark flags.
        if (cameraDescriptor.bubbleType == 0) {
            cameraDescriptor.describe = cameraDescriptor.distance + "米";
            Bubble bubble = cameraDescriptor.isSafetyEye() ? com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader.createBubble(this.spaceTimeLoader, cameraDescriptor, 1, this.reversed, this.darkMode) : CameraBubbleFactory.createDistanceBubble(this.distanceLoader, cameraDescriptor, 1, this.reversed, this.darkMode);
            if (bubble != null) {
                addBubble(bubble);
            }
            return bubble;
        }
        String fileName = cameraDescriptor.fileName;
        int direction = cameraDescriptor.direction;
        // Anchor by direction: 1 gives (1, 1), 2 gives (0, 1), anything else gives (0.5, 0.5).
        float anchorX = 1.0f;
        float anchorY;
        if (direction != 1) {
            if (direction == 2) {
                anchorY = 1.0f;
                anchorX = 0.0f;
            } else {
                anchorX = 0.5f;
                anchorY = anchorX;
            }
        } else {
            anchorY = anchorX;
        }
        // Converts pixel size to density-independent size with truncation: a 96 by 96 pixel bitmap
        // at density 3.0 gives 32 by 32.
        int[] bitmapWH = this.cameraLoader.getBitmapWH("navi/" + fileName);
        int width = (int) (bitmapWH[0] / BitmapConverter.getDensity());
        int height = (int) (bitmapWH[1] / BitmapConverter.getDensity());
        LatLng latLng = cameraDescriptor.mapPoint;
        LatLng position = new LatLng(latLng.latitude, latLng.longitude);
        MarkerOptions markerOptions = new MarkerOptions(position);
        Bubble bubble = new Bubble(markerOptions);
        bubble.setTag("camera_bubble");
        bubble.position(position);
        bubble.setzIndex(11);
        // Icon bubbles (bubbleType 1) get manager type 2; every other non-distance type gets 4,
        // and the collision type follows from that.
        bubble.setType(cameraDescriptor.bubbleType == 1 ? 2 : 4);
        getBubbleManager();
        bubble.setCollisionType(BubbleManager.getCollisionType(bubble.getType()));
        // computePriority returns 1 to 15, so camera bubbles range from 501 to 515.
        bubble.setPriority(computePriority(cameraDescriptor) + 500);
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
        overlayRect.anchorY = anchorY;
        overlayRect.anchorX = anchorX;
        overlayRect.width = width;
        overlayRect.height = height;
        overlayRect.resourcePaths = buildBitmapLoaderTask(bubble.getId(), overlayRect, cameraDescriptor.bubbleType, direction, "navi/" + fileName);
        bubble.updateOverlayRect(overlayRect);
        addBubble(bubble);
        return bubble;
    }

    /**
     * Maps eyeType to a rank from 1 to 15, with 15 for any unlisted type, and returns 16 minus the
     * rank, so a lower rank means a higher priority.
     */
    public final int computePriority(ca.CameraDescriptor cameraDescriptor) {
        int i;
        int eyeType = cameraDescriptor.eyeType;
        if (eyeType == 18) {
            i = 11;
        } else {
            switch (eyeType) {
                case 1:
                    i = 7;
                    break;
                case 9:
                    i = 1;
                    break;
                case 10:
                    i = 3;
                    break;
                case 3:
                case 500:
                case 501:
                case 502:
                    i = 5;
                    break;
                case 4:
                    i = 6;
                    break;
                case 5:
                    i = 8;
                    break;
                case 6:
                    i = 10;
                    break;
                case 7:
                    i = 12;
                    break;
                case 8:
                    i = 9;
                    break;
                case 11:
                    i = 2;
                    break;
                case 12:
                    i = 4;
                    break;
                case 13:
                    i = 13;
                    break;
                case 14:
                    i = 14;
                    break;
                default:
                    i = 15;
                    break;
            }
        }
        // Example: type 9 has rank 1 and returns 15; type 7 has rank 12 and returns 4; an unlisted
        // type returns 1.
        return 16 - i;
    }

    /**
     * Describes which images the "CameraBitmapLoader" registered in registerLoaders should draw
     * for a bubble. The overlayRect argument is not read here.
     */
    public final com.didi.hawiinav.outer.navigation.bubble.CameraBubbleBitmapOpt buildBitmapLoaderTask(long bubbleId, Bubble.OverlayRect overlayRect, int bubbleType, int direction, String fileName) {
        com.didi.hawiinav.outer.navigation.bubble.CameraBubbleBitmapOpt task;
        List<String> arrayList = new ArrayList<>();
        // Type 1 is a single icon image; every other type gets a background plus icon, and the
        // background order comes first in the list.
        if (bubbleType == 1) {
            task = new com.didi.hawiinav.outer.navigation.bubble.CameraBubbleBitmapOpt(bubbleId, "CameraBitmapLoader", 1);
            arrayList.add(fileName);
        } else {
            task = new com.didi.hawiinav.outer.navigation.bubble.CameraBubbleBitmapOpt(bubbleId, "CameraBitmapLoader", 2);
            // Direction 1 uses the right-hand background and 2 the default one; any other
            // direction adds no file names.
            if (direction == 1) {
                arrayList.add(CAMERA_BUBBLE_BG_RIGHT);
                arrayList.add(fileName);
            } else if (direction == 2) {
                arrayList.add(cameraBubbleBg);
                arrayList.add(fileName);
            }
        }
        task.setFileNams(arrayList);
        return task;
    }

    private DidiMap getMap() {
        MapProvider provider = this.mapProvider;
        if (provider != null) {
            return provider.getDidiMap();
        }
        return null;
    }

    public final void addBubble(Bubble bubble) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.addBubble(bubble);
        }
    }

    /**
     * Casts the map to DidiMapExt, so a map of another type would throw ClassCastException here.
     */
    public final BubbleManager getBubbleManager() {
        DidiMap map = getMap();
        if (map != null) {
            return ((DidiMapExt) map).getBubbleManager();
        }
        return null;
    }

    /**
     * Runs once per registration cycle. The flag is set only once a map took the loaders, so a
     * call made before the map exists is retried by the next one.
     */
    public final void registerLoaders() {
        if (this.loadersRegistered) {
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) getMap();
        if (didiMapExt != null) {
            didiMapExt.getBubbleManager().registerBitmapLoader("CameraBitmapLoader", this.cameraLoader);
            didiMapExt.getBubbleManager().registerBitmapLoader("CameraDistanceBubbleBitmapLoader", this.distanceLoader);
            didiMapExt.getBubbleManager().registerBitmapLoader("SpaceTimeSafetyBitmapLoader", this.spaceTimeLoader);
            this.loadersRegistered = true;
        }
    }

    /**
     * Does nothing unless registered; the flag is cleared even without a map, so the next
     * showCameras registers again.
     */
    public final void unregisterLoaders() {
        if (!this.loadersRegistered) {
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) getMap();
        if (didiMapExt != null) {
            didiMapExt.getBubbleManager().unregisterBitmapLoader("CameraBitmapLoader");
            didiMapExt.getBubbleManager().unregisterBitmapLoader("CameraDistanceBubbleBitmapLoader");
            didiMapExt.getBubbleManager().unregisterBitmapLoader("SpaceTimeSafetyBitmapLoader");
        }
        this.loadersRegistered = false;
    }

    /**
     * Showing reveals every stored bubble and its virtual bubble, then builds the queued
     * descriptors; hiding touches only stored bubbles and keeps the queue.
     */
    public final void setBubblesVisible(boolean visible) {
        if (visible) {
            for (BubbleEntry entry : this.bubbleEntries) {
                entry.bubble.setVisible(true);
                if (entry.virtualBubble != null) {
                    entry.virtualBubble.setVisible(true);
                }
            }
            // create the bubbles for descriptors received while hidden
            for (int i = 0; i < this.pendingDescriptors.size(); i++) {
                ca.CameraDescriptor cameraDescriptor = this.pendingDescriptors.get(i);
                if (cameraDescriptor != null) {
                    // Runs before setVisible stores the new flag, which works because createBubble
                    // and addEntry never read visibleEnabled.
                    applyDirection(i, cameraDescriptor);
                    Bubble createBubble = createBubble(cameraDescriptor);
                    if (createBubble != null) {
                        addEntry(cameraDescriptor, createBubble);
                    }
                }
            }
            // Cleared after the loop, so descriptors whose bubble creation returned null are
            // dropped rather than retried.
            this.pendingDescriptors.clear();
            return;
        }
        for (BubbleEntry entry : this.bubbleEntries) {
            entry.bubble.setVisible(false);
            if (entry.virtualBubble != null) {
                entry.virtualBubble.setVisible(false);
            }
        }
    }

    /**
     * Redraws every distance bubble with the given reversed flag; setReversed passes the new value
     * because the field still holds the old one.
     */
    public final void refreshBubbles(boolean reversed) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (BubbleEntry entry : this.bubbleEntries) {
            // Icon bubbles do not depend on reversed or dark mode, so only bubbleType 0 entries
            // are redrawn.
            if (entry.navigationCameraDescriptor.bubbleType == 0) {
                Bubble bubble;
                if (entry.navigationCameraDescriptor.isSafetyEye()) {
                    bubble = com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader.updateBubble(this.spaceTimeLoader, entry.navigationCameraDescriptor, 1, entry.bubble, reversed, this.darkMode);
                } else {
                    bubble = CameraBubbleFactory.updateDistanceBubble(this.distanceLoader, entry.navigationCameraDescriptor, 1, entry.bubble, reversed, this.darkMode);
                }
                manager.updateBubble(bubble);
            }
        }
        // Collision is resolved once after all bubbles are updated, not per bubble.
        manager.handleBubbleCollision();
    }

    /**
     * Same loop as refreshBubbles but takes the dark flag from the argument and reversed from the
     * field.
     */
    public final void refreshDarkMode(boolean darkMode) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (BubbleEntry entry : this.bubbleEntries) {
            if (entry.navigationCameraDescriptor.bubbleType == 0) {
                Bubble bubble;
                if (entry.navigationCameraDescriptor.isSafetyEye()) {
                    bubble = com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader.updateBubble(this.spaceTimeLoader, entry.navigationCameraDescriptor, 1, entry.bubble, this.reversed, darkMode);
                } else {
                    bubble = CameraBubbleFactory.updateDistanceBubble(this.distanceLoader, entry.navigationCameraDescriptor, 1, entry.bubble, this.reversed, darkMode);
                }
                manager.updateBubble(bubble);
            }
        }
        manager.handleBubbleCollision();
    }

    /**
     * Finds stored entries equal to the descriptor, swaps in the new descriptor and redraws the
     * distance bubble; it returns the updated bubble or null.
     */
    public final Bubble updateBubble(ca.CameraDescriptor cameraDescriptor) {
        Bubble bubble = null;
        for (BubbleEntry entry : this.bubbleEntries) {
            if (entry.navigationCameraDescriptor.equals(cameraDescriptor)) {
                bubble = entry.bubble;
                // The new descriptor inherits the stored direction so the side chosen at creation
                // stays put; if several entries match, the last one's bubble is used.
                cameraDescriptor.direction = entry.navigationCameraDescriptor.direction;
                entry.navigationCameraDescriptor = cameraDescriptor;
            }
        }
        // The stored descriptor is replaced even when this returns null for a non-distance type,
        // so later refreshes use the newer data.
        if (cameraDescriptor.bubbleType != 0 || bubble == null) {
            return null;
        }
        if (cameraDescriptor.bubbleType == 0) {
            cameraDescriptor.fileName = buildFileName(cameraDescriptor);
        } else {
            cameraDescriptor.fileName = buildIconName(cameraDescriptor);
        }
        if (cameraDescriptor.isGroup) {
            cameraDescriptor.subFileName = "navi/" + buildFileName(cameraDescriptor.subNcd);
        }
        // Rebuilt here because the distance changes between updates; the bubble is redrawn with
        // the current reversed and dark flags.
        cameraDescriptor.describe = cameraDescriptor.distance + "米";
        Bubble updated = cameraDescriptor.isSafetyEye() ? com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader.updateBubble(this.spaceTimeLoader, cameraDescriptor, 1, bubble, this.reversed, this.darkMode) : CameraBubbleFactory.updateDistanceBubble(this.distanceLoader, cameraDescriptor, 1, bubble, this.reversed, this.darkMode);
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.updateBubble(updated);
            manager.handleBubbleCollision();
        }
        return updated;
    }

    /**
     * Removes the real and virtual bubbles of every equal entry and drops equal queued
     * descriptors, so a descriptor is gone whether it was shown or still pending.
     */
    private void removeDescriptor(@NonNull ca.CameraDescriptor cameraDescriptor) {
        Iterator<BubbleEntry> it = this.bubbleEntries.iterator();
        while (it.hasNext()) {
            BubbleEntry next = it.next();
            if (next.navigationCameraDescriptor.equals(cameraDescriptor)) {
                removeBubbleById(next.bubble.getId());
                if (cameraDescriptor.bubbleType == 0) {
                    this.groupEntries.remove(next);
                }
                if (next.virtualBubble != null) {
                    removeBubbleById(next.virtualBubble.getId());
                }
                // Removal goes through the iterator so the loop can continue without
                // ConcurrentModificationException.
                it.remove();
            }
        }
        Iterator<ca.CameraDescriptor> it2 = this.pendingDescriptors.iterator();
        while (it2.hasNext()) {
            if (it2.next().equals(cameraDescriptor)) {
                it2.remove();
            }
        }
    }

    /**
     * Without a map the removal is skipped and the bubble stays in the manager.
     */
    public final void removeBubbleById(long bubbleId) {
        DidiMapExt didiMapExt = (DidiMapExt) getMap();
        if (didiMapExt != null) {
            didiMapExt.getBubbleManager().removeBubble(bubbleId);
        }
    }

    /**
     * Removes every stored bubble from the manager, forgets the entries and the queue, and
     * unregisters the loaders so the next showCameras starts over.
     */
    @Override
    public void onDestroy() {
        for (BubbleEntry entry : this.bubbleEntries) {
            removeBubbleById(entry.bubble.getId());
            if (entry.virtualBubble != null) {
                removeBubbleById(entry.virtualBubble.getId());
            }
        }
        this.bubbleEntries.clear();
        unregisterLoaders();
        this.pendingDescriptors.clear();
    }

    /**
     * Pairs a descriptor with its on-map bubble. virtualBubble is filled only for distance bubbles
     * added while a manager existed, so readers check it for null despite the annotation.
     */
    public class BubbleEntry {
        @NonNull
        public Bubble bubble;
        @NonNull
        public ca.CameraDescriptor navigationCameraDescriptor;
        @NonNull
        public Bubble virtualBubble;

        public BubbleEntry() {
        }
    }
}
