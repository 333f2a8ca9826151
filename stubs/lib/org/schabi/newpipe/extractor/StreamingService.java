// Stand-in for NewPipeExtractor's StreamingService: a service by name, turning a stream URL into
// a link handler and that into a stream extractor.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamExtractor;

public abstract class StreamingService {
    private final String name;

    protected StreamingService(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public abstract LinkHandlerFactory getStreamLHFactory();

    public abstract StreamExtractor getStreamExtractor(LinkHandler linkHandler) throws ExtractionException;
}
