// Stands in for xUtils3's HttpManager: posts a RequestParams with OkHttp on a worker thread and
// reports to the callback on the main thread (a multipart body when a file is among the body
// parameters, a form body otherwise; upload progress goes to a ProgressCallback).
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing here, while xUtils3's post returns a Callback.Cancelable; with no way to
     * cancel, onCancelled is never called.
     */
    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        Callback.ProgressCallback<String> progress = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<String>) callback : null;
        // onStarted runs on the calling thread here rather than being posted to the main thread.
        if (progress != null) progress.onStarted();
        new Thread(() -> {
            try {
                HttpUrl.Builder url = HttpUrl.get(params.getUri()).newBuilder();
                for (Map.Entry<String, String> q : params.query.entrySet()) url.addQueryParameter(q.getKey(), q.getValue());
                Request.Builder request = new Request.Builder().url(url.build()).post(body(params, progress));
                for (Map.Entry<String, String> h : params.headers.entrySet()) {
                    if (h.getValue() != null) request.header(h.getKey(), h.getValue());
                }
                try (Response response = client.newCall(request.build()).execute()) {
                    String text = response.body().string();
                    main.post(() -> {
                        callback.onSuccess(text);
                        callback.onFinished();
                    });
                }
            } catch (Exception e) {
                main.post(() -> {
                    // isOnCallback is always false here, and an exception thrown by onSuccess is
                    // not caught and passed to onError as xUtils3 does.
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }
        }).start();
    }

    private RequestBody body(RequestParams params, Callback.ProgressCallback<String> progress) {
        boolean hasFile = params.body.values().stream().anyMatch(v -> v instanceof File);
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.body.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.body.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                multipart.addFormDataPart(e.getKey(), file.getName(), new FileBody(file, progress));
            } else {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return multipart.build();
    }

    private class FileBody extends RequestBody {
        private final File file;
        private final Callback.ProgressCallback<String> progress;

        FileBody(File file, Callback.ProgressCallback<String> progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            try (Source source = Okio.source(file)) {
                for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                    sink.flush();
                    sent += n;
                    long done = sent;
                    if (progress != null) main.post(() -> progress.onLoading(total, done, false));
                }
            }
        }
    }
}
