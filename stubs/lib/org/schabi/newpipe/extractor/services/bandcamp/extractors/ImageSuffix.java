// Stand-in for NewPipeExtractor's Bandcamp image suffix, an entry of the size table in
// shows/WeeklyShows.java: the file name ending Bandcamp gives an image of that size. Exactly one of
// width and height is fixed (the other is -1); level ranks the size (1 largest, 3 smallest).
package org.schabi.newpipe.extractor.services.bandcamp.extractors;

public final class ImageSuffix {
    public final int width;
    public final int height;
    public final int level;
    public final String suffix;

    public ImageSuffix(int width, int height, int level, String suffix) {
        this.width = width;
        this.height = height;
        this.level = level;
        this.suffix = suffix;
    }
}
