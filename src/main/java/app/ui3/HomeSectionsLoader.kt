/*
 * Builds home rows from section DTOs and appends them to result as (id, title, items) triples.
 * Each section item is resolved through stream_id, else series_id, parsed to an Int and looked up
 * with catalogDao().getItemByStreamId. The entity becomes a CatalogItem carrying the section
 * item's backdrop, paired with its list type. Sections in which no item resolves are skipped, so
 * result can hold fewer sections than the input.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.HomeSectionDto
import com.zalnovia.data.local.toCatalogItem

suspend fun homeSectionsLoader(
    sections: List<HomeSectionDto>,
    repository: ProfileHomeViewModel,
    result: ArrayList<Triple<String, String, List<Pair<CatalogItem, String>>>>,
) {
    for (sec in sections) {
        val itemsList = ArrayList<Pair<CatalogItem, String>>()
        val secItems = sec.items
        for (item in secItems) {
            var sid: String? = item.stream_id
            if (sid == null) {
                sid = item.series_id
            }
            if (sid != null) {
                // Non-numeric ids are dropped silently, as are ids with no stored entity.
                val asInt = sid.toIntOrNull()
                if (asInt != null) {
                    val dao = repository.database.catalogDao()
                    val entity = dao.getItemByStreamId(asInt)
                    if (entity != null) {
                        val catalogItem = entity.toCatalogItem()
                        // The backdrop always comes from the section item, replacing whatever the
                        // stored entity had.
                        val patched = catalogItem.copy(backdropUrl = item.backdrop)
                        val entry = Pair(patched, entity.listType)
                        itemsList.add(entry)
                    }
                }
            }
        }
        if (itemsList.isNotEmpty()) {
            // Drop duplicates by list type and stream id, keeping the first occurrence.
            val seen = HashSet<String>()
            val unique = ArrayList<Pair<CatalogItem, String>>()
            for (entry in itemsList) {
                // For example, list type "a" and streamId 42 give "a_42"; the same stream id under
                // two list types keeps both entries.
                val key = "${entry.second}_${entry.first.streamId}"
                if (seen.add(key)) {
                    unique.add(entry)
                }
            }
            val section = Triple(sec.id, sec.title, unique)
            result.add(section)
        }
    }
}
