/*
 * Room data access for the catalog_items and catalog_categories tables, scoped by accountKey and
 * usually by listType. It provides category and item lists, paged lists, filters and text
 * searches, counts, replace-on-conflict inserts, account-key migration and deletes at category,
 * type, account or whole-table scope. In the simple queries, a true showAdult turns off the adult
 * filter, and a false one keeps only rows with isAdult = 0. The joined queries use a LEFT JOIN, so
 * an item whose category row is absent counts as neither adult nor hidden; item and category rows
 * must share accountKey and listType for the category's flags to apply.
 */
package com.zalnovia.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Every method is suspend, so callers must run them from a coroutine.
 */
@Dao
interface CatalogDao {

    /**
     * The isVisible flag is not filtered here, so hidden categories are returned too.
     */
    @Query("SELECT * FROM catalog_categories WHERE accountKey = :ak AND listType = :lt AND (:showAdult OR isAdult = 0) ORDER BY orderIndex ASC")
    suspend fun getCategories(ak: String, lt: String, showAdult: Boolean): List<CatalogCategoryEntity>

    /**
     * No adult or visibility filter is applied; every item of the category comes back, ordered by
     * name ignoring ASCII case.
     */
    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid
        ORDER BY name COLLATE NOCASE ASC
    """)
    suspend fun getItems(ak: String, lt: String, cid: String): List<CatalogItemEntity>

    /**
     * The offset is a row count, not a page number: limit 50 with offset 100 returns rows 101 to
     * 150.
     */
    @Query("""
        SELECT * FROM catalog_items
        WHERE accountKey = :ak AND listType = :lt
            AND (:showAdult OR isAdult = 0)
        ORDER BY name COLLATE NOCASE ASC
        LIMIT :limit OFFSET :offset
    """)
    suspend fun getItemsPaged(
        ak: String,
        lt: String,
        showAdult: Boolean,
        limit: Int,
        offset: Int
    ): List<CatalogItemEntity>

    /**
     * This counts every list type of the account, with no adult or visibility filter.
     */
    @Query("SELECT COUNT(*) FROM catalog_items WHERE accountKey = :ak")
    suspend fun getItemsCount(ak: String): Int

    /** Versão não-paginada para carregar o catálogo completo de um tipo de uma vez. */
    @Query("SELECT * FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND (:showAdult OR isAdult = 0) ORDER BY orderIndex ASC, name COLLATE NOCASE ASC")
    suspend fun getAllItemsByType(ak: String, lt: String, showAdult: Boolean): List<CatalogItemEntity>

    /**
     * Same scope as getItems, so it matches that list's size.
     */
    @Query("SELECT COUNT(*) FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid")
    suspend fun countItems(ak: String, lt: String, cid: String): Int

    /**
     * Adult and hidden categories are included in this count.
     */
    @Query("SELECT COUNT(*) FROM catalog_categories WHERE accountKey = :ak AND listType = :lt")
    suspend fun countCategories(ak: String, lt: String): Int

    /**
     * An empty genre or year turns that filter off. Genre is a substring LIKE match, so '%' or '_'
     * inside it act as wildcards. Year must equal the stored text exactly.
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
     * All list types are searched, in both name and ownerName; an empty query matches every row of
     * the account.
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

    /**
     * One 1-based page of movies, newest streamId first, each streamId once; hidden rows and, unless
     * showAdult, adult rows or rows of adult categories are left out.
     */
    @Query("""
        SELECT ci.* FROM catalog_items ci
        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId
        WHERE ci.accountKey = :ak AND ci.listType = 'movie'
        AND (:showAdult OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))
        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))
        GROUP BY ci.streamId
        ORDER BY ci.streamId DESC
        LIMIT :pageSize OFFSET (:page - 1) * :pageSize
    """)
    /**
     * Offset is (page - 1) * pageSize, so page 3 with pageSize 20 skips 40 rows. When several rows
     * share a streamId, for example across categories, only one of them is returned.
     */
    suspend fun getMoviesPage(ak: String, showAdult: Boolean, pageSize: Int, page: Int): List<CatalogItemEntity>

    /** Same as getMoviesPage for series. */
    @Query("""
        SELECT ci.* FROM catalog_items ci
        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId
        WHERE ci.accountKey = :ak AND ci.listType = 'series'
        AND (:showAdult OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))
        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))
        GROUP BY ci.streamId
        ORDER BY ci.streamId DESC
        LIMIT :pageSize OFFSET (:page - 1) * :pageSize
    """)
    /**
     * The SQL must be kept in step with getMoviesPage; only the listType literal differs.
     */
    suspend fun getSeriesPage(ak: String, showAdult: Boolean, pageSize: Int, page: Int): List<CatalogItemEntity>

    /**
     * Movies and series whose normalized name or display name contains the word, or whose streamId
     * contains it. A 1-based page holds pageSize * 2 rows, since the caller filters further words
     * locally.
     */
    @Query("""
        SELECT ci.* FROM catalog_items ci
        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId
        WHERE ci.accountKey = :ak
        AND ci.listType IN ('movie', 'series')
        AND (ci.nameNormalized LIKE '%' || :word || '%' OR ci.name LIKE '%' || :word || '%' OR CAST(ci.streamId AS TEXT) LIKE '%' || :word || '%')
        AND (:showAdult OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))
        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))
        GROUP BY ci.listType, ci.streamId
        ORDER BY ci.name ASC
        LIMIT :pageSize * 2 OFFSET (:page - 1) * :pageSize * 2
    """)
    /**
     * Page 2 with pageSize 20 gives LIMIT 40 OFFSET 40. A movie and a series with the same
     * streamId are both kept, because the grouping includes listType. The name order uses SQLite's
     * default binary collation, so uppercase names sort before lowercase ones.
     */
    suspend fun searchHybrid(ak: String, word: String, showAdult: Boolean, pageSize: Int, page: Int): List<CatalogItemEntity>

    /**
     * Like filterItems, with a 1-based page and the list type last; an empty genre, year or
     * listType turns that filter off, and hideAdult drops adult rows and adult categories.
     */
    @Query("""
        SELECT ci.* FROM catalog_items ci
        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId
        WHERE ci.accountKey = :ak
        AND (:listType = '' OR ci.listType = :listType)
        AND (:genre = '' OR ci.genre LIKE '%' || :genre || '%')
        AND (:year = '' OR ci.year = :year)
        AND (NOT :hideAdult OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))
        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))
        GROUP BY ci.listType, ci.streamId
        ORDER BY CAST(ci.added AS INTEGER) DESC
        LIMIT :pageSize OFFSET (:page - 1) * :pageSize
    """)
    /**
     * hideAdult has the opposite sense from showAdult in the other queries. Text in added that
     * does not start with digits casts to 0, so those rows sort last.
     */
    suspend fun filterCatalog(ak: String, genre: String, year: String, hideAdult: Boolean, pageSize: Int, page: Int, listType: String): List<CatalogItemEntity>

    /** Movie rows of the account, in one category or, with a null categoryId, in all. */
    @Query("SELECT COUNT(*) FROM catalog_items WHERE accountKey = :ak AND listType = 'movie' AND (:categoryId IS NULL OR categoryId = :categoryId)")
    suspend fun getMovieCount(ak: String, categoryId: String?): Int

    /**
     * Scoped to one account and list type, unlike getItemByStreamId.
     */
    @Query("SELECT * FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND streamId = :sid LIMIT 1")
    suspend fun getItemById(ak: String, lt: String, sid: Int): CatalogItemEntity?

    /** Lookup global de um item por streamId (qualquer conta). */
    @Query("SELECT * FROM catalog_items WHERE streamId = :streamId LIMIT 1")
    suspend fun getItemByStreamId(streamId: Int): CatalogItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(rows: List<CatalogItemEntity>)

    /**
     * A row with the same (accountKey, listType, categoryId) is replaced whole, so fields such as
     * isVisible, orderIndex and group take the new entity's values, including its defaults.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(rows: List<CatalogCategoryEntity>)

    /**
     * Run this together with migrateCategories, or the joined queries lose the category's adult
     * and visibility flags.
     */
    @Query("UPDATE catalog_items SET accountKey = :newKey WHERE accountKey = :oldKey")
    suspend fun migrateItems(oldKey: String, newKey: String)

    /**
     * If newKey already has a category with the same listType and categoryId, the primary key
     * conflict aborts this update.
     */
    @Query("UPDATE catalog_categories SET accountKey = :newKey WHERE accountKey = :oldKey")
    suspend fun migrateCategories(oldKey: String, newKey: String)

    /**
     * The category row itself is kept; only its items are removed.
     */
    @Query("DELETE FROM catalog_items WHERE accountKey = :ak AND listType = :lt AND categoryId = :cid")
    suspend fun deleteItemsForCategory(ak: String, lt: String, cid: String)

    /**
     * This removes items only; call deleteCategories as well to clear a list type fully.
     */
    @Query("DELETE FROM catalog_items WHERE accountKey = :ak AND listType = :lt")
    suspend fun deleteItems(ak: String, lt: String)

    @Query("DELETE FROM catalog_categories WHERE accountKey = :ak AND listType = :lt")
    suspend fun deleteCategories(ak: String, lt: String)

    /**
     * Pair this with deleteCategoriesForAccount to remove all of an account's data.
     */
    @Query("DELETE FROM catalog_items WHERE accountKey = :ak")
    suspend fun deleteItemsForAccount(ak: String)

    @Query("DELETE FROM catalog_categories WHERE accountKey = :ak")
    suspend fun deleteCategoriesForAccount(ak: String)

    /**
     * This deletes items for every account; categories stay until deleteAllCategories runs.
     */
    @Query("DELETE FROM catalog_items")
    suspend fun deleteAllItems()

    @Query("DELETE FROM catalog_categories")
    suspend fun deleteAllCategories()
}
