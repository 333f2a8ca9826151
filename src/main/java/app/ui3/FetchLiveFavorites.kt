/*
 * Reads the profile's "live" favorites from the local database.
 */
package app.ui3

import android.content.Context
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase

suspend fun FetchLiveFavorites(context: Context, profile: Pair<ProfileDto?, String?>, profileId: String): List<FavoriteEntity> {
    // Only the pair's second value is used, to derive the account key.
    return IptvDatabase.get(context).favoriteDao().getFavorites(accountCodeFor(profile.second), profileId, "live")
}
