/*
 * Comparator whose ordering is chosen by the int passed to the constructor. Each kind casts both
 * arguments to one element type and compares a single number from each. Those numbers are match
 * timestamps, episode or season numbers, numeric map keys, a resolution string's number, or
 * channel numbers. Some kinds share the same ordering. Kinds 0 to 15 are listed, and any other
 * value, including negatives, uses the default branch. Passing elements of the wrong type for the
 * chosen kind throws ClassCastException.
 */
package app.ui3;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.DeportesPartidoDto;
import com.zalnovia.xtream.XtreamEpisode;
import com.zalnovia.xtream.XtreamSeason;

import java.util.Comparator;
import java.util.Map;

// Several list orderings in one class, selected by kind.
public final class MultiSortComparator implements Comparator {

    /**
     * Fixed at construction, so one comparator instance always applies the same ordering.
     */
    public final int kind;

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Right is compared with left, so matches sort newest first by timestamp. With
                // timestamps 100 and 200, the 200 match comes before the 100 match.
                return kotlin.jvm.internal.Intrinsics.compare(((DeportesPartidoDto) right).getTimestampUnix(), ((DeportesPartidoDto) left).getTimestampUnix());
            case 1:
                return kotlin.jvm.internal.Intrinsics.compare(((DeportesPartidoDto) right).getTimestampUnix(), ((DeportesPartidoDto) left).getTimestampUnix());
            case 2:
                // Episodes in ascending episode number, with left compared against right.
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 3:
                // Seasons in ascending season number.
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamSeason) left).getSeasonNumber(), ((XtreamSeason) right).getSeasonNumber());
            case 4:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 5: {
                // The entry keys are parsed as integers, so "10" sorts after "2", unlike string
                // order. A key that is not a number, such as "abc", counts as 0 and sorts together
                // with "0".
                Integer leftNumber = kotlin.text.StringsKt.toIntOrNull((String) ((Map.Entry) left).getKey());
                int leftValue = leftNumber != null ? leftNumber.intValue() : 0;
                Integer rightNumber = kotlin.text.StringsKt.toIntOrNull((String) ((Map.Entry) right).getKey());
                return kotlin.jvm.internal.Intrinsics.compare(leftValue, rightNumber != null ? rightNumber.intValue() : 0);
            }
            case 6:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 7:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 8:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamSeason) left).getSeasonNumber(), ((XtreamSeason) right).getSeasonNumber());
            case 9: {
                Integer leftNumber = kotlin.text.StringsKt.toIntOrNull((String) ((Map.Entry) left).getKey());
                int leftValue = leftNumber != null ? leftNumber.intValue() : 0;
                Integer rightNumber = kotlin.text.StringsKt.toIntOrNull((String) ((Map.Entry) right).getKey());
                return kotlin.jvm.internal.Intrinsics.compare(leftValue, rightNumber != null ? rightNumber.intValue() : 0);
            }
            case 10:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 11:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamSeason) left).getSeasonNumber(), ((XtreamSeason) right).getSeasonNumber());
            case 12:
                return kotlin.jvm.internal.Intrinsics.compare(((XtreamEpisode) left).getEpisodeNum(), ((XtreamEpisode) right).getEpisodeNum());
            case 13: {
                // Strips one trailing "p" from the Triple's third value and parses the rest,
                // comparing right against left so larger values come first. "1080p" comes before
                // "720p". A value that does not parse, such as "auto", counts as 0, which places
                // it after any positive number.
                Integer rightNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.removeSuffix((String) ((kotlin.Triple) right).getThird(), "p"));
                int rightValue = rightNumber != null ? rightNumber.intValue() : 0;
                Integer leftNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.removeSuffix((String) ((kotlin.Triple) left).getThird(), "p"));
                return kotlin.jvm.internal.Intrinsics.compare(rightValue, leftNumber != null ? leftNumber.intValue() : 0);
            }
            case 14: {
                // Channels in ascending channel number. A missing number counts as 0, so those
                // items come before channel 1.
                Integer channelNumber = ((CatalogItem) left).getChannelNumber();
                int leftValue = channelNumber != null ? channelNumber.intValue() : 0;
                Integer channelNumber2 = ((CatalogItem) right).getChannelNumber();
                return kotlin.jvm.internal.Intrinsics.compare(leftValue, channelNumber2 != null ? channelNumber2.intValue() : 0);
            }
            case 15: {
                Integer channelNumber = ((CatalogItem) left).getChannelNumber();
                int leftValue = channelNumber != null ? channelNumber.intValue() : 0;
                Integer channelNumber2 = ((CatalogItem) right).getChannelNumber();
                return kotlin.jvm.internal.Intrinsics.compare(leftValue, channelNumber2 != null ? channelNumber2.intValue() : 0);
            }
            default: {
                // Identical to kind 13: the parsed number without its "p" suffix, largest first.
                Integer rightNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.removeSuffix((String) ((kotlin.Triple) right).getThird(), "p"));
                int rightValue = rightNumber != null ? rightNumber.intValue() : 0;
                Integer leftNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.removeSuffix((String) ((kotlin.Triple) left).getThird(), "p"));
                return kotlin.jvm.internal.Intrinsics.compare(rightValue, leftNumber != null ? leftNumber.intValue() : 0);
            }
        }
    }

    /**
     * kind selects the branch in compare. No range check is done here, so an unlisted kind
     * silently gets the default ordering.
     */
    public MultiSortComparator(int kind) {
        this.kind = kind;
    }
}
