// Stand-in for NewPipeExtractor's Bandcamp stream extractor, as the base of shows/WeeklyShowFetcher.java
// (the Bandcamp radio show extractor, which fetches its own page). Bandcamp streams are audio only, so
// there are no video streams.
package org.schabi.newpipe.extractor.services.bandcamp.extractors;

import java.util.Collections;
import java.util.List;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.VideoStream;

public abstract class BandcampStreamExtractor extends StreamExtractor {
    protected BandcampStreamExtractor(StreamingService service, LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public List<VideoStream> getVideoStreams() {
        return Collections.emptyList();
    }

    @Override
    public List<VideoStream> getVideoOnlyStreams() {
        return Collections.emptyList();
    }
}
