/*
 * A Runnable bound to one search text. It clears the adapter for empty text, and otherwise loads
 * suggestions in a Task and turns them into the adapter's cursor. Results are applied only while
 * the activity's pendingSearch still points at this instance, so older runs drop their answers.
 */
package core.music.app.ui.callbacks;

import android.database.MatrixCursor;
import android.text.TextUtils;

import com.torbetia.mp3music.ui.activitys.SearchActivity;

import core.music.app.request.SearchRequest;
import app.util.NetUtils;

import java.util.List;

import task.Task;
import task.TaskExecutor;

/**
 * Posted when the search text changes: cancels the suggestion request before it, fetches the suggestions
 * of the text and shows them (only while this is still the activity's latest change).
 */
public class QueryChangeTask implements Runnable {
    public SearchActivity activity;
    public String text;

    public QueryChangeTask(SearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Cancelling first ends a request from an earlier keystroke early, and that request's
        // empty result is then dropped by the pendingSearch check.
        NetUtils.cancelRequests(SearchRequest.class.getName());
        if (TextUtils.isEmpty(text)) {
            activity.suggestionsAdapter.changeCursor(null);
            return;
        }
        TaskExecutor.execute(new Task<List<String>>() {
            @Override
            public List<String> call() throws InterruptedException {
                return SearchRequest.suggest(text);
            }

            @Override
            public void onResult(List<String> suggestions) {
                if (activity.pendingSearch != QueryChangeTask.this || activity.isFinishing()) {
                    return;
                }
                // CursorAdapter needs an _id column, so the row index serves as the id. For
                // example, ["a","b"] gives the rows (0, a) and (1, b).
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggestion"});
                for (int i = 0; i < suggestions.size(); i++) {
                    cursor.addRow(new Object[]{i, suggestions.get(i)});
                }
                activity.suggestionsAdapter.changeCursor(cursor);
            }
        });
    }
}
