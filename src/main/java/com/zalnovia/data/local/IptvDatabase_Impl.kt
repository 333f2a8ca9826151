package com.zalnovia.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class IptvDatabase_Impl : IptvDatabase() {
  private val _catalogDao: Lazy<CatalogDao> = lazy {
    CatalogDao_Impl(this)
  }

  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  private val _watchStateDao: Lazy<WatchStateDao> = lazy {
    WatchStateDao_Impl(this)
  }

  private val _epgDao: Lazy<EpgDao> = lazy {
    EpgDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(23) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_categories` (`accountKey` TEXT NOT NULL, `listType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `isAdult` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `father` INTEGER NOT NULL, `group` INTEGER, PRIMARY KEY(`accountKey`, `listType`, `categoryId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_items` (`accountKey` TEXT NOT NULL, `listType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameNormalized` TEXT NOT NULL, `channelNumber` INTEGER, `directUrl` TEXT, `containerExtension` TEXT, `imageUrl` TEXT, `rating` REAL, `genre` TEXT, `year` TEXT, `added` TEXT, `lastModified` TEXT, `isAdult` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `epgChannelId` TEXT, `mpdUrl` TEXT, `drmKid` TEXT, `drmKey` TEXT, `propioUrl` TEXT, `requestHeaders` TEXT, PRIMARY KEY(`accountKey`, `listType`, `categoryId`, `streamId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`accountKey` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, `categoryId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `rating` REAL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`accountKey`, `streamId`, `profileId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `watch_state` (`profileId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `parentId` TEXT, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `title` TEXT, `imageUrl` TEXT, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `rating` REAL, PRIMARY KEY(`profileId`, `contentId`, `contentType`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programmes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programmes_epgChannelId_startMs` ON `epg_programmes` (`epgChannelId`, `startMs`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea34990a182ed37890bcb572108f4bb1')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `catalog_categories`")
        db.execSQL("DROP TABLE IF EXISTS `catalog_items`")
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
        db.execSQL("DROP TABLE IF EXISTS `watch_state`")
        db.execSQL("DROP TABLE IF EXISTS `epg_programmes`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drop the FTS content sync triggers before migrating
        val _triggerNames: MutableList<String> = mutableListOf()
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _cursor ->
          while (_cursor.moveToNext()) {
            _triggerNames.add(_cursor.getString(0))
          }
        }
        for (_triggerName: String in _triggerNames) {
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsCatalogCategories: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsCatalogCategories.put("accountKey", TableInfo.Column("accountKey", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("listType", TableInfo.Column("listType", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("categoryName", TableInfo.Column("categoryName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("isAdult", TableInfo.Column("isAdult", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("isVisible", TableInfo.Column("isVisible", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("father", TableInfo.Column("father", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogCategories.put("group", TableInfo.Column("group", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCatalogCategories: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCatalogCategories: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCatalogCategories: TableInfo = TableInfo("catalog_categories",
            _columnsCatalogCategories, _foreignKeysCatalogCategories, _indicesCatalogCategories)
        val _existingCatalogCategories: TableInfo = read(db, "catalog_categories")
        if (!_infoCatalogCategories.equals(_existingCatalogCategories)) {
          return RoomOpenHelper.ValidationResult(false, """
              |catalog_categories(com.zalnovia.data.local.CatalogCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCatalogCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCatalogCategories)
        }
        val _columnsCatalogItems: HashMap<String, TableInfo.Column> = HashMap(23)
        _columnsCatalogItems.put("accountKey", TableInfo.Column("accountKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("listType", TableInfo.Column("listType", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 4, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("nameNormalized", TableInfo.Column("nameNormalized", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("channelNumber", TableInfo.Column("channelNumber", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("directUrl", TableInfo.Column("directUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("containerExtension", TableInfo.Column("containerExtension",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("rating", TableInfo.Column("rating", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("genre", TableInfo.Column("genre", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("year", TableInfo.Column("year", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("added", TableInfo.Column("added", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("lastModified", TableInfo.Column("lastModified", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("isAdult", TableInfo.Column("isAdult", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("isVisible", TableInfo.Column("isVisible", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("epgChannelId", TableInfo.Column("epgChannelId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("mpdUrl", TableInfo.Column("mpdUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("drmKid", TableInfo.Column("drmKid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("drmKey", TableInfo.Column("drmKey", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("propioUrl", TableInfo.Column("propioUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCatalogItems.put("requestHeaders", TableInfo.Column("requestHeaders", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCatalogItems: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCatalogItems: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCatalogItems: TableInfo = TableInfo("catalog_items", _columnsCatalogItems,
            _foreignKeysCatalogItems, _indicesCatalogItems)
        val _existingCatalogItems: TableInfo = read(db, "catalog_items")
        if (!_infoCatalogItems.equals(_existingCatalogItems)) {
          return RoomOpenHelper.ValidationResult(false, """
              |catalog_items(com.zalnovia.data.local.CatalogItemEntity).
              | Expected:
              |""".trimMargin() + _infoCatalogItems + """
              |
              | Found:
              |""".trimMargin() + _existingCatalogItems)
        }
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsFavorites.put("accountKey", TableInfo.Column("accountKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("profileId", TableInfo.Column("profileId", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("contentType", TableInfo.Column("contentType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("rating", TableInfo.Column("rating", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("savedAt", TableInfo.Column("savedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites,
            _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorites(com.zalnovia.data.local.FavoriteEntity).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        val _columnsWatchState: HashMap<String, TableInfo.Column> = HashMap(13)
        _columnsWatchState.put("profileId", TableInfo.Column("profileId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("contentId", TableInfo.Column("contentId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("contentType", TableInfo.Column("contentType", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("parentId", TableInfo.Column("parentId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("seasonNumber", TableInfo.Column("seasonNumber", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("episodeNumber", TableInfo.Column("episodeNumber", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("positionMs", TableInfo.Column("positionMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchState.put("rating", TableInfo.Column("rating", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchState: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWatchState: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWatchState: TableInfo = TableInfo("watch_state", _columnsWatchState,
            _foreignKeysWatchState, _indicesWatchState)
        val _existingWatchState: TableInfo = read(db, "watch_state")
        if (!_infoWatchState.equals(_existingWatchState)) {
          return RoomOpenHelper.ValidationResult(false, """
              |watch_state(com.zalnovia.data.local.WatchStateEntity).
              | Expected:
              |""".trimMargin() + _infoWatchState + """
              |
              | Found:
              |""".trimMargin() + _existingWatchState)
        }
        val _columnsEpgProgrammes: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsEpgProgrammes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgProgrammes.put("epgChannelId", TableInfo.Column("epgChannelId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgProgrammes.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgProgrammes.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgProgrammes.put("startMs", TableInfo.Column("startMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgProgrammes.put("endMs", TableInfo.Column("endMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpgProgrammes: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEpgProgrammes: HashSet<TableInfo.Index> = HashSet(1)
        _indicesEpgProgrammes.add(TableInfo.Index("index_epg_programmes_epgChannelId_startMs",
            false, listOf("epgChannelId", "startMs"), listOf("ASC", "ASC")))
        val _infoEpgProgrammes: TableInfo = TableInfo("epg_programmes", _columnsEpgProgrammes,
            _foreignKeysEpgProgrammes, _indicesEpgProgrammes)
        val _existingEpgProgrammes: TableInfo = read(db, "epg_programmes")
        if (!_infoEpgProgrammes.equals(_existingEpgProgrammes)) {
          return RoomOpenHelper.ValidationResult(false, """
              |epg_programmes(com.zalnovia.data.local.EpgProgrammeEntity).
              | Expected:
              |""".trimMargin() + _infoEpgProgrammes + """
              |
              | Found:
              |""".trimMargin() + _existingEpgProgrammes)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ea34990a182ed37890bcb572108f4bb1", "aed4b39ecc9a6f34bd83dcc06f038fe7")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name("iptv_catalog.db")
        .callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "catalog_categories",
        "catalog_items", "favorites", "watch_state", "epg_programmes")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `catalog_categories`")
      _db.execSQL("DELETE FROM `catalog_items`")
      _db.execSQL("DELETE FROM `favorites`")
      _db.execSQL("DELETE FROM `watch_state`")
      _db.execSQL("DELETE FROM `epg_programmes`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CatalogDao::class.java, CatalogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteDao::class.java, FavoriteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WatchStateDao::class.java, WatchStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpgDao::class.java, EpgDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun catalogDao(): CatalogDao = _catalogDao.value

  public override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  public override fun watchStateDao(): WatchStateDao = _watchStateDao.value

  public override fun epgDao(): EpgDao = _epgDao.value
}
