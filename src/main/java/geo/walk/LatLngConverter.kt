/*
 * Converts LatLng values from the com.didi.map.outer model into the com.didi.common.map.model
 * LatLng type by copying latitude and longitude.
 */
package geo.walk

import com.didi.common.map.model.LatLng

import java.util.ArrayList

class LatLngConverter {

    companion object {

        /**
         * Keeps input order and size, so an empty list yields an empty list.
         */
        fun convertAll(latLngs: List<com.didi.map.outer.model.LatLng>): List<LatLng> {
            val latLngsConverted: MutableList<LatLng> = ArrayList()
            for (latLng in latLngs) {
                latLngsConverted.add(convert(latLng))
            }
            return latLngsConverted
        }

        fun convert(latLng: com.didi.map.outer.model.LatLng): LatLng {
            return LatLng(latLng.latitude, latLng.longitude)
        }
    }
}
