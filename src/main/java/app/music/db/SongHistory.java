package app.music.db;

import android.database.Cursor;

import com.torbetia.mp3music.MusicApp;

public class SongHistory {

    // whether the played songs already hold the song with this id
    public static boolean exists(String id) {
        try (Cursor cursor = MusicApp.instance.getContentResolver().query(MusicUris.songsUri, null,
                SongsProvider.quote(SongsProvider.columns[1]) + " = ?", new String[]{id}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }
}
