// Stand-in for NewPipeExtractor's Downloader: the HTTP client the app hands to the extractor
// (app/trailer/Downloader.java implements it); the extractors only issue GETs.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {
    public abstract Response get(String url) throws IOException;
}
