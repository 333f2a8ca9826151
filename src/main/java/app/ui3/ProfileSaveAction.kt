/*
 * Runs one of four click behaviours, chosen by a type code that each public constructor fixes.
 * Types 0 and 1 save a profile: locally through the callback when flag is true, otherwise through
 * ApiClient create or update calls. Type 2 selects a category and swaps the visible item list. Any
 * other type normalizes a name and launches FavoriteToggleCoroutine. The same MutableState fields
 * carry different meanings per type, so each branch casts them back to what its constructor
 * supplied, and a state holding another type throws ClassCastException.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.callbacks.RequestCallback
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.CreateProfileRequest
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.UpdateProfileRequest
import com.zalnovia.data.local.normalizeName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handlers for saving a profile, selecting a category and acting on a catalog item,
 * selected by [type].
 */
@Suppress("UNCHECKED_CAST")
class ProfileSaveAction private constructor(
    private val type: Int,
    private val item: Any?,
    private val data: Any?,
    private val flag: Boolean,
    private val token: Any?,
    private val loading: MutableState<Any?>,
    private val query: MutableState<Any?>,
    private val enabledState: MutableState<Any?>,
    private val nameState: MutableState<Any?>,
    private val contextState: Any?
) : () -> Unit {

    /**
     * Type 0: token is the bearer token, nameState holds the name, contextState holds the avatar
     * string, enabledState the kids flag and query the raw PIN text.
     */
    constructor(flag: Boolean, item: ProfileSaveCallback, data: ProfileDto?, token: String, loading: MutableState<Any?>, query: MutableState<Any?>, enabledState: MutableState<Any?>, nameState: MutableState<Any?>, contextState: MutableState<Any?>) :
        this(0, item, data, flag, token, loading, query, enabledState, nameState, contextState)

    /**
     * Type 1 takes the same arguments in another order; it differs from type 0 by building the
     * request before branching and by passing 16 and 4 as callback codes instead of 14 and 3.
     */
    constructor(data: ProfileDto?, flag: Boolean, item: ProfileSaveCallback, token: String, loading: MutableState<Any?>, query: MutableState<Any?>, enabledState: MutableState<Any?>, nameState: MutableState<Any?>, contextState: MutableState<Any?>) :
        this(1, item, data, flag, token, loading, query, enabledState, nameState, contextState)

    /**
     * Type 2: data is the parent index, enabledState the expanded index, nameState the selected
     * category id, contextState a map from category id to items, and token receives the visible
     * list.
     */
    constructor(item: CategoryDto, data: Int?, flag: Boolean, loading: MutableState<Any?>, query: MutableState<Any?>, enabledState: MutableState<Any?>, nameState: MutableState<Any?>, contextState: MutableState<Any?>, token: MutableState<Any?>) :
        this(2, item, data, flag, token, loading, query, enabledState, nameState, contextState)

    /**
     * Type 3: data is the scope to launch in, loading holds the raw name text, query the set of
     * selected stream ids and contextState an Android Context.
     */
    constructor(item: CatalogItem, data: CoroutineScope, loading: MutableState<Any?>, query: MutableState<Any?>, contextState: Context, flag: Boolean, token: String, enabledState: MutableState<Any?>, nameState: MutableState<Any?>) :
        this(3, item, data, flag, token, loading, query, enabledState, nameState, contextState)

    /**
     * Dispatches on the private type code; every branch reads state values at click time, not at
     * construction.
     */
    override fun invoke() {
        when (type) {
            0 -> {
                // Loading is raised before either the local or the network path runs.
                loading.value = true
                val trimmed = (query.value as String).trim()
                // Both PIN fields get null when the profile is a kids profile or the trimmed text
                // is empty; for example " 1234 " with kids off yields "1234", and with kids on
                // yields null.
                val nullableStr = if (enabledState.value as Boolean || trimmed.length == 0) null else trimmed
                val callback = item as ProfileSaveCallback
                val profile = data as ProfileDto?
                val contextValues = contextState as MutableState<Any?>
                if (flag) {
                    // An existing profile is copied with the edited fields; without one a new
                    // ProfileDto is built whose id is "local_" followed by the current epoch
                    // milliseconds.
                    val newProfile = profile?.copy(
                        name = nameState.value as String,
                        avatar = contextValues.value as String,
                        pin = nullableStr,
                        adultPin = nullableStr,
                        isKids = enabledState.value as Boolean
                    ) ?: ProfileDto(
                        "local_" + System.currentTimeMillis(),
                        "",
                        nameState.value as String,
                        contextValues.value as String,
                        nullableStr,
                        nullableStr,
                        false,
                        enabledState.value as Boolean
                    )
                    // The local path hands the profile straight to the callback and makes no
                    // request.
                    callback.invoke(newProfile)
                } else {
                    // Token must be a String here; it is sent as a "Bearer " authorization value.
                    val tokenValue = token as String
                    if (profile == null) {
                        val service = ApiClient.service
                        val nameValue = nameState.value as String
                        val contextValue = contextValues.value as String
                        val isDefault = enabledState.value as Boolean
                        val request = CreateProfileRequest(
                            nameValue,
                            contextValue,
                            nullableStr,
                            nullableStr,
                            isKids = isDefault
                        )
                        // No profile means creating one; completion goes to RequestCallback with
                        // code 14, the save callback and the loading state.
                        service.createProfile("Bearer " + tokenValue, request)
                            .enqueue(RequestCallback(14, callback, loading))
                    } else {
                        val service = ApiClient.service
                        val id = profile.id
                        val nameValue = nameState.value as String
                        val contextValue = contextValues.value as String
                        val isDefault = enabledState.value as Boolean
                        val request = UpdateProfileRequest(
                            nameValue,
                            contextValue,
                            nullableStr,
                            nullableStr,
                            isKids = isDefault
                        )
                        // Updates address the server profile by its id.
                        val call = service.updateProfile("Bearer " + tokenValue, id, request)
                        // ProfilePatchCallback gets the original profile and the live states. Its trailing 3 differs
                        // from the 4 that type 1 passes.
                        call.enqueue(ProfilePatchCallback(callback, profile, nullableStr, nameState, contextValues, enabledState, loading, 3))
                    }
                }
            }
            1 -> {
                loading.value = true
                val trimmed = (query.value as String).trim()
                val nullableStr = if (enabledState.value as Boolean || trimmed.length == 0) null else trimmed
                val contextValues = contextState as MutableState<Any?>
                val profile = data as ProfileDto?
                val request: Any = if (profile == null) {
                    CreateProfileRequest(
                        nameState.value as String,
                        contextValues.value as String,
                        nullableStr,
                        nullableStr,
                        isKids = enabledState.value as Boolean
                    )
                } else {
                    UpdateProfileRequest(
                        nameState.value as String,
                        contextValues.value as String,
                        nullableStr,
                        nullableStr,
                        isKids = enabledState.value as Boolean
                    )
                }
                val callback = item as ProfileSaveCallback
                if (flag) {
                    val newProfile = profile?.copy(
                        name = nameState.value as String,
                        avatar = contextValues.value as String,
                        pin = nullableStr,
                        adultPin = nullableStr,
                        isKids = enabledState.value as Boolean
                    ) ?: ProfileDto(
                        "local_" + System.currentTimeMillis(),
                        "",
                        nameState.value as String,
                        contextValues.value as String,
                        nullableStr,
                        nullableStr,
                        false,
                        enabledState.value as Boolean
                    )
                    callback.invoke(newProfile)
                } else {
                    val tokenValue = token as String
                    if (profile == null) {
                        // request was built as a CreateProfileRequest because profile is null on
                        // this path.
                        ApiClient.service
                            .createProfile("Bearer " + tokenValue, request as CreateProfileRequest)
                            .enqueue(RequestCallback(16, callback, loading))
                    } else {
                        val call = ApiClient.service
                            .updateProfile("Bearer " + tokenValue, profile.id, request as UpdateProfileRequest)
                        call.enqueue(ProfilePatchCallback(callback, profile, nullableStr, nameState, contextValues, enabledState, loading, 4))
                    }
                }
            }
            2 -> {
                // Category selection clears loading and the search text before anything else.
                loading.value = false
                query.value = ""
                val category = item as CategoryDto
                // A null father value is treated as not a parent.
                if (category.father ?: false) {
                    val parentIndex = data as Int?
                    if (parentIndex != null && flag) {
                        // Selecting the already expanded parent collapses it again
                        enabledState.value = if (enabledState.value as Int? != parentIndex) parentIndex else null
                    }
                }
                // Reselecting the current category id leaves the list untouched; only a change of
                // id swaps it.
                if (nameState.value as String? != category.id) {
                    nameState.value = category.id
                    // A category id missing from the map yields an empty list rather than null.
                    val items = ((contextState as MutableState<Any?>).value as Map<String?, List<Any?>>)[category.id]
                    (token as MutableState<Any?>).value = items ?: emptyList<Any?>()
                }
            }
            else -> {
                // normalizeName runs on the text held in loading; a blank result skips the whole
                // action.
                val name = normalizeName(loading.value as String)
                if (!name.isBlank()) {
                    // Profile id and token come from KvStore, with "" as the default and a null
                    // result also mapped to "".
                    val profileId = KvStore.getString("profile_id", "") ?: ""
                    val authToken = KvStore.getString("token", "") ?: ""
                    val selected = query.value as Set<*>
                    val catalogItem = item as CatalogItem
                    // Whether the item's streamId is already in the selected set tells the
                    // coroutine the item's current state.
                    val contains = selected.contains(catalogItem.streamId)
                    (data as CoroutineScope).launch(
                        block = { FavoriteToggleCoroutine(
                            contextState as Context,
                            contains,
                            catalogItem,
                            authToken,
                            flag,
                            profileId,
                            name,
                            token as String,
                            query as MutableState<Set<Int>>,
                            enabledState as MutableState<String>,
                            nameState as MutableState<String?>
                        ) }
                    )
                }
            }
        }
    }
}
