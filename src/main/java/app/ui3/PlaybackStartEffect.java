/*
 * Starts playback of a channel picked by stream id when a screen opens, but only if the catalog is
 * loaded and nothing is selected yet. invokeSuspend checks those conditions and loads IPTV
 * credentials from XtreamRepository. It then finds the matching CatalogItem and hands it, together
 * with every captured state and playback setting, to VivoScreenKtKt.playChannel. create copies all
 * captured values into a fresh instance for each launch, so the effect can be relaunched safely.
 * Every exit returns Unit, and nothing is played when any check fails.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.xtream.XtreamRepository;
import com.zalnovia.xtream.XtreamServerInfo;

import java.util.Iterator;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackStartEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A null initial stream id turns the whole effect into a no-op.
     */
    public final Integer $initialStreamId;
    public final State $catalogMap;
    /**
     * A non-null value here means a channel is already chosen, and the effect then leaves it
     * alone.
     */
    public final MutableState $selectedItemState;
    public final MutableState $serverInfoState;
    public final Context $context;
    public final CoroutineScope $scope;
    public final DefaultHttpDataSource.Factory $httpFactory;
    public final ExoPlayer $player;
    public final MutableState $isAudioOnlyState;
    public final MutableState $isNightModeState;
    public final MutableState $contentLuminance;
    public final MutableState $rgbMeansR;
    public final MutableState $rgbMeansB;
    public final String $streamUrl;
    public final String $movieTitle;
    public final String $posterUrl;
    public final String $category;
    public final MutableState $isLoading;
    public final MutableState $bufferingState;
    public final MutableState $showResolutionMenu;
    public final MutableState $subtitleText;
    public final MutableState $ipAddress;
    public final MutableState $dnsTime;
    public final MutableState $timeToFirstByte;
    public final MutableState $throughput;
    public final MutableState $channelCount;
    public final MutableState $bitrates;
    public final MutableState $qualityInfo;

    /**
     * Parameters are stored in the same order that create passes them and that playChannel
     * receives them. Adding or moving one means updating the constructor, create and the
     * playChannel call together.
     */
    public PlaybackStartEffect(Integer num, State state, MutableState mutableState, MutableState mutableState2, Context context, CoroutineScope coroutineScope, DefaultHttpDataSource.Factory factory, ExoPlayer exoPlayer, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, String str, String str2, String str3, String str4, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, MutableState mutableState15, MutableState mutableState16, MutableState mutableState17, MutableState mutableState18, Continuation continuation) {
        super(2, continuation);
        this.$initialStreamId = num;
        this.$catalogMap = state;
        this.$selectedItemState = mutableState;
        this.$serverInfoState = mutableState2;
        this.$context = context;
        this.$scope = coroutineScope;
        this.$httpFactory = factory;
        this.$player = exoPlayer;
        this.$isAudioOnlyState = mutableState3;
        this.$isNightModeState = mutableState4;
        this.$contentLuminance = mutableState5;
        this.$rgbMeansR = mutableState6;
        this.$rgbMeansB = mutableState7;
        this.$streamUrl = str;
        this.$movieTitle = str2;
        this.$posterUrl = str3;
        this.$category = str4;
        this.$isLoading = mutableState8;
        this.$bufferingState = mutableState9;
        this.$showResolutionMenu = mutableState10;
        this.$subtitleText = mutableState11;
        this.$ipAddress = mutableState12;
        this.$dnsTime = mutableState13;
        this.$timeToFirstByte = mutableState14;
        this.$throughput = mutableState15;
        this.$channelCount = mutableState16;
        this.$bitrates = mutableState17;
        this.$qualityInfo = mutableState18;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Every captured value is passed on unchanged, and the scope argument of create is not
        // used; the effect launches work through the separately captured $scope.
        return new PlaybackStartEffect(this.$initialStreamId, this.$catalogMap, this.$selectedItemState, this.$serverInfoState, this.$context, this.$scope, this.$httpFactory, this.$player, this.$isAudioOnlyState, this.$isNightModeState, this.$contentLuminance, this.$rgbMeansR, this.$rgbMeansB, this.$streamUrl, this.$movieTitle, this.$posterUrl, this.$category, this.$isLoading, this.$bufferingState, this.$showResolutionMenu, this.$subtitleText, this.$ipAddress, this.$dnsTime, this.$timeToFirstByte, this.$throughput, this.$channelCount, this.$bitrates, this.$qualityInfo, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackStartEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        Integer num = this.$initialStreamId;
        // All three must hold. For example, stream id 42 with an empty catalog map, or with an
        // item already selected, skips playback.
        if (num != null && !((Map) this.$catalogMap.getValue()).isEmpty() && this.$selectedItemState.getValue() == null) {
            // A null triple, such as when no credentials are stored, ends the effect without
            // playing.
            Triple loadIptvCredentials = XtreamRepository.INSTANCE.loadIptvCredentials();
            if (loadIptvCredentials != null) {
                String first = (String) loadIptvCredentials.getFirst();
                String second = (String) loadIptvCredentials.getSecond();
                String third = (String) loadIptvCredentials.getThird();
                // The map's values are copied into a list before searching. The search is linear
                // and stops at the first item whose stream id matches, so with duplicates the
                // earlier one in iteration order wins.
                Iterator it = kotlin.collections.CollectionsKt.toList((Iterable) ((Map) this.$catalogMap.getValue()).values()).iterator();
                CatalogItem catalogItem = null;
                while (it.hasNext()) {
                    CatalogItem candidate = (CatalogItem) it.next();
                    if (candidate.getStreamId() == num.intValue()) {
                        catalogItem = candidate;
                        break;
                    }
                }
                // No item with the requested id, for example 42 missing from the catalog, means
                // nothing is played.
                if (catalogItem == null) {
                    return Unit.INSTANCE;
                }
                // The credential parts go in the order second, third, first rather than their
                // order in the triple. Server info is read from its state at this moment and may
                // be null.
                VivoScreenKtKt.playChannel(this.$context, this.$scope, this.$httpFactory, this.$player, this.$selectedItemState, this.$isAudioOnlyState, this.$isNightModeState, this.$contentLuminance, this.$rgbMeansR, this.$rgbMeansB, this.$streamUrl, this.$movieTitle, this.$posterUrl, this.$category, this.$isLoading, this.$bufferingState, this.$showResolutionMenu, this.$subtitleText, this.$ipAddress, this.$dnsTime, this.$timeToFirstByte, this.$throughput, this.$channelCount, this.$bitrates, this.$qualityInfo, catalogItem, (XtreamServerInfo) this.$serverInfoState.getValue(), second, third, first);
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
