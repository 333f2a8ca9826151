package app.trailer;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.schabi.newpipe.extractor.downloader.Response;

/**
 * The app's HTTP client for the NewPipe extractor (TrailerFetcher hands it to NewPipe): plain GETs
 * through OkHttp, answering the status code and the body text.
 */
public final class Downloader extends org.schabi.newpipe.extractor.downloader.Downloader {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public Response get(String url) throws IOException {
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return new Response(response.code(), response.body() != null ? response.body().string() : "");
        }
    }
}
