/*
 * Touch callback that edits the adapter's songs list in place on drag and swipe, notifies the
 * adapter of the exact change, and gives the listener the same live list after each edit.
 */
package app.player.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.player.adapter.SongListAdapter;

import com.lzx.starrysky.provider.SongInfo;

import java.util.List;

/**
 * Drag moves a song in the list, swipe removes it; the adapter's listener hears the new order.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public interface Listener {
        void onSongsChanged(List<SongInfo> songs);
    }

    public SongListAdapter adapter;
    public boolean horizontal;

    // orientation "1": the list runs horizontally (drag sideways, swipe up or down), else vertically
    public ItemTouchCallback(SongListAdapter adapter, String orientation) {
        this.adapter = adapter;
        horizontal = "1".equals(orientation);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int across = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int along = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // makeMovementFlags takes drag flags first and swipe flags second: a horizontal list drags
        // left and right and swipes up and down, and a vertical list does the reverse.
        return horizontal ? makeMovementFlags(across, along) : makeMovementFlags(along, across);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // Moving 0 to 2 in [A, B, C]: the remove gives [B, C], and inserting A at 2 gives [B, C,
        // A].
        adapter.songs.add(toPosition, adapter.songs.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        // Runs on each step of a drag and passes the live list, not a copy.
        adapter.listener.onSongsChanged(adapter.songs);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A swipe in any direction the flags allow removes the item.
        adapter.songs.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.listener.onSongsChanged(adapter.songs);
    }
}
