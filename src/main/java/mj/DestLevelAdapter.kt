/*
 * Shows a list of options in a RecyclerView, one row per element of the shared list. The row whose
 * selected flag is 1 gets a rounded gradient and white text, and every other row gets a fixed
 * background and dark text. Tapping a row flagged 0 stores its title through DestLevelHelper,
 * clears the flag on every element, sets it on the tapped one and redraws the list. The list
 * itself therefore holds the selection between binds.
 */
package mj

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.core.modesettings.DestLevelHelper
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.RealItems
import java.util.ArrayList

class DestLevelAdapter(
    private val context: Context,
    private val list: ArrayList<RealItems.IsDirect>
) : RecyclerView.Adapter<DestLevelAdapter.ViewHolder>() {
    /**
     * With two or more colors this builds a gradient; with fewer it falls back to a solid color,
     * which is transparent when the first entry is missing or unparseable.
     */
    private fun GradientDrawable.applyGradient(
        color: List<String?>?,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        if (color != null && color.size >= 2) {
            setColors(color.map { it.parseColor() }.toIntArray())
        } else {
            setColor(color?.getOrNull(0).parseColor())
        }
        setOrientation(orientation)
        // The radii array holds an x and y pair per corner, clockwise from top-left, so each
        // corner gets an even circular radius.
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        return this
    }

    /**
     * Color.parseColor throws on strings it cannot read. Both that case and null return the
     * default, so a bad server color renders transparent instead of crashing.
     */
    private fun String?.parseColor(@ColorInt default: Int = android.graphics.Color.TRANSPARENT): Int = try {
        if (this == null) default else android.graphics.Color.parseColor(this)
    } catch (e: Throwable) {
        default
    }


    /** 转换单位 */
    private fun Float.config(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, Resources.getSystem().displayMetrics
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.dest_level_title)
        val descView: TextView = itemView.findViewById<TextView>(R.id.dest_level_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.hh_modesettings_dest_level_item_layout, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rowBean = list[position]
        holder.titleView.text = rowBean.title
        holder.descView.text = rowBean.desc
        // Only the value 1 counts as selected; any other value is drawn with the unselected style.
        if (rowBean.selected == 1) {
            //选中
            holder.itemView.background = GradientDrawable().applyGradient(
                arrayOf(
                    ApiAppHolder.get().getStartColor(),
                    ApiAppHolder.get().getEndColor()
                ).toList(),
                topLeftRadius = cornerRadiusDp.config(),
                topRightRadius = cornerRadiusDp.config(),
                bottomLeftRadius = cornerRadiusDp.config(),
                bottomRightRadius = cornerRadiusDp.config()
            )
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.descView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            //未选中
            holder.itemView.setBackgroundResource(R.drawable.hh_modesettings_on_way_level_low_bg)
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_black
                )
            )
            holder.descView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_969699
                )
            )
        }
        // Clicks are ignored unless the flag is exactly 0, so tapping the selected row does
        // nothing. notifyDataSetChanged is needed because the previously selected row must be
        // redrawn too.
        holder.itemView.setOnClickListener {
            if (rowBean.selected == 0) {
                DestLevelHelper.saveTitle(rowBean.title)
                list.forEach {
                    it.selected = 0
                }
                rowBean.selected = 1
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = list.size

    companion object {
        /**
         * Corner radius in dp for the selected background, converted to pixels at bind time.
         */
        private const val cornerRadiusDp = 10f
    }
}
