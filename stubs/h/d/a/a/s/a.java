// Stand-in for a stream extractor library (search pages and stream info of streaming services): the search
// query handler factory of a service (protocol: see h.d.a.a.n).
package h.d.a.a.s;

import h.d.a.a.n;

import java.net.URLEncoder;
import java.util.List;

public class a {
    public n service;

    public a(n service) {
        this.service = service;
    }

    public b b(String query, List<String> types, String sort) throws Exception {
        return new b(service.a("/search") + "&q=" + URLEncoder.encode(query, "UTF-8")
                + "&types=" + URLEncoder.encode(String.join(",", types), "UTF-8") + "&sort=" + URLEncoder.encode(sort, "UTF-8"));
    }
}
