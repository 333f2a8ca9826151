// Stand-in for NewPipeExtractor's MediaFormat: the container formats a stream can come in.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4,
    v3GPP,
    WEBM;

    /** The format with this name (as written by a service's stream list), or null. */
    public static MediaFormat fromName(String name) {
        for (MediaFormat f : values()) {
            if (f.name().equals(name)) {
                return f;
            }
        }
        return null;
    }
}
