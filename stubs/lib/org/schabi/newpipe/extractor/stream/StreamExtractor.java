// Stand-in for NewPipeExtractor's StreamExtractor (with the Extractor base folded in): a stream's page,
// fetched through the downloader, and its video streams. TrailerFetcher inlines the library's
// fetch-once step (onFetchPage(downloader), then pageFetched = true), so those two fields are public.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.List;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

public abstract class StreamExtractor {
    private final StreamingService service;
    private final LinkHandler linkHandler;
    public final Downloader downloader;
    public boolean pageFetched;

    protected StreamExtractor(StreamingService service, LinkHandler linkHandler) {
        this.service = service;
        this.linkHandler = linkHandler;
        this.downloader = NewPipe.getDownloader();
        if (downloader == null) {
            throw new NullPointerException("downloader is null");
        }
    }

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    public String getId() {
        return linkHandler.getId();
    }

    public abstract void onFetchPage(Downloader downloader) throws IOException, ExtractionException;

    /** Streams with video and audio. */
    public abstract List<VideoStream> getVideoStreams() throws IOException, ExtractionException;

    /** Streams with video and no audio. */
    public abstract List<VideoStream> getVideoOnlyStreams() throws IOException, ExtractionException;
}
