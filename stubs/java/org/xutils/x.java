// Stands in for xUtils3's entry point x: only the HTTP part (x.http()).
package org.xutils;

public final class x {
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
