// Stand-in for NewPipeExtractor's LinkHandlerFactory: turns a URL into a LinkHandler through the
// service's id parser.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public abstract class LinkHandlerFactory {
    /** The service's id in this URL; throws when the URL is not one of the service's. */
    public abstract String getId(String url) throws ExtractionException;

    public LinkHandler fromUrl(String url) throws ExtractionException {
        if (url == null) {
            throw new IllegalArgumentException("URL cannot be null");
        }
        return new LinkHandler(url, getId(url));
    }
}
