package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.toCatalogItem
import com.zalnovia.data.local.toDto

/**
 * Loads the first 30 movies and series, the live categories and the live items of each
 * category from the catalog database into the view model's state flows.
 */
internal class CatalogLoader2(
    private val repository: ProfileHomeViewModel,
    private val profileId: String,
    private val isKidsProfile: Boolean
) {
    /**
     * Queries run one after another; an exception stops the load and leaves the later flows at
     * their previous values.
     */
    suspend fun load() {
        val db = repository.database

        // ── 1. Movies ────────────────────────────────────────────────────────────
        db.catalogDao()
            .getItemsPaged(profileId, "movie", isKidsProfile, 30, 0)
            .map { entity -> entity.toCatalogItem() }
            .let { repository.itemsState.value = it }

        // ── 2. Series ────────────────────────────────────────────────────────────
        db.catalogDao()
            .getItemsPaged(profileId, "series", isKidsProfile, 30, 0)
            .map { entity -> entity.toCatalogItem() }
            .let { repository.featuredState.value = it }

        // ── 3. Live categories and the items of each one ─────────────────────────
        val categories = db.catalogDao().getCategories(profileId, "live", isKidsProfile)
        repository.genresState.value = categories.map { it.toDto() }

        // LinkedHashMap keeps rows in the order getCategories returned them; a repeated category
        // id replaces its earlier row.
        val rows = LinkedHashMap<String, List<CatalogItem>>()
        for (category in categories) {
            rows[category.categoryId] =
                db.catalogDao()
                    .getItems(profileId, "live", category.categoryId)
                    .map { it.toCatalogItem() }
        }
        // Live rows are published in one assignment, only after every category has been queried.
        repository.errorState.value = rows
    }
}
