/*
 * Adds nothing to RecyclerView.ViewHolder; the item view goes to its constructor, which rejects a
 * null view.
 */
package msg.api;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A message list's view holder, as a ViewHolderFactory makes it for a parent and view type.
 */
public class MsgViewHolder extends RecyclerView.ViewHolder {

    public MsgViewHolder(View itemView) {
        super(itemView);
    }
}
