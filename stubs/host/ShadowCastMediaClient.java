package host;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The stand-in Chromecast's media client (see ShadowCastContext): records each load and plays it at once. */
@Implements(RemoteMediaClient.class)
public class ShadowCastMediaClient {
    static MediaInfo mediaInfo;

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
        ShadowCastContext.loads.add(request);
        mediaInfo = request.getMediaInfo();
        System.out.println("[cast] load " + (mediaInfo == null ? null : mediaInfo.getContentId()) + " at " + request.getCurrentTime() + " ms");
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info, boolean autoplay, long position, JSONObject customData) {
        return load(new MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(autoplay).setCurrentTime(position).setCustomData(customData).build());
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info) { return load(info, true, 0L, null); }

    @Implementation
    protected MediaInfo getMediaInfo() { return mediaInfo; }

    @Implementation
    protected boolean isPlaying() { return mediaInfo != null; }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
        mediaInfo = null;
        return null;
    }
}
