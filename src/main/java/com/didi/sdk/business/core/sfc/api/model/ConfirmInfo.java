/*
 * Holds the carpool confirm dialog's content behind getters and setters: a title, a SeatInfo with
 * its own title and seat counts, and a list of CarItem ids and names. Both nested types are
 * Serializable too, so the whole object can travel in a Bundle or Intent as one value.
 */
package com.didi.sdk.business.core.sfc.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the carpool trip confirm dialog offers: its title, the driver's cars and the seats that may
 * be offered.
 */
public class ConfirmInfo implements Serializable {
    private String title;
    private SeatInfo seatInfo;
    private List<CarItem> carItems;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

    public List<CarItem> getCarItems() {
        return carItems;
    }

    public void setCarItems(List<CarItem> carItems) {
        this.carItems = carItems;
    }

    public static class SeatInfo implements Serializable {
        private String title;
        /**
         * Boxed, so null means the count was not given; unboxing a null into an int throws.
         */
        private Integer maxSeatCount;
        private Integer defaultSeatCount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getMaxSeatCount() {
            return maxSeatCount;
        }

        public void setMaxSeatCount(Integer maxSeatCount) {
            this.maxSeatCount = maxSeatCount;
        }

        public Integer getDefaultSeatCount() {
            return defaultSeatCount;
        }

        public void setDefaultSeatCount(Integer defaultSeatCount) {
            this.defaultSeatCount = defaultSeatCount;
        }
    }

    public static class CarItem implements Serializable {
        private String id;
        private String name;

        public CarItem() {
        }

        /**
         * CarItem has no setters, so id and name are fixed once built; the no-argument constructor
         * leaves both null.
         */
        public CarItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
