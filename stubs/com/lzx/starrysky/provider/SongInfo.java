// Stand-in for the StarrySky player library's SongInfo: one song of the playlist.
//   value                                   set              get
//   id                                      j(String)        o()
//   title                                   k(String)        p()
//   artist                                  i(String)        h()
//   cover url                               d(String)        n()
//   play url                                l(String)        q()
//   source tag                              m(String)        s()
//   lyric (text or lyric url)               c(String)        l()
//   album/cover key (buildCoverUrl's input) o(String)        e()
//   album name                              f(String)        f()
//   page url (RemoteSongLoader: app key+id) g(String)        r()
//   duration in ms                          (the player)     t()
package com.lzx.starrysky.provider;

import java.io.Serializable;
import java.util.Objects;

public class SongInfo implements Serializable {
    public String songId = "", songName = "", artist = "", songCover = "", songUrl = "", type = "", lyric = "";
    public String albumId = "", albumName = "", pageUrl = "";
    public long duration;

    public void j(String v) { songId = v; }
    public String o() { return songId; }
    public void k(String v) { songName = v; }
    public String p() { return songName; }
    public void i(String v) { artist = v; }
    public String h() { return artist; }
    public void d(String v) { songCover = v; }
    public String n() { return songCover; }
    public void l(String v) { songUrl = v; }
    public String q() { return songUrl; }
    public void m(String v) { type = v; }
    public String s() { return type; }
    public void c(String v) { lyric = v; }
    public String l() { return lyric; }
    public void o(String v) { albumId = v; }
    public String e() { return albumId; }
    public void f(String v) { albumName = v; }
    public String f() { return albumName; }
    public void g(String v) { pageUrl = v; }
    public String r() { return pageUrl; }
    public long t() { return duration; }

    @Override
    public boolean equals(Object other) {
        return other instanceof SongInfo && Objects.equals(songId, ((SongInfo) other).songId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(songId);
    }
}
