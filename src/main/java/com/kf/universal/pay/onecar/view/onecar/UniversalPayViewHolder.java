/*
 * Holds the view lookups for the adapter's two row layouts. ThirdPayViewHolder looks up the plain
 * row's child views by id once and keeps them. CydeLiaViewHolder finds the CydeLiaView and sets
 * its checked and unchecked drawables once, when the holder is created.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fin.pay.pay.view.CydeLiaView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.ConstantKit;

public class UniversalPayViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public UniversalPayViewHolder (@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Fields are public so the adapter writes text, visibility and selection straight onto these
     * views during each bind.
     */
    public static class ThirdPayViewHolder extends UniversalPayViewHolder {
        public ConstraintLayout root;
        public ImageView icon;
        public TextView title;
        public TextView message;
        public ImageView selectCorner;
        public TextView line;
        public TextView content;

        public ThirdPayViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.universal_pay_third_item_root);
            icon = itemView.findViewById(R.id.universal_pay_third_item_icon);
            title = itemView.findViewById(R.id.universal_pay_third_item_title);
            message = itemView.findViewById(R.id.universal_pay_third_item_message);
            selectCorner = itemView.findViewById(R.id.universal_pay_selected_corner);
            line = itemView.findViewById(R.id.line);
            content = itemView.findViewById(R.id.content);
        }
    }

    public static class CydeLiaViewHolder extends UniversalPayViewHolder {
        public CydeLiaView cydeLiaView;
        public View mGuideSignBg;
        public TextView mGuideSignBtn;
        public TextView mGuideSignText;

        /**
         * isNewVersion picks one of two drawable pairs for the checked and unchecked states. The
         * choice is fixed for this holder's lifetime, because rebinding never changes the
         * drawables.
         */
        public CydeLiaViewHolder(View itemView, boolean isNewVersion) {
            super(itemView);
            cydeLiaView = itemView.findViewById(R.id.fin_pay_layout);
            if (isNewVersion) {
                cydeLiaView.setCheckDrawables(ConstantKit.getDrawableSafe(itemView.getContext(), R.drawable.kf_pay_fee_checked), ConstantKit.getDrawableSafe(itemView.getContext(), R.drawable.kf_pay_fee_unchecked));
            } else {
                cydeLiaView.setCheckDrawables(ConstantKit.getDrawableSafe(itemView.getContext(), R.mipmap.universal_icon_checked), ConstantKit.getDrawableSafe(itemView.getContext(), R.mipmap.universal_icon_unchecked));
            }
        }
    }
}
