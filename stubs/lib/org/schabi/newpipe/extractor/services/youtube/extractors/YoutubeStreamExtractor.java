// Stand-in for NewPipeExtractor's YouTube stream extractor. Its page is the JSON stream list at
// YoutubeService.baseUrl + "/watch?v=ID":
//   {"streams": [{"url": "...", "format": "MPEG_4", "height": 720, "videoOnly": false}, ...]}
// (format: a MediaFormat name); a status other than 200 means the video is unavailable.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class YoutubeStreamExtractor extends StreamExtractor {
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<VideoStream> videoOnlyStreams = new ArrayList<>();

    public YoutubeStreamExtractor(StreamingService service, LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(Downloader downloader) throws IOException, ExtractionException {
        Response response = downloader.get(YoutubeService.baseUrl + "/watch?v=" + getId());
        if (response.responseCode() != 200) {
            throw new ExtractionException("Video " + getId() + " unavailable (HTTP " + response.responseCode() + ")");
        }
        JsonArray streams;
        try {
            streams = JsonParser.object().from(response.responseBody()).getArray("streams");
        } catch (JsonParserException e) {
            throw new ExtractionException("Could not read the streams of " + getId(), e);
        }
        videoStreams.clear();
        videoOnlyStreams.clear();
        for (Object o : streams) {
            JsonObject s = (JsonObject) o;
            String url = s.getString("url");
            MediaFormat format = MediaFormat.fromName(s.getString("format"));
            if (url == null || format == null) {
                continue;
            }
            boolean videoOnly = s.getBoolean("videoOnly", false);
            VideoStream stream = new VideoStream(url, format, videoOnly, s.getInt("height", 0));
            (videoOnly ? videoOnlyStreams : videoStreams).add(stream);
        }
    }

    @Override
    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    @Override
    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }
}
