/*
 * Keeps its own copy of the song list: setData swaps in a new copy, while ItemTouchCallback edits
 * songs in place and reports through listener. Binding looks views up by id, so the inflated item
 * layout must hold tv_item_title and iv_item_cover.
 */
package app.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.list.ClickAdapter;
import app.player.list.ItemTouchCallback;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist: cover and title of each song, the current one fully opaque.
 */
public class SongListAdapter extends ClickAdapter {

    public ItemTouchCallback.Listener listener;
    public Activity activity;
    public List<SongInfo> songs = new ArrayList<>();
    /**
     * -1 matches no position, so every item binds at 0.6 alpha until a current index is set.
     */
    public int currentIndex = -1;

    // covers load in the activity's lifecycle; items inflate in the list's own context
    public SongListAdapter(Context context, ItemTouchCallback.Listener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void setData(List<SongInfo> data) {
        // Copies the list so the caller's later changes don't reach the adapter, then rebinds
        // everything.
        songs = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public SongInfo getItem(int position) {
        return songs.get(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongInfo song = songs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_item_title)).setText(song.p());
        String cover = TextUtils.isEmpty(song.n()) ? AppUtils.buildCoverUrl(song.e()) : song.n();
        Glide.with(activity).load(cover).placeholder(R.drawable.ic_banner_new)
                .into((ImageView) holder.itemView.findViewById(R.id.iv_item_cover));
        // Alpha is set on every bind in both cases because a recycled view keeps the alpha of its
        // last item.
        holder.itemView.setAlpha(position == currentIndex ? 1f : 0.6f);
    }
}
