// Stand-in for the extractor's logger, as app/trailer/TrailerFetcher.java (which inlines the library's
// init) uses it: the level messages are logged at, the level set as the minimum, and one call for each
// message when the two differ (the message text itself is never built).
package org.schabi.newpipe.extractor.utils;

public final class ExtractorLogger {
    public enum Level { DEBUG, INFO, WARN, ERROR }

    public static volatile Level level = Level.DEBUG;
    public static volatile Level minLevel = Level.DEBUG;
    /** How many messages were logged. */
    public static volatile int logged;

    private ExtractorLogger() {
    }

    public static synchronized void log(int messages) {
        logged += messages;
    }
}
