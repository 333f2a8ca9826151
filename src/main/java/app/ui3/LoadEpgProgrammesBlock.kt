/*
 * Looks up a catalog channel's EPG programmes that start from today's midnight. Today is taken in
 * the time zone stored under selected_timezone, or in the device's zone when no zone is stored.
 */
package app.ui3

import android.content.Context
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.data.local.IptvDatabase
import java.util.Calendar
import java.util.TimeZone

class LoadEpgProgrammesBlock(private val context: Context, private val item: CatalogItem) {
    public suspend operator fun invoke(): List<EpgProgrammeEntity> {
        // A channel without an EPG id has no programmes.
        val epgChannelId = this.item.epgChannelId ?: return emptyList()
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(KvStore.store.decodeString("selected_timezone", TimeZone.getDefault().getID()) ?: TimeZone.getDefault().getID()))
        // Fields 11 to 14 are hour of day, minute, second and millisecond, so setting them to zero
        // moves the calendar to the start of the current day in that zone.
        calendar.set(11, 0)
        calendar.set(12, 0)
        calendar.set(13, 0)
        calendar.set(14, 0)
        return IptvDatabase.get(this.context).epgDao().getProgrammesFrom(epgChannelId, calendar.getTimeInMillis())
    }
}
