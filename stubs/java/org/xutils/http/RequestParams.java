// Stands in for xUtils3's RequestParams: the URL, headers, query and body parameters of a request.
package org.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, Object> body = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * A repeated name replaces the earlier value here, while xUtils3's addHeader keeps both
     * headers.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParameter(String name, Object value) {
        query.put(name, String.valueOf(value));
    }

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File value) {
        body.put(name, value);
    }
}
