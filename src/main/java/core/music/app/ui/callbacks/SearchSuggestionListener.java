/*
 * Turns a tapped suggestion row into its text through the adapter's cursor and submits that text
 * as the query.
 */
package core.music.app.ui.callbacks;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

import com.torbetia.mp3music.ui.activitys.SearchActivity;

/**
 * A tapped suggestion becomes the query and is submitted.
 */
public class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    public SearchActivity activity;

    public SearchSuggestionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves selection to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = activity.suggestionsAdapter.getCursor();
        // A missing cursor or an out-of-range position returns false, leaving the tap to the
        // SearchView's default handling.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        activity.searchView.setQuery(cursor.getString(cursor.getColumnIndexOrThrow("suggestion")), true);
        return true;
    }
}
