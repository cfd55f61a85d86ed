/*
 * Content provider over one SQLite table in songs.db, where every query, insert, update and delete
 * hits that table whatever the uri, and each write notifies the uri so cursors from query reload.
 * Keys are quoted before writing to match the quoted columns. Selection and projection pass
 * through as given, so callers quote column names themselves, as SongHistory does.
 */
package app.music.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.ExtraKeyResolver;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The played songs (MusicUris.songsUri), one SQLite table.
 */
public class SongsProvider extends ContentProvider {

    public static final String TABLE = "songs";
    // the columns MusicApp writes, in its order: played time, id, url, the song's other fields, the local flag.
    // Their names are hidden strings, so they are quoted in SQL and equal names make one column.
    public static final String[] columns = {ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""),
            ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""),
            ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""),
            ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""),
            ExtraKeyResolver.resolve("")};

    public SQLiteOpenHelper helper;

    public static String quote(String name) {
        // Standard SQL identifier quoting wraps the name in double quotes and doubles any inner
        // quote, so a"b becomes "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public static ContentValues quoted(ContentValues values) {
        // Builds a fresh copy whose keys are quoted to match the quoted column names; values are
        // untouched and the caller's ContentValues is left as it was.
        ContentValues result = new ContentValues();
        for (String key : values.keySet()) {
            result.putObject(quote(key), values.get(key));
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "songs.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // An auto-incrementing _id comes first, then one column per distinct name;
                // LinkedHashSet drops repeats but keeps the columns in first-seen order.
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String column : new LinkedHashSet<>(Arrays.asList(columns))) {
                    sql.append(", ").append(quote(column));
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops the table with all its rows before creating it again.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the uri, so the notifyChange of a later write tells the cursor's
        // observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.torbetia.mp3music.songs";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, quoted(values));
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert gives -1 when the row is not written, so the returned uri then
        // ends in -1 instead of a row id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, quoted(values), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
