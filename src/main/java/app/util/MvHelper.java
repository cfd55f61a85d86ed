package app.util;

import android.text.TextUtils;

import app.music.SongRepository;

import com.lzx.starrysky.provider.SongInfo;

public class MvHelper {

    // resolves the song's stream through SongRepository and gives the song its url; true when there is one
    public static boolean isMvAvailable(SongInfo song) throws Throwable {
        String url = SongRepository.resolveStreamUrl(song.o());
        song.l(url);
        return !TextUtils.isEmpty(url);
    }
}
