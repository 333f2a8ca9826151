// Stand-in for NewPipeExtractor's ServiceList: the services TrailerFetcher chooses from (YouTube only).
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public final class ServiceList {
    public static final YoutubeService YouTube = new YoutubeService();

    private static final List<StreamingService> SERVICES = Collections.singletonList(YouTube);

    private ServiceList() {
    }

    public static List<StreamingService> all() {
        return SERVICES;
    }
}
