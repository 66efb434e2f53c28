/*
 * Binds one city row. It shows the city name of the CityModel in the item data. On tap, it returns
 * that model's address as the result_city_data extra with RESULT_OK to the hosting activity, then
 * finishes the activity.
 */
package city

import android.app.Activity
import android.content.Intent
import databinding.ItemCityBinding
import model.CityModel

class CityItemHolder(
    private val binding: ItemCityBinding
) : BaseItemHolder(binding.root) {
    override fun bind(itemData: BaseItemHolder.ItemData?, position: Int) {
        val cityModel = itemData?.data as? CityModel
        binding.tvCityName.text = cityModel?.address?.cityName
        binding.root.setOnClickListener {
            val activity = binding.root.context as? Activity
            activity?.let {
                val intent = Intent()
                intent.putExtra(
                    "result_city_data",
                    cityModel?.address
                )
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }
}
