// Stand-in for NewPipeExtractor's NewPipe (org.schabi.newpipe.extractor.NewPipe), which no registry here
// serves: the process-wide settings that app/trailer/TrailerFetcher.java sets (it inlines the library's
// init) and that the extractors read. Fields are public because TrailerFetcher writes them directly.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    public static Downloader downloader;
    public static Localization preferredLocalization;
    public static ContentCountry preferredContentCountry;
    /** Set once the three fields above are filled. */
    public static boolean initialized;

    private NewPipe() {
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
