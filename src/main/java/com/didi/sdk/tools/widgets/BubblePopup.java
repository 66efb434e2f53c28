package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bubble of tip text under an anchor view, with an arrow pointing up at it; a tap outside closes
 * it. Built by its Builder.
 */
public class BubblePopup {

    private final PopupWindow window;
    private final int gravity;

    private BubblePopup(Builder builder, Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.arrowIcon != 0) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(builder.arrowIcon);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                    builder.arrowWidth > 0 ? builder.arrowWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            arrowParams.leftMargin = builder.offsetX;
            root.addView(arrow, arrowParams);
        }
        TextView content = new TextView(context);
        content.setText(builder.content);
        content.setTextColor(Color.WHITE);
        content.setPadding(builder.paddingLeft, builder.paddingLeft / 2, builder.paddingRight, builder.paddingLeft / 2);
        if (builder.backgroundRes != 0) {
            content.setBackgroundResource(builder.backgroundRes);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        window = new PopupWindow(root,
                builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        gravity = builder.gravity;
    }

    /** Shows the bubble below anchor, moved by x and y pixels. */
    public void show(View anchor, int x, int y) {
        window.showAsDropDown(anchor, x, y, gravity);
    }

    public static class Builder {
        private CharSequence content;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int arrowIcon;
        private int width;
        private int arrowWidth;
        private int paddingLeft;
        private int paddingRight;
        private boolean focusable;
        private int backgroundRes;

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Where the arrow stands, from the bubble's left edge. */
        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setArrowIcon(int arrowIcon) {
            this.arrowIcon = arrowIcon;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public BubblePopup build(Context context) {
            return new BubblePopup(this, context);
        }
    }
}
