// Stand-in for NewPipeExtractor's ServiceList: the services TrailerFetcher chooses from (YouTube only).
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public final class ServiceList {
    private static final List<StreamingService> SERVICES = Collections.singletonList(new YoutubeService());

    private ServiceList() {
    }

    public static List<StreamingService> all() {
        return SERVICES;
    }
}
