// Stand-in for NewPipeExtractor's YouTube service: takes the video id from a watch URL and reads the
// video's streams from baseUrl + "/watch?v=ID", which answers a JSON stream list (see
// YoutubeStreamExtractor). The stand-in server serves that list; tests point baseUrl at it.
package org.schabi.newpipe.extractor.services.youtube;

import java.net.URI;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamExtractor;

public final class YoutubeService extends StreamingService {
    /** Where the stream lists are read from. */
    public static volatile String baseUrl = "https://www.youtube.com";

    private final LinkHandlerFactory streamLHFactory = new LinkHandlerFactory() {
        @Override
        public String getId(String url) throws ExtractionException {
            URI uri;
            try {
                uri = new URI(url);
            } catch (Exception e) {
                throw new ExtractionException("Invalid URL: " + url, e);
            }
            String host = uri.getHost() == null ? "" : uri.getHost();
            if (host.equals("youtu.be")) {
                return checkId(uri.getPath().replaceFirst("^/", ""), url);
            }
            if (!host.equals("youtube.com") && !host.endsWith(".youtube.com")) {
                throw new ExtractionException("Not a YouTube URL: " + url);
            }
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            for (String part : query.split("&")) {
                if (part.startsWith("v=")) {
                    return checkId(part.substring(2), url);
                }
            }
            throw new ExtractionException("No video id in " + url);
        }
    };

    public YoutubeService() {
        super("YouTube");
    }

    private static String checkId(String id, String url) throws ExtractionException {
        if (!id.matches("[A-Za-z0-9_-]{11}")) {
            throw new ExtractionException("Invalid video id in " + url);
        }
        return id;
    }

    @Override
    public LinkHandlerFactory getStreamLHFactory() {
        return streamLHFactory;
    }

    @Override
    public StreamExtractor getStreamExtractor(LinkHandler linkHandler) {
        return new YoutubeStreamExtractor(this, linkHandler);
    }
}
