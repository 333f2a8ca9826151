// Stand-in for NewPipeExtractor's LinkHandler: a stream's URL and the id taken from it.
package org.schabi.newpipe.extractor.linkhandler;

public class LinkHandler {
    private final String url;
    private final String id;

    public LinkHandler(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
