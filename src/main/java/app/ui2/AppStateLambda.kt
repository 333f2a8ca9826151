/*
 * Packs four unrelated UI actions into one Function0. Each secondary constructor stores its
 * arguments in the nine generic slots in its own order and fixes a stage number, and invoke casts
 * the slots back for that stage. Stage 0 picks the startup screen from stored keys, stage 1
 * launches a home focus coroutine, stage 2 sets two states and launches StopTransmissionCoroutine,
 * and stage 3 clears a state and calls playEpisode. A slot means different things per stage, so a
 * constructor's argument order and the matching casts in invoke must change together.
 */
package app.ui2

import app.ui2.MainScreens.setBooleanState
import app.ui3.delayedCounterReveal
import app.ui3.focusRecommendationsSequence
import app.ui3.FocusRestoreSuspend
import app.ui3.HomeSection
import app.ui3.HomeSection as HomeTab
import androidx.compose.ui.focus.FocusRequester
import app.ui3.RecommendationsFocusAction
import app.ui3.RecommendationsFocusJob
import app.ui3.requestFocusAfterDelay
import app.ui3.StopTransmissionCoroutine
import app.ui3.playEpisode as playEpisodeFromStart
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.exoplayer.ExoPlayer
import com.google.gson.Gson
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto
import com.zalnovia.xtream.XtreamEpisode
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so stage is always 0 to 3 as set by a secondary constructor.
 * The Any? slots are not type-checked until invoke casts them.
 */
class AppStateLambda private constructor(
    val stage: Int,
    val profileState: MutableState<Any?>,
    val loadingFlag: MutableState<Any?>,
    val flagState: MutableState<Any?>,
    val source: Any?,
    val stateRef: Any?,
    val extraRef: Any?,
    val valueRef: Any?,
    val valueRef2: Any?,
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Stage 2: scope goes to source, secondAction to stateRef, firstAction to extraRef, and the
     * two strings to valueRef and valueRef2. The MutableState casts are unchecked and do not
     * verify the value type.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        firstValue: String,
        secondValue: String,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        scope: CoroutineScope,
    ) : this(
        2,
        state as MutableState<Any?>,
        state1 as MutableState<Any?>,
        state2 as MutableState<Any?>,
        scope,
        secondAction,
        firstAction,
        firstValue,
        secondValue,
    )

    /**
     * Stage 0: the list goes to source, state3 (read as the screen state) to extraRef, state4 to
     * stateRef, state5 (token) to valueRef and state6 (restricted flag) to valueRef2. state3 and
     * state4 are stored in swapped order.
     */
    constructor(
        list: SnapshotStateList<ProfileDto>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
    ) : this(
        0,
        state as MutableState<Any?>,
        state1 as MutableState<Any?>,
        state2 as MutableState<Any?>,
        list,
        state4,
        state3,
        state5,
        state6,
    )

    /**
     * Stage 3: episode goes to source, scope to valueRef, player to valueRef2, state3 to extraRef
     * and state4 to stateRef.
     */
    constructor(
        episode: XtreamEpisode?,
        state: MutableState<*>,
        scope: CoroutineScope,
        player: ExoPlayer?,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) : this(
        3,
        state as MutableState<Any?>,
        state1 as MutableState<Any?>,
        state2 as MutableState<Any?>,
        episode,
        state4,
        state3,
        scope,
        player,
    )

    /**
     * Stage 1: state3, not state2, becomes flagState. The MutableIntState goes to valueRef, the
     * MutableFloatState to valueRef2, and map and onEvent go to stateRef and extraRef.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        onEvent: Function1<*, *>,
        map: Map<*, *>,
        state1: MutableState<*>,
        state2: MutableIntState,
        state3: MutableState<*>,
        state4: MutableFloatState,
    ) : this(
        1,
        state as MutableState<Any?>,
        state1 as MutableState<Any?>,
        state3 as MutableState<Any?>,
        scope,
        map,
        onEvent,
        state2,
        state4,
    )

    /**
     * Returns Unit on every path. A slot layout that does not match the stage makes a cast below
     * throw ClassCastException.
     */
    override fun invoke(): Any? {
        when (stage) {
            0 -> {
                val savedName = KvStore.getString("client_name", null)
                val savedCode = KvStore.getString("account_code", null)
                val isOfflineMode = KvStore.getBoolean("offline_mode")
                val screenState = extraRef as MutableState<AppState>

                // When the own backend is off and a stored name or code is non-blank, a default
                // profile is built and MAIN is shown at once. The expiry and token checks below
                // are skipped on this path.
                if (!ApiClient.useOwnBackend && (!savedName.isNullOrBlank() || !savedCode.isNullOrBlank())) {
                    // Example: a null code with name "n1" gives account "guest" here and flagState
                    // "n1" below. A code of "A1" is used in both places.
                    val c = savedCode ?: "guest"
                    val d = "1.png"
                    val a = true
                    val b = false
                    val f = "Usuario"
                    val g = null
                    profileState.value = ProfileDto("default", c, f, d, g, "1234", a, b)
                    loadingFlag.value = true
                    val j = if (savedCode == null) savedName ?: "" else savedCode
                    flagState.value = j
                    screenState.value = AppState.MAIN
                } else {
                    // expiresAt puede estar en segundos: se pasa a milisegundos
                    var expiresAt = KvStore.getLong("expiresAt")
                    // Example: 1700000000 becomes 1700000000000. A stored 0 stays 0, fails the > 0
                    // test below and is never treated as expired.
                    if (expiresAt <= 1000000000000L) {
                        expiresAt *= 1000
                    }
                    // On expiry, the stored login keys are removed, offline mode is switched off,
                    // the stateRef flag is raised and LOGIN is shown before any token or profile
                    // is read.
                    if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
                        val editor = PrefsStore
                        editor.remove("token")
                        editor.remove("profile_id")
                        editor.remove("profile_name")
                        editor.remove("profile_avatar")
                        editor.remove("client_name")
                        editor.putBoolean("offline_mode", false)
                        setBooleanState(stateRef as MutableState<Boolean>, true)
                        screenState.value = AppState.LOGIN
                        return Unit
                    }
                    val savedToken = KvStore.getString("token", null)
                    val savedProfileId = KvStore.getString("profile_id", null)
                    val savedBackend = KvStore.getString("generic_url", null)

                    // A stored generic_url replaces ApiClient.BACKEND_URL only in offline mode.
                    if (isOfflineMode && !savedBackend.isNullOrBlank()) {
                        ApiClient.BACKEND_URL = savedBackend
                    }

                    val tokenState = valueRef as MutableState<String>
                    val profileListState = source as SnapshotStateList<ProfileDto>
                    when {
                        // With a token and offline mode off, the token is published, loadingFlag
                        // is cleared and is_restricted is copied to the valueRef2 state. Profiles
                        // are then restored from the cached JSON.
                        !isOfflineMode && !savedToken.isNullOrBlank() -> {
                            tokenState.value = KvStore.getString("token", savedToken) ?: savedToken
                            flagState.value = savedName ?: ""
                            loadingFlag.value = false
                            val d = KvStore.getBoolean("is_restricted")
                            val e = valueRef2 as MutableState<Boolean>
                            e.value = d
                            val f = KvStore.getString("profiles_cache_json", null)
                            if (!f.isNullOrBlank()) {
                                try {
                                    // Parsing runs before clear. Malformed JSON lands in the empty
                                    // catch and leaves the current list as it was, while a valid
                                    // cache replaces the list completely.
                                    val type: Type = ProfileListType().type
                                    val profiles: List<ProfileDto> = Gson().fromJson(f, type)
                                    profileListState.clear()
                                    profileListState.addAll(profiles)
                                } catch (e2: Exception) {

                                }
                            }

                            var found: ProfileDto? = null
                            for (a in profileListState) {
                                if (a.id == savedProfileId) {
                                    found = a
                                    break
                                }
                            }
                            // Only a matching profile without a pin opens MAIN directly. A pinned
                            // match, or no match, goes to PROFILE_PICKER with profileState set to
                            // the match or to null.
                            if (found != null && found.pin == null) {
                                profileState.value = found
                                screenState.value = AppState.MAIN
                                return Unit
                            }
                            profileState.value = found
                            screenState.value = AppState.PROFILE_PICKER
                            return Unit
                        }
                        // In offline mode with a saved name, the token is emptied and flagState
                        // prefers the account code. The list is not reloaded from the cache here,
                        // so lookups use the list already held.
                        isOfflineMode && !savedName.isNullOrBlank() -> {
                            tokenState.value = ""
                            flagState.value = savedCode ?: savedName
                            loadingFlag.value = true

                            // A profile already in profileState decides the screen by its pin
                            // alone: a null pin gives MAIN, anything else gives PROFILE_PICKER.
                            if (profileState.value as ProfileDto? != null) {
                                val current = profileState.value as ProfileDto?
                                screenState.value = if (current?.pin == null) AppState.MAIN else AppState.PROFILE_PICKER
                            } else {
                                // Uses the same lookup and pin rule as the online branch. A blank
                                // or missing saved id goes straight to PROFILE_PICKER and leaves
                                // profileState unchanged.
                                if (!savedProfileId.isNullOrBlank()) {
                                    var found: ProfileDto? = null
                                    for (a in profileListState) {
                                        if (a.id == savedProfileId) {
                                            found = a
                                            break
                                        }
                                    }
                                    if (found != null && found.pin == null) {
                                        profileState.value = found
                                        screenState.value = AppState.MAIN
                                        return Unit
                                    }
                                    profileState.value = found
                                    screenState.value = AppState.PROFILE_PICKER
                                    return Unit
                                }
                                screenState.value = AppState.PROFILE_PICKER
                            }
                        }
                        else -> {
                            screenState.value = AppState.LOGIN
                        }
                    }
                }
                return Unit
            }
            1 -> {
                // LIVE always launches focusRecommendationsSequence. Other sections choose by
                // section, loadingFlag and flagState, and both of those must hold non-null
                // Booleans or the casts throw.
                val homeSection = profileState.value as HomeSection?
                val scope = source as CoroutineScope
                val data = stateRef as Map<*, *>
                if (homeSection == HomeSection.LIVE) {
                    val onEvent = extraRef as Function1<*, *>
                    scope.launch { focusRecommendationsSequence(onEvent as (Float) -> Unit, data as Map<HomeTab, FocusRequester>, profileState as MutableState<HomeTab>) }
                } else {
                    val counter = valueRef as MutableIntState
                    // RECOMMENDATIONS with loadingFlag false, and SEARCH with flagState false,
                    // launch their own job and leave flagState unchanged. RECOMMENDATIONS with
                    // loadingFlag true falls through to the toggle below.
                    if (profileState.value as HomeSection? == HomeSection.RECOMMENDATIONS && !(loadingFlag.value as Boolean)) {
                        scope.launch { RecommendationsFocusJob(data as Map<HomeTab, FocusRequester>, counter) }
                    } else if (profileState.value as HomeSection? == HomeSection.SEARCH && !(flagState.value as Boolean)) {
                        scope.launch { delayedCounterReveal(counter, flagState as MutableState<Boolean>) }
                    } else {
                        val offset = valueRef2 as MutableFloatState
                        // flagState is flipped before each launch, so repeated calls alternate. A
                        // false flag becomes true and launches requestFocusAfterDelay. A true flag
                        // becomes false and launches RecommendationsFocusAction for SEARCH, or
                        // FocusRestoreSuspend otherwise.
                        if (profileState.value as HomeSection? == HomeSection.SEARCH && flagState.value as Boolean) {
                            flagState.value = false
                            scope.launch(block = RecommendationsFocusAction(data as Map<HomeSection, FocusRequester>, offset, profileState as MutableState<HomeSection>))
                        } else if (flagState.value as Boolean) {
                            flagState.value = false
                            scope.launch(block = FocusRestoreSuspend(data, offset, profileState))
                        } else {
                            flagState.value = true
                            scope.launch { requestFocusAfterDelay(data as Map<HomeTab, FocusRequester>, counter, profileState as MutableState<HomeTab>) }
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // profileState becomes true and loadingFlag null before the coroutine is launched.
                // The coroutine receives these states plus flagState, both actions, both strings
                // and a trailing null.
                profileState.value = true
                loadingFlag.value = null
                val firstAction = extraRef as () -> Unit
                val secondAction = stateRef as () -> Unit
                val firstValue = valueRef as String
                val secondValue = valueRef2 as String
                val scope = source as CoroutineScope
                scope.launch(
                    block = StopTransmissionCoroutine(
                        firstAction,
                        secondAction,
                        firstValue,
                        secondValue,
                        loadingFlag as MutableState<String?>,
                        flagState as MutableState<Boolean>,
                        profileState as MutableState<Boolean>,
                        null
                    )
                )
                return Unit
            }
            else -> {
                // profileState is set to false first. A null player or episode then makes the !!
                // below throw NullPointerException after that write has already happened.
                profileState.value = false
                val episode = source as XtreamEpisode?
                val player = valueRef2 as ExoPlayer?
                val state = extraRef as MutableState<*>
                val state1 = stateRef as MutableState<*>
                // The argument order differs from the slot order: valueRef supplies the scope,
                // loadingFlag the string set and flagState the nullable pair.
                playEpisodeFromStart(valueRef as CoroutineScope, player!!, loadingFlag as MutableState<Set<String>>, flagState as MutableState<Pair<String, Long>?>, state as MutableState<XtreamEpisode?>, state1 as MutableState<Boolean>, episode!!)
                return Unit
            }
        }
    }
}
