/*
 * Fetches suggestions for a text with one request to suggestUrl, sent by GET or POST as
 * AppUtils.httpRequestMode says. Each element of the returned JSON array is added as a string. Any
 * failure returns the suggestions gathered so far, which is empty unless parsing stopped partway
 * through the array.
 */
package core.music.app.request;

import app.ExtraKeyResolver;
import app.util.AppUtils;

import com.net.http.ComplexRequestBuilder;
import com.net.http.ComplexRequestBuilder.ComplexRequest;
import com.net.http.ComplexResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Search suggestions for a text: the answer of suggestUrl is a JSON array of strings.
 * Tagged with this class's name, so NetUtils.cancelRequests(SearchRequest.class.getName()) cancels it.
 */
public class SearchRequest {
    public static String suggestUrl = ExtraKeyResolver.resolve("");

    public static List<String> suggest(String text) {
        List<String> suggestions = new ArrayList<>();
        try {
            ComplexRequest request = new ComplexRequest(suggestUrl);
            request.tag = SearchRequest.class.getName();
            request.requestMode = AppUtils.httpRequestMode;
            request.addParam(ExtraKeyResolver.resolve(""), text);
            ComplexResponse response = new ComplexRequestBuilder(request).executeString();
            // A non-2xx, cancelled or failed request leaves the list empty; a cancel by tag also
            // ends here, because the code stays 0.
            if (response.isSuccess()) {
                JSONArray array = new JSONArray((String) response.data);
                for (int i = 0; i < array.length(); i++) {
                    suggestions.add(array.getString(i));
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return suggestions;
    }
}
