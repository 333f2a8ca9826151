// Stand-in for NewPipeExtractor's Stream: where one stream's content is and its format.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public abstract class Stream {
    private final String content;
    private final MediaFormat format;

    protected Stream(String content, MediaFormat format) {
        this.content = content;
        this.format = format;
    }

    /** The stream's URL. */
    public String getContent() {
        return content;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
