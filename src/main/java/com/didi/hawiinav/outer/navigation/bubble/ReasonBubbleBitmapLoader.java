/*
 * Turns a ReasonBubbleData into a bubble image for the map. createBubbleView inflates one of two
 * layouts, chosen by isV2, and fills in the background and the reason text. getBubbleBitmap
 * renders that view to a Bitmap and keeps it in the base class cache. loadBitmap is the entry
 * point that works from a Bubble and an overlay index. measureBubble builds its own fresh view, so
 * measuring never touches the cache.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.hawiinavsdk.R;

/**
 * description:不合理路线原因气泡图片加载器
 */
public class ReasonBubbleBitmapLoader extends BaseBubbleBitmapLoader {

    public static final String TAG = "ReasonForUnreasonableRouteBitmapLoader";

    public ReasonBubbleBitmapLoader(Context context){
        super(context);
    }

    /**
     * Returns {width, height} in pixels. Both measure specs are UNSPECIFIED with size 0, so the
     * view reports its natural content size instead of fitting a parent.
     */
    public int[] measureBubble(ReasonBubbleData bubbleData) {
        int[] sizes = new int[2];
        View view = createBubbleView(bubbleData);

        //设置高和宽
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        //主动计算大小
        view.measure(width, height);

        //宽度
        sizes[0] = view.getMeasuredWidth() ;
        //高度
        sizes[1] = view.getMeasuredHeight();

        return sizes;
    }

    /**
     * Inflates with a null root, so no parent view is attached. The version-2 layout sets only
     * background and text, while version 1 also sets a top margin, text color and text size.
     */
    public final View createBubbleView(ReasonBubbleData bubbleData) {
        //根据版本加载布局
        View view = null;
         if (bubbleData.isV2()) {
             //版本2
             view = LayoutInflater.from(context).inflate(R.layout.reason_bubble_layout_v2, null);
             view.setBackgroundResource(bubbleData.getBackgroundResource());
             TextView tvReason = (TextView)view.findViewById(R.id.route_reason);
             tvReason.setText(bubbleData.getReasonText());
         }else{
             //版本1
             view = LayoutInflater.from(context).inflate(R.layout.reason_bubble_layout, null);
             View linearLayout = view.findViewById(R.id.reasonLinear2);
             linearLayout.setBackgroundResource(bubbleData.getBackgroundResource());
             //设置margin
             ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
             params.setMargins(0, DisplayUtils.dip2px(context, bubbleData.getTopMarginDp()), 0, 0);
             linearLayout.setLayoutParams(params);

             TextView tvReason = (TextView) view.findViewById(R.id.reasonTextView);
             tvReason.setText(bubbleData.getReasonText());
             tvReason.setTextColor(bubbleData.getTextColor());
             tvReason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
         }

        return view;
    }

    public final Bitmap getBubbleBitmap(ReasonBubbleData bubbleData) {
        // The key joins the int resource id and the reason text, so id 100 and text "Jam" give
        // "100Jam". Two data objects equal on just these two values share one cached bitmap.
        String key = bubbleData.getBackgroundResource() + bubbleData.getReasonText();
        Bitmap bitmap = getCacheBitmap(key);

        if (bitmap == null) {
            View view = createBubbleView(bubbleData);

            bitmap = BitmapUtil.convertViewToBitmap(view);
            putCacheBitmap(key, bitmap);
        }

        return bitmap;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        // A null overlay rect yields a null bitmap. Otherwise its resourcePaths must hold a
        // ReasonBubbleData, or the cast throws.
        Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }

        ReasonBubbleData bubbleData = (ReasonBubbleData) overlayRect.resourcePaths;

        return getBubbleBitmap(bubbleData);
    }
}
