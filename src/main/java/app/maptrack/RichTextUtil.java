/*
 * Android text and UI helpers: two inline brace markups that become styled spans, bitmap scaling,
 * dp/px conversion, a screen-size check, finding a view's Activity, and building a web Intent.
 * setTextWithTags is the markup entry point. Text containing "type=" goes to setTypedText, which
 * splits it into TextSegment pieces and adds a strikethrough or a fixed color by type code. Other
 * braced text goes to colorizeTags, which strips each brace pair and colors what was inside. The
 * class holds no state, and every helper is static.
 */
package app.maptrack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.sdk.util.StringUtils;
import com.peltelin.driver.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import s40.AppUtils;

/**
 * 文本样式与界面工具方法
 */
public class RichTextUtil {
    
    public RichTextUtil() {}
    
    /**
     * pixel bitmap
     *
     * @param bitmap 位图
     * @param widthPixel width
     * @param heightPixel height
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double widthPixel, double heightPixel) {
        // Scale factors are target size over source size. For example, a 200x100 bitmap with a
        // 100x100 target gives 0.5 and 1.0, so createBitmap produces 100x100 with filtering on.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float)widthPixel / width;
        float scaleHeight = (float)heightPixel / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)height, matrix, true);
    }
    
    
    public static CharSequence colorizeTagsDefault(CharSequence originalText) {
        return colorizeTagsWithColorString(originalText, "#FC9153");
    }
    
    /**
     * Only checks that both braces appear somewhere, in any order. A null inputText throws.
     */
    public static boolean hasTags(String inputText) {
        return inputText.contains("{") && inputText.contains("}");
    }
    
    
    /**
     * Matches '{', then any run of characters other than '}', then the first '}'. Both braces are
     * part of the match.
     */
    public final static String TAG_PATTERN = "\\{[^}]*\\}";
    
    /**
     * Holds Matcher bounds: start is inclusive, end is exclusive, and both count the braces.
     */
    public static class TagRange {
        public final int start;
        public final int end;
        
        public TagRange(int s, int e) {
            this.start = s;
            this.end = e;
        }
    }
    
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero. At density 2.0, 21 px gives 10.5, which becomes 10.
        return (int)(pxValue / scale);
    }
    
    public static int dpToPx(Context context, float dpValue) {
        // Adds 0.5 before truncating, so positive values round to nearest. At density 2.0, 10.3 dp
        // gives 21.1, which becomes 21.
        return (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    
    public static CharSequence colorizeTagsWithColorString(CharSequence originalText, String colorCode) {
        return colorizeTags(originalText, Color.parseColor(colorCode));
    }
    
    public static CharSequence colorizeTags(CharSequence originalText, int colorCode) {
        // Null or empty input yields an empty string rather than a span.
        if (originalText == null || StringUtils.isEmpty(originalText.toString())) {
            return "";
        }
        
        Pattern p = Pattern.compile(TAG_PATTERN);
        Matcher m = p.matcher(originalText);
        // Ranges are pushed in text order and popped last-first, so deleting braces near the end
        // never shifts the offsets of earlier matches still on the stack.
        Stack<TagRange> tagsToRemove = new Stack<TagRange>();
        while (m.find()) {
            tagsToRemove.push(new TagRange(m.start(), m.end()));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
        while(tagsToRemove.size() > 0) {
            TagRange tag = tagsToRemove.pop();
            // For "ab{cd}e" the match is 2..6. Deleting '{' at 2 moves '}' to index 4 (end - 2),
            // which the next delete removes. That leaves "abcde" with the color on "cd" at 2..4.
            ssb.delete(tag.start, tag.start + 1);
            ssb.delete(tag.end - 2, tag.end - 1);
            ForegroundColorSpan saturation = new ForegroundColorSpan(colorCode);
            // INCLUSIVE_INCLUSIVE makes text later inserted at either edge take the color too.
            ssb.setSpan(saturation, tag.start, tag.end - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }
    
    public static final char TAG_BRACKS_START = '{';
    public static final char TAG_BRACKS_END = '}';
    /**
     * These codes are compared with the two digits after "type=", so "01", "02" and "04" select
     * them. They are used one at a time, never combined as bit flags.
     */
    public static final int TYPE_PLAIN = 0x01;
    public static final int TYPE_STRIKETHROUGH = 0x02;
    public static final int TYPE_COLOR = 0x04;
    
    public static boolean hasTypeTag(String inputText) {
        return inputText.contains("type=");
    }
    
    /**
     * Expects each tag as "{type=NN" plus one separator character, then the styled text up to '}'.
     * For "a{type=02,b}c" the segments are "a" (-1), "b" (2) and "c" (-1), at offsets 0..1, 1..2
     * and 2..3, and "b" gets a strikethrough. text must be non-null.
     */
    public static void setTypedText(TextView textView, String text) {
        
        int tempStart = 0;
        int tempEnd = 0;
        List<TextSegment> textSegmentList = new ArrayList<>();//文本段落List
        
        // 1: 解析 所有的文本段落和样式类型信息到list中
        for (int i = 0; i < text.length(); i++) {
            char chatStart = text.charAt(i);
            if (chatStart == TAG_BRACKS_START) {
                tempStart = i;
                TextSegment textSegment = new TextSegment();
                
                // Plain text before a '{' runs from just after the previous '}', or from 0 when no
                // '}' has been seen.
                textSegment.text = text.substring(tempEnd == 0 ? 0 : tempEnd + 1, tempStart);
                textSegment.type = -1;
                textSegmentList.add(textSegment);
            } else if (chatStart == TAG_BRACKS_END) {
                TextSegment textSegment = new TextSegment();
                tempEnd = i;
                // The offset tempStart + 9 skips "{type=", the two digits and the separator.
                textSegment.text = text.substring(tempStart + 4 + 5, tempEnd);
                CharSequence substring = text.subSequence(tempStart, tempEnd);
                textSegment.type = Integer.parseInt(substring.subSequence(6, 8).toString());// 标签中 "type=" 之后的两位类型值
                textSegmentList.add(textSegment);
            }
            
            // Catches trailing plain text after the last tag. It is skipped when the text ends
            // with '}'.
            if ((i == text.length() - 1) && (chatStart != TAG_BRACKS_END)) {
                TextSegment textSegment = new TextSegment();
                textSegment.text = text.substring(tempEnd == 0 ? 0 : tempEnd + 1, text.length());
                textSegment.type = -1;
                textSegmentList.add(textSegment);
            }
        }
        
        StringBuffer sb = new StringBuffer();
        int tc = textSegmentList.size();
        for (int i = 0; i < tc; ++i) {
            TextSegment textSegment = textSegmentList.get(i);
            sb.append(textSegment.text);
            
            // A new TextSegment's start begins at 0, so this loop sums the lengths of all earlier
            // segments to give its offset in the joined text.
            for (int j = 0; j < i; ++j) {
                textSegment.start += textSegmentList.get(j).text.length();
            }
            textSegment.end = textSegment.start + textSegment.text.length();
        }
        
        SpannableString spannableString = new SpannableString(sb);
        
        tc = textSegmentList.size();
        for (int i = 0; i < tc; ++i) {
            TextSegment textSegment = textSegmentList.get(i);
            // Plain segments (type -1) and TYPE_PLAIN get no span.
            switch (textSegment.type) {
                case TYPE_PLAIN:
                    break;
                case TYPE_STRIKETHROUGH:
                    // 删除线
                    spannableString.setSpan(new StrikethroughSpan(), textSegment.start, textSegment.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case TYPE_COLOR:
                    // The color is fixed here, not taken from a parameter.
                    spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x29, 0xB3, 0x95)), textSegment.start, textSegment.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        
        textView.setText(spannableString);
        
    }
    
    public static void setTextWithTags(TextView view, String text, int color) {
        if (hasTags(text)) {
            if (hasTypeTag(text)) {
                setTypedText(view, text);
            } else {
                // -1 means "use the default color", so the int -1 (opaque white, 0xFFFFFFFF) can't
                // be passed as an explicit color.
                if (color == -1) {
                    view.setText(RichTextUtil.colorizeTagsDefault(text));
                } else {
                    view.setText(RichTextUtil.colorizeTags(text, color));
                }
            }
        } else {
            view.setText(text);
        }
    }
    
    /** 是否是大屏幕 */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) DeviceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Both limits are strict and measured in pixels, so a 1000-pixel-high screen does not
        // count.
        return displayMetrics.heightPixels > 1000 && displayMetrics.widthPixels > 750;
    }
    
    public static Activity findActivity(View child) {
        if (child != null) {
            Context context = child.getContext();
            
            // Unwraps ContextWrapper layers through getBaseContext until an Activity turns up. It
            // returns null if the chain ends without one.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        
        return null;
    }
    
    /**
     * 构建WebView Intent
     */
    public static Intent buildWebIntent(Uri uri, Context context) {
        // uri must be non-null. With a context, setPackage limits resolution to this app's own
        // package.
        Intent intent = new Intent("didi.passenger.intent.action.WebActivity");
        intent.putExtra("url", uri.toString());
        
        if(context != null) {
            intent.setPackage(AppUtils.getPackageName(context.getApplicationContext()));
        }
        return intent;
    }
    
    
}
