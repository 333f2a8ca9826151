package com.zalnovia.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CatalogDao {

    /**
     * When showAdult is true the OR short-circuits and every row passes; when false only rows with
     * isAdult = 0 remain.
     */
    @Query("SELECT * FROM catalog_categories WHERE accountKey = :ak AND listType = :lt AND (:showAdult OR isAdult = 0) ORDER BY orderIndex ASC")
    suspend fun getCategories(ak: String, lt: String, showAdult: Boolean): List<CatalogCategoryEntity>

    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid
        ORDER BY name COLLATE NOCASE ASC
    """)
    suspend fun getItems(ak: String, lt: String, cid: String): List<CatalogItemEntity>

    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak AND listType = :lt
            AND (:showAdult OR isAdult = 0)
        ORDER BY name COLLATE NOCASE ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Offset paging: with limit 50, the third page uses offset 100.
     */
    suspend fun getItemsPaged(
        ak: String,
        lt: String,
        showAdult: Boolean,
        limit: Int,
        offset: Int
    ): List<CatalogItemEntity>

    /**
     * Counts items of every listType for the account.
     */
    @Query("SELECT COUNT(*) FROM catalog_items WHERE accountKey = :ak")
    suspend fun getItemsCount(ak: String): Int

    /** Versão não-paginada para carregar o catálogo completo de um tipo de uma vez. */
    @Query("SELECT * FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND (:showAdult OR isAdult = 0) ORDER BY orderIndex ASC, name COLLATE NOCASE ASC")
    suspend fun getAllItemsByType(ak: String, lt: String, showAdult: Boolean): List<CatalogItemEntity>

    @Query("SELECT COUNT(*) FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid")
    suspend fun countItems(ak: String, lt: String, cid: String): Int

    @Query("SELECT COUNT(*) FROM catalog_categories WHERE accountKey = :ak AND listType = :lt")
    suspend fun countCategories(ak: String, lt: String): Int

    /**
     * An empty genre or year turns that filter off. Genre is a substring match, so "Drama" also
     * matches "Drama, Crime", and any % or _ the caller passes acts as a LIKE wildcard.
     */
    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak AND listType = :listType
            AND (:genre = '' OR genre LIKE '%' || :genre || '%')
            AND (:year = '' OR year = :year)
            AND (:showAdult OR isAdult = 0)
        ORDER BY name COLLATE NOCASE ASC
        LIMIT :limit OFFSET :offset
    """)
    suspend fun filterItems(ak: String, listType: String, genre: String, year: String, showAdult: Boolean, limit: Int, offset: Int): List<CatalogItemEntity>

    /**
     * Searches every listType of the account, case-insensitively, matching either name or
     * ownerName.
     */
    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak
            AND (name LIKE '%' || :query || '%' COLLATE NOCASE
                OR ownerName LIKE '%' || :query || '%' COLLATE NOCASE)
            AND (:showAdult OR isAdult = 0)
        ORDER BY name COLLATE NOCASE ASC
        LIMIT :limit OFFSET :offset
    """)
    suspend fun searchItems(ak: String, query: String, showAdult: Boolean, limit: Int, offset: Int): List<CatalogItemEntity>

    @Query("SELECT * FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND streamId = :sid LIMIT 1")
    suspend fun getItemById(ak: String, lt: String, sid: Int): CatalogItemEntity?

    /** Lookup global de um item por streamId (qualquer conta). */
    @Query("SELECT * FROM catalog_items WHERE streamId = :streamId LIMIT 1")
    suspend fun getItemByStreamId(streamId: Int): CatalogItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(rows: List<CatalogItemEntity>)

    /**
     * REPLACE swaps the whole row on the same accountKey, listType and categoryId, so isVisible,
     * orderIndex and group take whatever the new row carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(rows: List<CatalogCategoryEntity>)

    /**
     * Run this together with migrateCategories so items and categories stay under the same key.
     */
    @Query("UPDATE catalog_items SET accountKey = :newKey WHERE accountKey = :oldKey")
    suspend fun migrateItems(oldKey: String, newKey: String)

    @Query("UPDATE catalog_categories SET accountKey = :newKey WHERE accountKey = :oldKey")
    suspend fun migrateCategories(oldKey: String, newKey: String)

    /**
     * Removes only the items; the category row stays.
     */
    @Query("DELETE FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid")
    suspend fun deleteItemsForCategory(ak: String, lt: String, cid: String)

    @Query("DELETE FROM catalog_items WHERE accountKey = :ak AND listType = :lt")
    suspend fun deleteItems(ak: String, lt: String)

    @Query("DELETE FROM catalog_categories WHERE accountKey = :ak AND listType = :lt")
    suspend fun deleteCategories(ak: String, lt: String)

    @Query("DELETE FROM catalog_items WHERE accountKey = :ak")
    suspend fun deleteItemsForAccount(ak: String)

    @Query("DELETE FROM catalog_categories WHERE accountKey = :ak")
    suspend fun deleteCategoriesForAccount(ak: String)

    /**
     * Clears every account, not just one.
     */
    @Query("DELETE FROM catalog_items")
    suspend fun deleteAllItems()

    @Query("DELETE FROM catalog_categories")
    suspend fun deleteAllCategories()
}
