/*
 * Mutable record of one safety event at a position, with a category code, a speed limit and a
 * bubble type, identified by eventId. Equality and hashing depend on eventId alone, so two records
 * with the same id count as one entry in hash-based collections, provided both have targetPos set.
 */
package guide2;

import com.didi.map.outer.model.LatLng;

public class SpaceTimeSafetyInfo {

    /**
     * Values for category; setCategory accepts any int without checking it.
     */
    public static final int CATEGORY_ACCIDENT_AREA = 1;
    public static final int CATEGORY_PEOPLE_EASY_COME = 2;
    public static final int CATEGORY_NO_LIGHT_CROSSING = 3;
    public int eventId;
    public LatLng targetPos;
    public int category;
    public int limitSpeed;
    public int bubbleType;

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }

        if(!(o instanceof SpaceTimeSafetyInfo)){
            return false;
        }
        SpaceTimeSafetyInfo spaceTimeSafetyInfo = (SpaceTimeSafetyInfo)o;
        if(spaceTimeSafetyInfo == null){
            return false;
        }
        // Two distinct objects with the same eventId are still unequal when either lacks a
        // targetPos; only the same reference compares equal in that case.
        if(this.targetPos == null || spaceTimeSafetyInfo.targetPos == null){
            return false;
        }
        if (this.eventId != spaceTimeSafetyInfo.eventId){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, because equal objects always share an eventId; for example, two events
        // with eventId 7 both hash to 7.
        return eventId;
    }

    public int getEventId() {
        return this.eventId;
    }

    public int getLimitSpeed() {
        return this.limitSpeed;
    }

    public int getCategory() {
        return this.category;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public int getBubbleType() {
        return this.bubbleType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setTargetPos(LatLng targetPos) {
        this.targetPos = targetPos;
    }

    public LatLng getTargetPos() {
        return this.targetPos;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "SpaceTimeSafetyInfo{" +
                "eventId=" + eventId +
                ", targetPos=" + targetPos +
                ", category=" + category +
                ", limitSpeed=" + limitSpeed +
                ", bubbleType=" + bubbleType +
                '}';
    }
}
