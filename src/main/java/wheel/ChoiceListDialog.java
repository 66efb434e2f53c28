/*
 * A DialogFragment that builds its content in code: a vertical layout holding a ListView of item
 * names and a button labelled with the platform cancel text below it. The adapter and both
 * listeners are plain fields read once when onCreateDialog runs. They must therefore be set before
 * the dialog is shown, or the list and button get whatever was set at that moment.
 */
package wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * A dialog that lists choices, one a row, with a button under them. A tap on a row goes to the item
 * click listener, a tap on the button to the button listener.
 */
public class ChoiceListDialog extends DialogFragment {

    /** One row. */
    public static class Item {
        /**
         * The text shown for this row; a null name gives an empty row.
         */
        public String mItemName;
    }

    /** Shows each item's name; getTextGravity places the text in its row. */
    public static class ItemAdapter extends BaseAdapter {
        private final Context context;
        private final List<Item> items;

        public ItemAdapter(Context context, List<Item> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Subclasses override this to place row text differently; the default is START.
         */
        public int getTextGravity() {
            return android.view.Gravity.START;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a new one is made.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Converts 16dp to pixels. At density 2.0 that is 32 px; at 1.5 it is 24 px. The int
            // cast truncates any fraction.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(getTextGravity());
            text.setText(getItem(position).mItemName);
            return text;
        }
    }

    /**
     * Read by onCreateDialog; a null adapter leaves the list empty, and a null listener makes taps
     * do nothing.
     */
    private ItemAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener buttonClickListener;

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button button = new Button(context);
        // The button shows the platform cancel label but only calls buttonClickListener; nothing
        // here dismisses the dialog.
        button.setText(android.R.string.cancel);
        button.setOnClickListener(buttonClickListener);
        root.addView(button);
        // A plain Dialog wraps the layout, so the theme is the context's default dialog theme.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(root);
        return dialog;
    }
}
