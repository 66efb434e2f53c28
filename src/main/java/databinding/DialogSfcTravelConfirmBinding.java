/*
 * Finds the travel-confirm dialog's views once, at construction, so callers reach them as final
 * fields. The title and bottom rows are included layouts whose children are looked up inside their
 * own roots.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/**
 * The views of dialog_sfc_travel_confirm: the title row, the car list, the seat title and grid and
 * the bottom row with the confirm button.
 */
public final class DialogSfcTravelConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitle layoutTitle;

    @NonNull
    public final RecyclerView rvCarList;

    @NonNull
    public final TextView tvSeatTitle;

    @NonNull
    public final RecyclerView rvSeatList;

    @NonNull
    public final LayoutBottom layoutBottom;

    /**
     * Wraps the included title layout; its ids are searched only under that layout's root, so the
     * same ids elsewhere in the dialog don't clash.
     */
    public static final class LayoutTitle {
        @NonNull
        public final TextView tvTitle;

        @NonNull
        public final ImageView ivClose;

        LayoutTitle(View root) {
            tvTitle = root.findViewById(R.id.tv_title);
            ivClose = root.findViewById(R.id.iv_close);
        }
    }

    public static final class LayoutBottom {
        @NonNull
        public final TextView tvConfirm;

        LayoutBottom(View root) {
            tvConfirm = root.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * Private, so a binding is only made through inflate.
     */
    private DialogSfcTravelConfirmBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        layoutTitle = new LayoutTitle(rootView.findViewById(R.id.layout_title));
        rvCarList = rootView.findViewById(R.id.rv_car_list);
        tvSeatTitle = rootView.findViewById(R.id.tv_seat_title);
        rvSeatList = rootView.findViewById(R.id.rv_seat_list);
        layoutBottom = new LayoutBottom(rootView.findViewById(R.id.layout_bottom));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSfcTravelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params written on the root in XML are not applied until the
        // view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSfcTravelConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent only lend layout params; the view is
        // added below when asked, so the binding always wraps the root.
        View root = inflater.inflate(R.layout.dialog_sfc_travel_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root view must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogSfcTravelConfirmBinding((LinearLayout) root);
    }
}
