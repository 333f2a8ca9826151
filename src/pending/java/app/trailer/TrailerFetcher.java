package app.trailer;

import W1.r_2;

import X1.B_2;
import X1.t;

import androidx.fragment.app.X_2;

import app.continuation.SuspendLambda;

import a2.Continuation;

import app.coroutine.start.CoroutineSingletons;

import u2.CoroutineScope;

import k2.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TrailerFetcher extends SuspendLambda implements Function2 {
    public final String m_videoId;

    public TrailerFetcher(String videoId, Continuation continuation) {
        super(2, continuation);
        this.m_videoId = videoId;
    }

    /**
     * Each start gets a fresh instance that carries the same video id.
     */
    public final Continuation create(Object value, Continuation continuation) {
        return new TrailerFetcher(this.m_videoId, continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((TrailerFetcher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(r_2.a);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        boolean initialized = s1.a_2.f;
        g1.e_2 logLevel = i3.a_2.a;
        g1.e_2 minLevel = i3.a_2.b;
        // One-time setup of the shared s1.a_2 state. It runs only when the flag is unset and no
        // downloader is stored yet.
        if (!initialized && s1.a_2.c == null) {
            Downloader downloader = new Downloader();
            if (minLevel != logLevel) {
                X_2.a(1);
            }
            R2.b_2 localization = R2.b_2.e;
            if (minLevel != logLevel) {
                X_2.a(1);
            }
            R2.a_2 country = "GB".isEmpty() ? R2.a_2.d : new R2.a_2("GB");
            Object[] objArr = {downloader, localization, country};
            if (minLevel != logLevel) {
                // Walks the message placeholders; the built text is not used.
                StringBuilder sb = new StringBuilder(Math.min(32, 48) + 60);
                int pos = 0;
                int argIndex = 0;
                while (pos < 60) {
                    char charAt = "Initializing with downloader={}, localization={}, country={}".charAt(pos);
                    if (charAt == '{') {
                        int next = pos + 1;
                        // A doubled brace is an escaped literal, so it is skipped rather than
                        // treated as a placeholder.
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
                        // Looks for the closing '}'. With none, the rest of the text is copied as
                        // is.
                        int indexOf = "Initializing with downloader={}, localization={}, country={}".indexOf(125, pos + 1);
                        if (indexOf < 0) {
                            sb.append("Initializing with downloader={}, localization={}, country={}".substring(pos, 60));
                            break;
                        }
                        // Only the first three placeholders take arguments. Any further ones are
                        // copied literally.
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
                    X_2.a(1);
                }
            }
            s1.a_2.c = downloader;
            s1.a_2.d = localization;
            s1.a_2.e = country;
            // The flag is set only after all three fields, so a set flag means they are filled.
            s1.a_2.f = true;
        }
        try {
            // Uses the first service that passes the filter. If none does, the throw is caught
            // below and null is returned.
            N2.f_2 service = (N2.f_2) N2.d_2.c.stream().filter(new N2.c_2(0)).findFirst().orElseThrow(new I2.b_2(8));
            String url = "https://www.youtube.com/watch?v=" + this.m_videoId;
            h3.c_2 extractor = service.b(service.c().j(url));
            if (minLevel != logLevel) {
                X_2.a(1);
            }
            // Page data is fetched once per extractor. c records that the fetch happened.
            if (extractor.c) {
                if (minLevel != logLevel) {
                    X_2.a(1);
                }
            } else {
                extractor.c(extractor.d);
                extractor.c = true;
            }
            // Either list may be null. A null list is replaced by B_2.c before the two are
            // combined.
            List streams = extractor.b();
            List extraStreams = B_2.c;
            if (streams == null) {
                streams = extraStreams;
            }
            List moreStreams = extractor.a();
            if (moreStreams != null) {
                extraStreams = moreStreams;
            }
            ArrayList mp4Streams = new ArrayList<>();
            for (Object item : t.B0(streams, extraStreams)) {
                if (((h3.f_2) item).c == N2.b_2.MPEG_4) {
                    mp4Streams.add(item);
                }
            }
            ArrayList filteredStreams = new ArrayList<>();
            for (Object item : mp4Streams) {
                // Drops streams whose h flag is set.
                if (!((h3.f_2) item).h) {
                    filteredStreams.add(item);
                }
            }
            h3.f_2 best = null;
            for (Object item : filteredStreams) {
                h3.f_2 stream = (h3.f_2) item;
                // Keeps the highest i. The strict comparison keeps the earlier stream on ties.
                if (best == null || best.i < stream.i) {
                    best = stream;
                }
            }
            h3.b_2 bestStream = best;
            String streamUrl = bestStream != null ? bestStream.d : null;
            // The second search also counts streams with h set, but only to decide whether to log.
            // The result returned stays null.
            if (streamUrl == null) {
                ArrayList allMp4Streams = new ArrayList<>();
                for (Object item : t.B0(streams, extraStreams)) {
                    if (((h3.f_2) item).c == N2.b_2.MPEG_4) {
                        allMp4Streams.add(item);
                    }
                }
                h3.f_2 fallback = null;
                for (Object item : allMp4Streams) {
                    h3.f_2 stream = (h3.f_2) item;
                    if (fallback == null || fallback.i < stream.i) {
                        fallback = stream;
                    }
                }
                h3.b_2 fallbackStream = fallback;
                if ((fallbackStream != null ? fallbackStream.d : null) == null) {
                    System.out.println("[TRAILER] No MP4 stream found for " + this.m_videoId);
                }
            }
            return streamUrl;
        } catch (Exception e) {
            System.out.println("[TRAILER] Extract error for " + this.m_videoId + ": " + e.getMessage());
            return null;
        }
    }
}
