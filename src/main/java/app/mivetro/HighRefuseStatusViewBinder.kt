/*
 * Renders one MiveTro.Item as a status card in a RecyclerView list. onCreateViewHolder inflates
 * the layout binding once per holder, and onBindViewHolder fills those views from the item each
 * time a row is bound. Binding sets the title and content text and shows or hides the link text
 * and arrow depending on whether detail.url is set. It also picks a one- or two-column data block
 * from the dataList size and restyles the header when headInfo is present. Show and click events
 * go to DetectionTracker, and tapping the bottom area opens the url through FragmentPageResolver.
 */
package app.mivetro

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import model.MiveTro
import databinding.HighRefuseStatusBinding
import tracking.DetectionTracker

import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.applyCornerRadius
import com.didi.sdk.foundation.tools.applyGradientRadii
import com.didi.sdk.foundation.tools.dipToPx
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.tools.utils.TextUtil

import me.drakeet.multitype.ItemViewBinder

class HighRefuseStatusViewBinder(private val mContext: Context): ItemViewBinder<MiveTro.Item, HighRefuseStatusViewBinder.StatusViewHolder> () {

    override fun onBindViewHolder(holder: StatusViewHolder, item: MiveTro.Item) {
        // This runs on every bind, so a row that scrolls out and back is reported as shown again.
        DetectionTracker.trackShow(0, item.type)

        holder.binding.apply {
            txTitle.text = item.title//标题
            txContent.text = item.content//内容
            txBottomContent.text = TextUtil.toFontColorText(item.detail?.bottomText,ApiAppHolder.instance().fontColor())//问题
            // The link button is hidden when there is no url and shown otherwise.
            if(TextUtils.isEmpty(item.detail?.url)){ //链接
                txBottomSee.visibility = View.GONE
            } else {
                txBottomSee.visibility = View.VISIBLE
            }
            txBottomSee.text = item.detail?.seeText
            ivIcon.load(item.detail?.iconUrl)

            // If the tint cannot be resolved, the failure is only logged and the arrow keeps
            // whatever tint it already had.
            try {
                val colors = AppCompatResources.getColorStateList(mContext, R.color.main_color)
                ivMore.imageTintList = colors
            }catch (e: Exception){
                Logger2.logger().w("HighRefuseStatusViewBinder ivMore imageTintList failed")
                e.printStackTrace()
            }


            // Same as the link text: a missing url hides the arrow, otherwise it is shown.
            if (TextUtils.isEmpty(item.detail?.url)) { //链接
                ivMore.visibility = View.GONE
            } else {
                ivMore.visibility = View.VISIBLE
            }
            // The url is checked again inside the click listener, so a tap on an item without a
            // url opens nothing but is still tracked, with an empty label when seeText is null.
            llContentBottom.setOnClickListener {
                if(!TextUtils.isEmpty(item.detail?.url)){
                    item.detail?.url?.let { it1 ->
                        FragmentPageResolver.instance().openUrl(mContext,
                                it1
                        )
                    }
                }

                DetectionTracker.trackClick(0,item.type,item.detail?.seeText ?: "")
            }
            // A null dataList, or one with zero or three or more entries, falls to the else branch
            // and hides both data blocks. Only sizes 1 and 2 fill any data views.
            when (item.dataList?.size) {
                1 -> {
                    llDetailContentOne.visibility = View.VISIBLE
                    llDetailContentTwo.visibility = View.GONE
                    txDataTitle.text = item.dataList[0].title
                    txDataContent.text = item.dataList[0].content
                    txDataFirst.text = item.dataList[0].value
                    txDataLast.text = item.dataList[0].last
                }
                2 -> {
                    llDetailContentOne.visibility = View.GONE
                    llDetailContentTwo.visibility = View.VISIBLE
                    txDataTitleTwoLeft.text = item.dataList[0].title
                    txDataContentTwoLeft.text = item.dataList[0].content
                    txDataTwoLeft.text = item.dataList[0].value
                    txDataTwoLeftLast.text = item.dataList[0].last

                    txDataTitleTwoRight.text = item.dataList[1].title
                    txDataContentTwoRight.text = item.dataList[1].content
                    txDataTwoRight.text = item.dataList[1].value
                    txDataTwoRightLast.text = item.dataList[1].last
                }
                else -> {
                    llDetailContentOne.visibility = View.GONE
                    llDetailContentTwo.visibility = View.GONE
                }
            }
            // When headInfo is absent, this whole block is skipped and the title size, typeface
            // and header background are left unchanged.
            item.headInfo?.also { headInfo ->
                // 存在特殊处理
                txTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                txTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                headImg.load(headInfo.imageUrl)
                val color = headInfo.colorString.parseColorOrDefault(Color.WHITE)
                // White, whether parsed or passed as the default, gets the plain rounded white
                // background instead of a gradient.
                if (color == Color.WHITE) {
                    headBg.background = GradientDrawable().applyCornerRadius(Color.WHITE)
                } else {
                    val cornerRadius = R.dimen._12_dp.dipToPx().toFloat()
                    // Masking with 0x20FFFFFF keeps the RGB and limits alpha to 0x20 or 0. For
                    // example, opaque red 0xFFFF0000 becomes 0x20FF0000, a faint tint that fades
                    // to white toward the bottom.
                    val background = GradientDrawable().applyGradientRadii(
                        startColor = color and 0x20FFFFFF,
                        endColor = Color.WHITE,
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                        topLeft = cornerRadius, topRight = cornerRadius,
                        bottomLeft = cornerRadius, bottomRight = cornerRadius
                    )
                    headBg.background = background
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StatusViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = HighRefuseStatusBinding.inflate(inflater, parent, false)
        return StatusViewHolder(
            binding
        )
    }

    /**
     * The holder keeps the binding so onBindViewHolder can reach every view without looking it up
     * again.
     */
    class StatusViewHolder(val binding: HighRefuseStatusBinding) : RecyclerView.ViewHolder(binding.root)
}
