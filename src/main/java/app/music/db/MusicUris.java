/*
 * Holds the one content URI that SongsProvider's table and its readers share.
 */
package app.music.db;

import android.net.Uri;

public class MusicUris {

    public static final Uri songsUri = Uri.parse("content://com.torbetia.mp3music.songs/songs");
}
