/*
 * Holds a fixed, read-only list of fourteen ImageSuffix entries, each built from two ints, a small
 * int and a file name ending in .jpg. The entries appear in string order of those names, from
 * 10.jpg through 44.jpg.
 */
package shows;

import org.schabi.newpipe.extractor.services.bandcamp.extractors.ImageSuffix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class WeeklyShows {

    /**
     * In every entry exactly one of the first two ints is -1. 10.jpg and 20.jpg set only the
     * second, to 1200 and 1024, with third value 1. The other twelve set only the first, with
     * third value 3 for 90, 100, 120 and 140 and 2 for 180 up to 646. The list is a raw List
     * wrapping its own ArrayList copy, so callers get Objects, and add or set throws
     * UnsupportedOperationException.
     */
    public static final List shows = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
            new ImageSuffix(
                    -1,
                    1200,
                    1,
                    "10.jpg"
            ),
            new ImageSuffix(
                    90,
                    -1,
                    3,
                    "101.jpg"
            ),
            new ImageSuffix(
                    422,
                    -1,
                    2,
                    "170.jpg"
            ),
            new ImageSuffix(
                    646,
                    -1,
                    2,
                    "171.jpg"
            ),
            new ImageSuffix(
                    -1,
                    1024,
                    1,
                    "20.jpg"
            ),
            new ImageSuffix(
                    420,
                    -1,
                    2,
                    "200.jpg"
            ),
            new ImageSuffix(
                    280,
                    -1,
                    2,
                    "201.jpg"
            ),
            new ImageSuffix(
                    140,
                    -1,
                    3,
                    "202.jpg"
            ),
            new ImageSuffix(
                    360,
                    -1,
                    2,
                    "204.jpg"
            ),
            new ImageSuffix(
                    240,
                    -1,
                    2,
                    "205.jpg"
            ),
            new ImageSuffix(
                    180,
                    -1,
                    2,
                    "206.jpg"
            ),
            new ImageSuffix(
                    120,
                    -1,
                    3,
                    "207.jpg"
            ),
            new ImageSuffix(
                    100,
                    -1,
                    3,
                    "43.jpg"
            ),
            new ImageSuffix(
                    200,
                    -1,
                    2,
                    "44.jpg"
            )
    )));
}
