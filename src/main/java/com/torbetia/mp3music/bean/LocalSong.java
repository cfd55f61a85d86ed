package com.torbetia.mp3music.bean;

import com.lzx.starrysky.provider.SongInfo;

/**
 * A song stored on the device: it plays without resolving a url first.
 */
public class LocalSong extends SongInfo {
}
