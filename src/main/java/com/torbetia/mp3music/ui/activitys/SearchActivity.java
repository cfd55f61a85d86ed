/*
 * Hosts a toolbar search field and a SearchResultFragment that shows results. Each text change
 * cancels the previously posted QueryChangeTask and any outstanding SearchRequest network calls,
 * then posts a new task on TaskExecutor's handler. A submit passes the text straight to the
 * fragment and drops keyboard focus. The current query is kept in a field, saved under the "query"
 * key, and restored when the activity is recreated. onDestroy repeats the same cancellation so no
 * task or request outlives the activity.
 */
package com.torbetia.mp3music.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import core.ads.manager.AdsManager;
import core.ads.manager.RateUsDialog;
import app.ExtraKeyResolver;
import core.music.app.request.SearchRequest;
import app.music.AppSettings;
import core.music.app.ui.adapter.SearchSuggestionAdapter;
import core.music.app.ui.base.BaseActivity;
import core.music.app.ui.callbacks.QueryChangeTask;
import core.music.app.ui.callbacks.SearchBackClickListener;
import core.music.app.ui.callbacks.SearchSuggestionListener;
import core.music.app.ui.fragment.SearchResultFragment;
import app.util.AppUtils;
import app.util.NetUtils;
import task.TaskExecutor;
import app.upgrade.UpgradeChecker;

import com.mopub.rateus.R;
import com.torbetia.mp3music.MusicApp;
import com.zhpan.bannerview.adrecom.AppInterstitialActivity;

import java.lang.reflect.Field;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    public SearchResultFragment searchFragment;
    public SearchView searchView;
    public SearchSuggestionAdapter suggestionsAdapter;
    public String query;
    /**
     * The most recently posted QueryChangeTask, kept so the next keystroke or onDestroy can remove
     * it from the handler if it has not run yet.
     */
    public Runnable pendingSearch;
    public RateUsDialog rateUsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493065);
        // When a saved state exists, the query comes from the "query" key written in
        // onSaveInstanceState; otherwise it comes from the launching intent's extra.
        if(savedInstanceState != null || getIntent() == null) {
            query = savedInstanceState.getString("query");
        } else {
            query = getIntent().getStringExtra("query");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        Menu menu = toolbar.getMenu();
        final MenuItem searchItem = menu.findItem(R.id.menu_item_search);//搜索栏
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Expands the action view at once, so the field opens ready for typing instead of showing
        // only an icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.abc_search_hint));
        searchView.setOnQueryTextListener(this);


        searchView.setSubmitButtonEnabled(true);

        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(true);

        AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
        //修改指针的图片
        try {
            // Sets a private TextView field by reflection; any failure is swallowed, leaving the
            // default cursor.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchText,2131230904);
        }catch (Exception e){
            //do nothing
        }

        try {
            // Same reflection approach for the submit button image; a failure is only logged and
            // the stock icon stays.
            Field field = searchView.getClass().getDeclaredField("mGoButton");
            field.setAccessible(true);
            ImageView goButton = (ImageView) field.get(searchView);
            goButton.setImageResource(2131231044);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The adapter maps the cursor column "suggestion" onto the item text view and starts with
        // a null cursor, so no suggestions show until one is supplied.
        suggestionsAdapter = new SearchSuggestionAdapter(MusicApp.instance, 2131493080, null, new String[]{"suggestion"}, new int[]{R.id.item_search_suggest_text}, 0);
        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
        if (!TextUtils.isEmpty(query)) {
            // Passing true submits immediately, so onQueryTextSubmit runs while searchFragment is
            // still null and skips the search. The fragment gets this query through its arguments
            // below instead.
            searchView.setQuery(query, true);
        }
        // Reuses a fragment the fragment manager restored after recreation, so a second
        // SearchResultFragment is not stacked over it.
        if(findFragment(SearchResultFragment.class) == null) {
            SearchResultFragment fragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putString(ExtraKeyResolver.resolve(""), query);
            fragment.setArguments(args);
            searchFragment = fragment;
            loadFragment(R.id.content, searchFragment);
        } else {
            searchFragment = (SearchResultFragment) findFragment(SearchResultFragment.class);
        }

        if (!AdsManager.isAdFree()) {
            rateUsDialog = new RateUsDialog();
            rateUsDialog.show(this);
        }
    }



    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772016, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2130772017);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending task and cancels requests tagged with SearchRequest's class name, so
        // none of them calls back into a destroyed activity.
        if(pendingSearch != null) {
            TaskExecutor.getHandler().removeCallbacks(pendingSearch);
        }
        NetUtils.cancelRequests(SearchRequest.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isAnyLyricEnabled()) {
            UpgradeChecker.checkUpgrade();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public void onStop() {
        super.onStop();
        // isFinishing separates leaving the screen from merely being backgrounded. The
        // interstitial is started with the application instance because this activity is going
        // away.
        if (isFinishing()) {
            if (AppSettings.getInstance().isAnyLyricEnabled()) {
                AppInterstitialActivity.start(MusicApp.instance);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Stored even when empty, so the saved state always holds the last submitted text.
        this.query = query;
        if (!TextUtils.isEmpty(query)) {
            if (searchFragment != null) {
                searchFragment.search(query);
            }
        }
        clearSearchFocus();
        // Returning false leaves the SearchView's own submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Only the latest text gets a live task. For example, typing "ab" posts a task for "a",
        // then removes it and cancels its requests before posting one for "ab".
        if (pendingSearch != null) {
            TaskExecutor.getHandler().removeCallbacks(pendingSearch);
            NetUtils.cancelRequests(SearchRequest.class.getName());
        }
        pendingSearch = new QueryChangeTask(this,newText);
        TaskExecutor.getHandler().post(pendingSearch);
        return false;
    }

    public String getQuery() {
        return query;
    }

    /**
     * 清除搜索框的焦点
     */
    public void clearSearchFocus() {
        // After focus is cleared, the view is also made non-focusable, so it does not grab focus
        // again and reopen the keyboard. onCreate made it focusable at the start.
        AppUtils.hideSoftInput(this);
        if (searchView != null) {
            searchView.clearFocus();
            searchView.setFocusableInTouchMode(false);
            searchView.setFocusable(false);

        }
    }
}
