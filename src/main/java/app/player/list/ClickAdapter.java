/*
 * Base adapter that inflates each item from itemLayoutId without attaching it, since RecyclerView
 * attaches items itself, and wires one click listener per item when it is created.
 */
package app.player.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items are inflated from itemLayoutId and report a tap to onItemClickListener.
 */
public abstract class ClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int itemLayoutId;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays right after moves;
            // NO_POSITION, reported while an item is being removed, is skipped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position, v);
            }
        });
        return holder;
    }
}
