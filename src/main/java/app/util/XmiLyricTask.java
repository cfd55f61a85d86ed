/*
 * Downloads a lyric as plain text in call(), using the url given at construction and the views
 * kept by LyricTaskHolder. A non-2xx answer, an answer with no body or any thrown error gives an
 * empty string, never null.
 */
package app.util;

import android.view.View;

import com.net.http.ComplexRequestBuilder;
import com.net.http.ComplexRequestBuilder.ComplexRequest;
import com.net.http.ComplexResponse;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

/**
 * Fetches the lyric text from the song's lyric url; the request is tagged so that leaving the player cancels it.
 */
public class XmiLyricTask extends LyricTaskHolder {

    public String lyricUrl;

    public XmiLyricTask(String lyricUrl, WeakReference<LrcView> lrcRef, WeakReference<View> containerRef) {
        super(lrcRef, containerRef);
        this.lyricUrl = lyricUrl;
    }

    @Override
    public String call() {
        try {
            ComplexRequest request = new ComplexRequest(lyricUrl);
            // The tag is the holder class's name, not this subclass's, so cancelling by
            // LyricTaskHolder's name also reaches this request.
            request.tag = LyricTaskHolder.class.getName();
            ComplexResponse response = new ComplexRequestBuilder(request).executeString();
            if (response.isSuccess()) {
                return (String) response.data;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }
}
