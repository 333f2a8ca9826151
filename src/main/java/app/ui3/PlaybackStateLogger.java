package app.ui3;

import com.google.android.gms.cast.MediaStatus;

import kotlin.jvm.functions.Function0;

/**
 * Remote media listener whose only effect is calling onEnded when the player is idle because its
 * media finished.
 */
public final class PlaybackStateLogger extends com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback {
    public final Function0 onEnded;
    public final com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient;

    public PlaybackStateLogger(com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient, Function0 function0) {
        this.remoteMediaClient = remoteMediaClient;
        this.onEnded = function0;
    }

    @Override
    public final void onStatusUpdated() {
        // A null status counts as an unknown player state and idle reason 0, so onEnded is not
        // called.
        MediaStatus mediaStatus = this.remoteMediaClient.getMediaStatus();
        Integer num = null;
        Integer valueOf = mediaStatus != null ? Integer.valueOf(mediaStatus.getPlayerState()) : null;
        // Status labels are built here but not used.
        if ((valueOf == null || valueOf.intValue() != 1) && ((valueOf == null || valueOf.intValue() != 2) && ((valueOf == null || valueOf.intValue() != 3) && ((valueOf == null || valueOf.intValue() != 4) && (valueOf == null || valueOf.intValue() != 5))))) {
            if (mediaStatus != null) {
                num = Integer.valueOf(mediaStatus.getPlayerState());
            }
            StringBuilder sb = new StringBuilder();
            sb.append("UNKNOWN(").append(num).append(")");
        }
        int intValue = mediaStatus != null ? mediaStatus.getIdleReason() : 0;
        if (intValue != 0 && intValue != 1 && intValue != 3 && intValue != 4 && intValue != 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(" — IDLE_REASON(").append(intValue).append(")");
        }
        if (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE && intValue == MediaStatus.IDLE_REASON_FINISHED) {
            Function0 function0 = this.onEnded;
            // onEnded may be null, and then nothing is invoked.
            if (function0 != null) {
                function0.invoke();
            }
        }
    }
}
