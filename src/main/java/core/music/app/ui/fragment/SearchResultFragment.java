/*
 * Shows paged song results for a query. search resets the list and the shared
 * SongRepository.searchCursor, then loads the first page. The scroll listener calls loadMore at
 * the bottom, and each page is appended by a background Task. A tap passes the list and the tapped
 * position on and opens PlayerActivity.
 */
package core.music.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ExtraKeyResolver;
import app.music.SongRepository;

import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.R;
import com.torbetia.mp3music.ui.activitys.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import task.Task;
import task.TaskExecutor;

/**
 * The songs found for a query, page after page (the next page loads when the list is scrolled to its end);
 * a tap plays the list from that song and opens the player.
 */
public class SearchResultFragment extends Fragment {
    public final List<SongInfo> songs = new ArrayList<>();
    public final SongAdapter adapter = new SongAdapter();
    public RecyclerView recyclerView;
    public String query;
    /**
     * The running page Task, or null when idle. It also keeps loadMore from starting two pages at
     * once.
     */
    public Task<List<SongInfo>> loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list is at its end.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        String first = getArguments() == null ? null : getArguments().getString(ExtraKeyResolver.resolve(""));
        // When a query already exists because the view was recreated, the held list is kept
        // instead of searching again.
        if (TextUtils.isEmpty(query) && !TextUtils.isEmpty(first)) {
            search(first);
        }
    }

    /* a new search: forgets the list and the repository's cursor */
    public void search(String query) {
        this.query = query;
        if (loading != null) {
            TaskExecutor.cancel(loading);
        }
        // A null cursor makes loadMore treat the search as having no next page until
        // SongRepository sets the cursor again.
        SongRepository.searchCursor = null;
        songs.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    /* the next page of the current search, when there is one and no page is loading */
    public void loadMore() {
        if (loading == null && SongRepository.searchCursor != null) {
            load();
        }
    }

    public void load() {
        // The query is copied, so a running page keeps fetching for the query it started with even
        // if search changes the field.
        final String q = query;
        loading = new Task<List<SongInfo>>() {
            @Override
            public List<SongInfo> call() throws InterruptedException {
                return SongRepository.search(q);
            }

            @Override
            public void onResult(List<SongInfo> result) {
                loading = null;
                // A null result adds nothing, but loading has already been cleared, so a later
                // scroll can retry.
                if (result != null) {
                    // New rows go after the old end. With 20 songs and a page of 10, positions 20
                    // to 29 are announced.
                    int start = songs.size();
                    songs.addAll(result);
                    adapter.notifyItemRangeInserted(start, result.size());
                }
            }
        };
        TaskExecutor.execute(loading);
    }

    public void play(int position) {
        // A new ArrayList is passed, so pages appended here later do not change the list that was
        // handed over.
        c.q.a.c_2.b().a(new ArrayList<>(songs), position);
        startActivity(new Intent(getActivity(), PlayerActivity.class));
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView artist;

        public SongHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_song_title);
            artist = view.findViewById(R.id.tv_song_artist);
        }
    }

    public class SongAdapter extends RecyclerView.Adapter<SongHolder> {
        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(final SongHolder holder, int position) {
            SongInfo song = songs.get(position);
            holder.title.setText(song.p());
            holder.artist.setText(song.h());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the row was
                    // bound, so it matches the row's current place.
                    play(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }
}
