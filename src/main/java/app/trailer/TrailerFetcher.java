/*
 * Coroutine body that turns a YouTube video id into the URL of the tallest MP4 stream carrying
 * audio, or null. invoke builds a fresh instance through create and runs invokeSuspend with Unit.
 * On first use it writes the process-wide NewPipe downloader, localization and country. It then
 * extracts the watch page once and filters its video streams by format, audio and height. Log
 * calls throughout are gated by two ExtractorLogger levels read once at entry.
 */
package app.trailer;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.utils.ExtractorLogger;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;


import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TrailerFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String m_videoId;

    public TrailerFetcher(String videoId, Continuation continuation) {
        // The arity 2 given to SuspendLambda matches the two arguments of Function2.invoke.
        super(2, continuation);
        this.m_videoId = videoId;
    }

    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the video id is carried into the new instance.
        return new TrailerFetcher(this.m_videoId, continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        // The scope must be a CoroutineScope or the cast throws ClassCastException before any work
        // starts.
        return ((TrailerFetcher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure; the Unit passed by invoke passes
        // through.
        ResultKt.throwOnFailure(result);
        boolean initialized = NewPipe.initialized;
        ExtractorLogger.Level logLevel = ExtractorLogger.level;
        ExtractorLogger.Level minLevel = ExtractorLogger.minLevel;
        // One-time setup of the shared NewPipe state. It runs only when the flag is unset and no
        // downloader is stored yet.
        if (!initialized && NewPipe.downloader == null) {
            Downloader downloader = new Downloader();
            if (minLevel != logLevel) {
                ExtractorLogger.log(1);
            }
            Localization localization = Localization.DEFAULT;
            if (minLevel != logLevel) {
                ExtractorLogger.log(1);
            }
            // The literal is not empty, so the country is built from "GB" and the DEFAULT branch
            // is not taken.
            ContentCountry country = "GB".isEmpty() ? ContentCountry.DEFAULT : new ContentCountry("GB");
            // Arguments are kept in the order of the placeholders in the log message.
            Object[] objArr = {downloader, localization, country};
            if (minLevel != logLevel) {
                // Walks the message placeholders; the built text is not used.
                StringBuilder sb = new StringBuilder(Math.min(32, 48) + 60);
                int pos = 0;
                int argIndex = 0;
                // The bound 60 equals the length of the message text.
                while (pos < 60) {
                    char charAt = "Initializing with downloader={}, localization={}, country={}".charAt(pos);
                    if (charAt == '{') {
                        int next = pos + 1;
                        // A doubled brace is skipped as an escape and consumes no argument.
                        if (next < 60 && "Initializing with downloader={}, localization={}, country={}".charAt(next) == '{') {
                            pos += 2;
                            continue;
                        }
                    }
                    if (charAt == '}') {
                        int next = pos + 1;
                        if (next < 60 && "Initializing with downloader={}, localization={}, country={}".charAt(next) == '}') {
                            pos += 2;
                            continue;
                        }
                    }
                    if (charAt == '{') {
                        // 125 is the character code of '}', so this finds the end of the
                        // placeholder.
                        int indexOf = "Initializing with downloader={}, localization={}, country={}".indexOf(125, pos + 1);
                        // An unclosed '{' sends the rest of the text to the builder and ends the
                        // walk.
                        if (indexOf < 0) {
                            sb.append("Initializing with downloader={}, localization={}, country={}".substring(pos, 60));
                            break;
                        }
                        // Only the first three placeholders take an argument; any further
                        // placeholder is appended as literal text.
                        if (argIndex < 3) {
                            Objects.toString(objArr[argIndex]);
                            argIndex++;
                        } else {
                            sb.append("Initializing with downloader={}, localization={}, country={}".substring(pos, indexOf + 1));
                        }
                        pos = indexOf + 1;
                    } else {
                        pos++;
                    }
                }
                if (minLevel != logLevel) {
                    ExtractorLogger.log(1);
                }
            }
            NewPipe.downloader = downloader;
            NewPipe.preferredLocalization = localization;
            NewPipe.preferredContentCountry = country;
            // After these writes both conditions checked above fail, so later calls skip the
            // setup.
            NewPipe.initialized = true;
        }
        try {
            // If no service is named YouTube, orElseThrow throws and the catch below returns null.
            StreamingService service = ServiceList.all().stream().filter(s -> "YouTube".equals(s.getName())).findFirst().orElseThrow();
            String url = "https://www.youtube.com/watch?v=" + this.m_videoId;
            // The watch URL goes through the service's link handler factory to produce the stream
            // extractor.
            StreamExtractor extractor = service.getStreamExtractor(service.getStreamLHFactory().fromUrl(url));
            if (minLevel != logLevel) {
                ExtractorLogger.log(1);
            }
            // Page data is fetched once per extractor. pageFetched records that the fetch happened.
            if (extractor.pageFetched) {
                if (minLevel != logLevel) {
                    ExtractorLogger.log(1);
                }
            } else {
                extractor.onFetchPage(extractor.downloader);
                extractor.pageFetched = true;
            }
            // Either list may be null. A null list is replaced by an empty list before the two are
            // combined.
            List streams = extractor.getVideoStreams();
            List extraStreams = CollectionsKt.emptyList();
            if (streams == null) {
                streams = extraStreams;
            }
            List moreStreams = extractor.getVideoOnlyStreams();
            if (moreStreams != null) {
                extraStreams = moreStreams;
            }
            ArrayList mp4Streams = new ArrayList<>();
            // Streams with audio come first, then video-only ones; the cast below assumes every
            // element is a VideoStream.
            for (Object item : CollectionsKt.plus(streams, extraStreams)) {
                if (((VideoStream) item).getFormat() == MediaFormat.MPEG_4) {
                    mp4Streams.add(item);
                }
            }
            ArrayList filteredStreams = new ArrayList<>();
            for (Object item : mp4Streams) {
                // Drops video-only streams.
                if (!((VideoStream) item).isVideoOnly()) {
                    filteredStreams.add(item);
                }
            }
            // For MP4 heights 360, 720, 720 the loop keeps the first 720 stream.
            VideoStream best = null;
            for (Object item : filteredStreams) {
                VideoStream stream = (VideoStream) item;
                // Keeps the greatest height. The strict comparison keeps the earlier stream on ties.
                if (best == null || best.getHeight() < stream.getHeight()) {
                    best = stream;
                }
            }
            Stream bestStream = best;
            // A chosen stream whose content is null also yields null here.
            String streamUrl = bestStream != null ? bestStream.getContent() : null;
            // The second search also counts video-only streams, but only to decide whether to log.
            // The result returned stays null.
            if (streamUrl == null) {
                // Runs the same tallest-MP4 search without the audio filter, so the message is
                // printed only when no MP4 stream has content at all.
                ArrayList allMp4Streams = new ArrayList<>();
                for (Object item : CollectionsKt.plus(streams, extraStreams)) {
                    if (((VideoStream) item).getFormat() == MediaFormat.MPEG_4) {
                        allMp4Streams.add(item);
                    }
                }
                VideoStream fallback = null;
                for (Object item : allMp4Streams) {
                    VideoStream stream = (VideoStream) item;
                    if (fallback == null || fallback.getHeight() < stream.getHeight()) {
                        fallback = stream;
                    }
                }
                Stream fallbackStream = fallback;
                if ((fallbackStream != null ? fallbackStream.getContent() : null) == null) {
                    System.out.println("[TRAILER] No MP4 stream found for " + this.m_videoId);
                }
            }
            // Null whenever no audio-carrying MP4 stream with content was found.
            return streamUrl;
        } catch (Exception e) {
            System.out.println("[TRAILER] Extract error for " + this.m_videoId + ": " + e.getMessage());
            return null;
        }
    }
}
