/*
 * Stores and reads catalog categories and catalog items in two SQLite tables through Room, scoped
 * by an account key and a list type. Writes go through two insertion adapters and a set of
 * reusable delete and update statements, and each write runs in its own transaction on a
 * coroutine. Reads take a pooled query, bind its arguments in placeholder order and map each
 * cursor row back into an entity. Most item listings left-join each item to its category, so a
 * hidden or adult category also hides its items, and they collapse rows by stream id.
 * getMoviesPage and getSeriesPage share one SQL text, and they, searchHybrid and filterCatalog map
 * rows through one shared helper.
 */
package com.zalnovia.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements CatalogDao over one RoomDatabase. Every public method returns Object because it is
 * the Java form of a Kotlin suspend function: the value is either the result or the coroutine
 * suspension marker, and the real result is delivered through the Continuation passed as
 * $completion.
 */
public final class CatalogDao_Impl implements CatalogDao {
  /**
   * The one database handle that every adapter, shared statement and query in this class is built
   * from and run against. Transactions are begun and ended on it directly by each write method.
   */
  private final RoomDatabase __db;

  /**
   * Builds and runs the INSERT OR REPLACE statement for category rows. insertCategories uses it
   * inside an explicit transaction so that a whole list is written as one unit.
   */
  private final EntityInsertionAdapter<CatalogCategoryEntity> __insertionAdapterOfCatalogCategoryEntity;

  /**
   * Same role as the category adapter, for item rows with their 23 columns. insertItems drives it,
   * also inside an explicit transaction.
   */
  private final EntityInsertionAdapter<CatalogItemEntity> __insertionAdapterOfCatalogItemEntity;

  /**
   * Compiled once and reused: removes every category of one account and one list type. The caller
   * binds account then list type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  /**
   * Reused statement that removes every category of one account, whatever its list type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoriesForAccount;

  /**
   * Reused statement that removes every item of one account and one list type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItems;

  /**
   * Reused statement that removes every item of one account, across all list types.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemsForAccount;

  /**
   * Reused statement that removes the items of one account, list type and exact category id. It
   * compares categoryId with =, so a row whose categoryId holds several comma-joined ids is not
   * removed by this statement, unlike the LIKE matching that getItems and countItems use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemsForCategory;

  /**
   * Reused statement that empties the categories table for all accounts.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  /**
   * Reused statement that empties the items table for all accounts.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

  /**
   * Reused statement that moves items from one account key to another in place, keeping every
   * other column.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrateItems;

  /**
   * Reused statement that moves categories from one account key to another in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrateCategories;

  /**
   * Builds every adapter and shared statement up front from the given database. Each one only
   * holds its SQL text here; the statement is compiled from createQuery when it is first acquired,
   * so constructing this object runs no SQL.
   */
  public CatalogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Maps a CatalogCategoryEntity to the nine placeholders of the category insert. The order of
    // the bind calls below must match the column list in createQuery one to one; swapping two
    // entries would silently write a value into the wrong column.
    this.__insertionAdapterOfCatalogCategoryEntity = new EntityInsertionAdapter<CatalogCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a uniqueness
        // constraint of catalog_categories and then insert the new one, so re-inserting a category
        // with the same key overwrites it instead of failing. group is quoted with backticks
        // because GROUP is an SQL keyword.
        return "INSERT OR REPLACE INTO `catalog_categories` (`accountKey`,`listType`,`categoryId`,`categoryName`,`isAdult`,`isVisible`,`orderIndex`,`father`,`group`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CatalogCategoryEntity entity) {
        // The four text keys are bound with bindString without a null check. The entity getters
        // are therefore expected to return non-null values, and a null here would make the bind
        // call throw.
        statement.bindString(1, entity.getAccountKey());
        statement.bindString(2, entity.getListType());
        statement.bindString(3, entity.getCategoryId());
        statement.bindString(4, entity.getCategoryName());
        // SQLite has no boolean type, so booleans are stored as 1 for true and 0 for false. The
        // readers turn any nonzero value back into true.
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isVisible() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // orderIndex is the primary sort key when getCategories lists categories.
        statement.bindLong(7, entity.getOrderIndex());
        // father is stored the same way as the other flags, 1 or 0. Nothing in this class filters
        // or sorts on it.
        final int _tmp_2 = entity.getFather() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // group is a nullable Integer. A null entity value becomes SQL NULL rather than 0, and
        // getCategories reads it back as null, so absent and zero stay distinct.
        if (entity.getGroup() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getGroup());
        }
      }
    };
    // Maps a CatalogItemEntity to the 23 placeholders of the item insert. Positions 1 to 23 follow
    // the column list in createQuery; every reader below builds the entity from columns in the
    // same order, so a new column has to be added at the same position in all of them.
    this.__insertionAdapterOfCatalogItemEntity = new EntityInsertionAdapter<CatalogItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Replaces any row that conflicts on a uniqueness constraint of catalog_items, so a
        // refresh can insert the full list again without deleting first. Which columns form that
        // constraint is set by the table definition, not here.
        return "INSERT OR REPLACE INTO `catalog_items` (`accountKey`,`listType`,`categoryId`,`streamId`,`name`,`nameNormalized`,`channelNumber`,`directUrl`,`containerExtension`,`imageUrl`,`rating`,`genre`,`year`,`added`,`lastModified`,`isAdult`,`isVisible`,`epgChannelId`,`mpdUrl`,`drmKid`,`drmKey`,`propioUrl`,`requestHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CatalogItemEntity entity) {
        // accountKey, listType, categoryId, name and nameNormalized are bound without null checks
        // and must be non-null; categoryId may carry several ids joined by commas, which getItems
        // and countItems take apart with LIKE.
        statement.bindString(1, entity.getAccountKey());
        statement.bindString(2, entity.getListType());
        statement.bindString(3, entity.getCategoryId());
        // streamId is an int widened to long for bindLong. Several queries group and sort by it,
        // and searchItems and searchHybrid also match its text form.
        statement.bindLong(4, entity.getStreamId());
        statement.bindString(5, entity.getName());
        statement.bindString(6, entity.getNameNormalized());
        // channelNumber is optional. NULL keeps an item without a number distinct from channel 0,
        // and in the ascending sorts of getItems and getAllItemsByType SQLite puts NULL values
        // first.
        if (entity.getChannelNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getChannelNumber());
        }
        // From here each optional text column follows one pattern: null becomes SQL NULL, and any
        // other value is stored as given. The readers use isNull to turn NULL back into null.
        if (entity.getDirectUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDirectUrl());
        }
        if (entity.getContainerExtension() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getContainerExtension());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageUrl());
        }
        // rating is an optional Double stored as REAL; null is kept as SQL NULL so that a missing
        // rating does not read back as 0.0.
        if (entity.getRating() == null) {
          statement.bindNull(11);
        } else {
          // value comes first, index second
          statement.bindDouble(11, entity.getRating());
        }
        if (entity.getGenre() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGenre());
        }
        if (entity.getYear() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getYear());
        }
        // added is kept as text. filterItems and filterCatalog cast it to INTEGER when sorting, so
        // the numeric order only holds if this text is a number.
        if (entity.getAdded() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAdded());
        }
        if (entity.getLastModified() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLastModified());
        }
        // The item's own adult and visibility flags, stored as 1 or 0. The filtered readers
        // combine them with the same flags of the item's category.
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.bindLong(16, _tmp);
        final int _tmp_1 = entity.isVisible() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        // epgChannelId and the following stream and header fields are optional text columns bound
        // with the same null pattern.
        if (entity.getEpgChannelId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getEpgChannelId());
        }
        if (entity.getMpdUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMpdUrl());
        }
        // drmKid and drmKey are stored as the text they arrive as; no conversion happens on the
        // way in or out.
        if (entity.getDrmKid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDrmKid());
        }
        if (entity.getDrmKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDrmKey());
        }
        if (entity.getPropioUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPropioUrl());
        }
        // requestHeaders fills placeholder 23, the last one. If the column count in createQuery
        // changes, this index and the reader order must change with it.
        if (entity.getRequestHeaders() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getRequestHeaders());
        }
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement and reuses it between calls that
    // acquire and release it. Each method below binds its arguments after acquire and releases in
    // a finally block.
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the account key and 2 is the list type, matching the binds in
        // deleteCategories.
        final String _query = "DELETE FROM catalog_categories WHERE accountKey = ? AND listType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoriesForAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, the account key, so categories of every list type for that account are
        // removed.
        final String _query = "DELETE FROM catalog_categories WHERE accountKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the category delete but on catalog_items; deleteItems binds account then
        // list type.
        final String _query = "DELETE FROM catalog_items WHERE accountKey = ? AND listType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemsForAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all items of one account regardless of list type or category.
        final String _query = "DELETE FROM catalog_items WHERE accountKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemsForCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders bound in the order account, list type, category id by
        // deleteItemsForCategory.
        final String _query = "DELETE FROM catalog_items WHERE accountKey = ? AND listType = ? AND categoryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholders, so nothing is bound before it runs.
        final String _query = "DELETE FROM catalog_categories";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every item of every account is removed.
        final String _query = "DELETE FROM catalog_items";
        return _query;
      }
    };
    this.__preparedStmtOfMigrateItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new key fills the SET placeholder and the old key the WHERE placeholder, so the
        // binds in migrateItems are reversed relative to its parameter order.
        final String _query = "UPDATE catalog_items SET accountKey = ? WHERE accountKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMigrateCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same reversed placeholder order as the item migration: new key first, old key second.
        final String _query = "UPDATE catalog_categories SET accountKey = ? WHERE accountKey = ?";
        return _query;
      }
    };
  }

  /**
   * Writes a list of categories in one transaction, so either every row is stored or, if any
   * insert throws, none of them are. An empty list opens and commits a transaction that writes
   * nothing.
   */
  @Override
  public Object insertCategories(final List<CatalogCategoryEntity> rows,
      final Continuation<? super Unit> $completion) {
    // The true flag tells Room the callable runs inside a transaction, so it is dispatched to the
    // database's transaction executor rather than run on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction wraps all rows of the list; without it each row would be
        // committed on its own and a failure midway would leave a partial list behind.
        __db.beginTransaction();
        try {
          // The adapter runs its INSERT OR REPLACE once for each row of the list, binding each row
          // through bind.
          __insertionAdapterOfCatalogCategoryEntity.insert(rows);
          // Marking success must come before endTransaction; if insert throws, this line is
          // skipped and endTransaction rolls every row back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the success and the exception path, so the transaction is always closed
          // and the exception still reaches the caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes a list of items in one transaction with the same all-or-nothing rule as
   * insertCategories.
   */
  @Override
  public Object insertItems(final List<CatalogItemEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each row goes through the item adapter's bind, so a null in a required text field
          // throws and rolls back the whole list.
          __insertionAdapterOfCatalogItemEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the categories of one account and list type inside a transaction. Items of those
   * categories are not touched; deleteItems removes them separately.
   */
  @Override
  public Object deleteCategories(final String accountKey, final String listType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; acquire
        // returns a compiled statement that this call uses until it is released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, listType);
        // The outer try exists only so that release runs even when beginTransaction or the delete
        // throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which is discarded here;
            // removing zero rows is not treated as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement for reuse. Leaving it unreleased would keep it from being handed
          // back to later callers.
          __preparedStmtOfDeleteCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes every category of one account across all list types, one bound argument, same acquire,
   * transaction and release order as deleteCategories.
   */
  @Override
  public Object deleteCategoriesForAccount(final String accountKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoriesForAccount.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCategoriesForAccount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the items of one account and list type, binding account then list type into the reused
   * statement.
   */
  @Override
  public Object deleteItems(final String accountKey, final String listType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItems.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, listType);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteItems.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes every item of one account across list types and categories.
   */
  @Override
  public Object deleteItemsForAccount(final String accountKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsForAccount.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteItemsForAccount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes only the items whose categoryId equals the given id exactly. For a stored categoryId
   * of 3,7 a call with 7 removes nothing, even though getItems for 7 would return that row.
   */
  @Override
  public Object deleteItemsForCategory(final String accountKey, final String listType,
      final String categoryId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsForCategory.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, listType);
        _argIndex = 3;
        _stmt.bindString(_argIndex, categoryId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteItemsForCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the categories table for every account. The statement has no arguments, so acquire is
   * followed directly by the transaction.
   */
  @Override
  public Object deleteAllCategories(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the items table for every account, in the same transaction and release pattern.
   */
  @Override
  public Object deleteAllItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllItems.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Rewrites the account key of every matching item from oldKey to newKey. If no row holds oldKey
   * the update changes nothing and the call still completes normally.
   */
  @Override
  public Object migrateItems(final String oldKey, final String newKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateItems.acquire();
        int _argIndex = 1;
        // Bound as placeholder 1 because it fills SET accountKey = ?; oldKey fills the WHERE
        // placeholder. For oldKey a and newKey b every item with account a ends up under b.
        _stmt.bindString(_argIndex, newKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldKey);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMigrateItems.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Rewrites the account key of every matching category from oldKey to newKey, in one transaction.
   * Moving both tables needs both this and migrateItems.
   */
  @Override
  public Object migrateCategories(final String oldKey, final String newKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateCategories.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, newKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldKey);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMigrateCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Lists the visible categories of one account and list type, ordered for display, and drops
   * adult ones unless showAdult is true.
   */
  @Override
  public Object getCategories(final String accountKey, final String listType, final boolean showAdult,
      final Continuation<? super List<CatalogCategoryEntity>> $completion) {
    // (? OR NOT isAdult) is a switch: with 1 bound the clause is always true and adult rows pass;
    // with 0 only rows whose isAdult is 0 pass. isVisible alone keeps rows whose flag is nonzero.
    // Rows with equal orderIndex fall back to rowid order.
    final String _sql = "\n"
            + "        SELECT * FROM catalog_categories\n"
            + "        WHERE accountKey = ? AND listType = ?\n"
            + "        AND (? OR NOT isAdult)\n"
            + "        AND isVisible\n"
            + "        ORDER BY orderIndex ASC, rowid ASC\n"
            + "    ";
    // Takes a query object with three argument slots from Room's shared pool; it must be released
    // after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    // The boolean becomes 1 or 0 so that SQLite can evaluate it directly as the truth value of the
    // first operand of OR.
    final int _tmp = showAdult ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The signal is handed only to execute, which can cancel it when the coroutine is cancelled;
    // DBUtil.query below receives null instead.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogCategoryEntity>>() {
      @Override
      public List<CatalogCategoryEntity> call() throws Exception {
        // false asks DBUtil not to copy the cursor; rows are read straight from the live cursor
        // before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop instead of on every row; a
          // missing column throws here rather than producing wrong values.
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final int _cursorIndexOfFather = CursorUtil.getColumnIndexOrThrow(_cursor, "father");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          // getCount sizes the list up front. No matching rows leaves an empty list, never null.
          final List<CatalogCategoryEntity> _result = new ArrayList<CatalogCategoryEntity>(_cursor.getCount());
          // Walks every row once from before the first row; each pass builds one entity from the
          // current row.
          while (_cursor.moveToNext()) {
            final CatalogCategoryEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final boolean _tmpIsAdult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdult);
            // Any nonzero stored value counts as true, so a 2 written by other code would still
            // read as adult.
            _tmpIsAdult = _tmp_1 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final boolean _tmpFather;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFather);
            _tmpFather = _tmp_3 != 0;
            final Integer _tmpGroup;
            // group is the only nullable category column; isNull keeps a stored NULL from turning
            // into 0 through getInt.
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getInt(_cursorIndexOfGroup);
            }
            // Constructor arguments follow the table's column order: account, list type, id, name,
            // the three flags and counters, then group.
            _item = new CatalogCategoryEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpCategoryName,_tmpIsAdult,_tmpIsVisible,_tmpOrderIndex,_tmpFather,_tmpGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen on every path, including when
          // the mapping throws; the query cannot be run again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists the items of one account and list type whose categoryId contains the requested id,
   * ordered by channel number with NULL numbers first.
   */
  @Override
  public Object getItems(final String accountKey, final String listType, final String categoryId,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // categoryId may hold a comma-separated list; match the id at any position in it
    final String _sql = "SELECT * FROM catalog_items WHERE accountKey = ? AND listType = ? AND (categoryId = ? OR categoryId LIKE ? || ',%' OR categoryId LIKE '%,' || ? || ',%' OR categoryId LIKE '%,' || ?) ORDER BY channelNumber ASC";
    // Six slots: account, list type, then the same category id four times, once for each
    // alternative in the OR. With id 7, the stored values 7, 7,12, 3,7,12 and 3,7 match, while
    // 17,3 and 3,17 do not because the id has to sit between commas or at an end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 4;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 5;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 6;
    _statement.bindString(_argIndex, categoryId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // No transaction; the mapping below is the same row-to-entity conversion used by the other
    // item readers, column by column.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          // The list keeps the ORDER BY channelNumber order; ties among equal numbers have no
          // defined order in the SQL.
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CatalogItemEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            // channelNumber and rating are the only nullable number columns; isNull guards them
            // because getInt and getDouble would turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_1 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            // Arguments go in table column order, 23 values ending with requestHeaders. They
            // mirror the insert adapter's bind positions.
            _item = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one item by account, list type and stream id; resolves to null when nothing matches.
   */
  @Override
  public Object getItemById(final String accountKey, final String listType, final int streamId,
      final Continuation<? super CatalogItemEntity> $completion) {
    // LIMIT 1 stops after the first match. If several rows share these three values, which one
    // comes back is not fixed because there is no ORDER BY.
    final String _sql = "SELECT * FROM catalog_items WHERE accountKey = ? AND listType = ? AND streamId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    // The int stream id is bound as a long, matching how the insert adapter stored it.
    _statement.bindLong(_argIndex, streamId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CatalogItemEntity>() {
      @Override
      public CatalogItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final CatalogItemEntity _result;
          // moveToFirst is false on an empty cursor, which leads to the null branch rather than a
          // read from a missing row.
          if (_cursor.moveToFirst()) {
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_1 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _result = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
          } else {
            // An empty result is reported as null, so callers of this lookup must handle a missing
            // item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up an item by stream id alone, across every account and list type; resolves to null when
   * none matches.
   */
  @Override
  public Object getItemByStreamId(final int streamId,
      final Continuation<? super CatalogItemEntity> $completion) {
    // No account or list type filter and no ORDER BY, so when the same stream id exists under
    // several accounts any one of those rows may be returned.
    final String _sql = "SELECT * FROM catalog_items WHERE streamId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CatalogItemEntity>() {
      @Override
      public CatalogItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final CatalogItemEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final boolean _tmpIsVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_1 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _result = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts the items of one account and list type whose categoryId contains the given id, using
   * the same four-way comma matching as getItems, so the count equals the size of that list.
   */
  @Override
  public Object countItems(final String accountKey, final String listType, final String categoryId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM catalog_items WHERE accountKey = ? AND listType = ? AND (categoryId = ? OR categoryId LIKE ? || ',%' OR categoryId LIKE '%,' || ? || ',%' OR categoryId LIKE '%,' || ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 4;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 5;
    _statement.bindString(_argIndex, categoryId);
    _argIndex = 6;
    _statement.bindString(_argIndex, categoryId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, so the zero branch only acts as a guard; an
          // empty match yields a row holding 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts every category of one account and list type, including hidden and adult ones, because
   * no flag filter is applied here, unlike getCategories.
   */
  @Override
  public Object countCategories(final String accountKey, final String listType,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM catalog_categories WHERE accountKey = ? AND listType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0, the only column COUNT(*) produces.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns one page of visible items for one account and list type, newest stream id first, with
   * raw limit and offset values.
   */
  @Override
  public Object getItemsPaged(final String accountKey, final String listType, final boolean showAdult,
      final int limit, final int offset,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // The LEFT JOIN keeps items whose category row is missing; then every cc column is NULL, and
    // the IS NULL tests let such items pass. A matched category must itself be visible and, unless
    // adult is shown, non-adult. GROUP BY ci.streamId leaves one row per stream id even when the
    // join or duplicate items yield several.
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ? AND ci.listType = ?\n"
            + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY ci.streamId DESC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    // showAdult 1 makes the adult clause true for every row; 0 requires both the item and any
    // matched category to be non-adult.
    final int _tmp = showAdult ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // limit and offset go in unchanged: limit 50 with offset 100 returns rows 101 to 150 of the
    // ordered result.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CatalogItemEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_1 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _item = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Searches items of one account among the movie and series list types by name or stream id, one
   * page at a time, sorted by name.
   */
  @Override
  public Object searchItems(final String accountKey, final String query, final boolean showAdult,
      final int limit, final int offset,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // The name test checks that nameNormalized contains the query anywhere; the stream id test
    // checks that its decimal text starts with the query, so 12 matches 1234 but not 3412. SQLite
    // LIKE ignores case for ASCII letters. The list types are fixed in the SQL, not passed in.
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ?\n"
            + "        AND ci.listType IN ('movie', 'series')\n"
            + "        AND (ci.nameNormalized LIKE '%' || ? || '%' OR CAST(ci.streamId AS TEXT) LIKE ? || '%')\n"
            + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY ci.name ASC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    // The same query string fills the name slot and the stream id slot; an empty query turns both
    // patterns into match-all.
    _statement.bindString(_argIndex, query);
    _argIndex = 4;
    final int _tmp = showAdult ? 1 : 0;
    // Placeholder 4 is the adult switch, after the two query slots; limit and offset follow as
    // slots 5 and 6.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CatalogItemEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_1 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _item = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a page of visible items of one account, narrowed by optional list type, genre and
   * year, newest added value first.
   */
  @Override
  public Object filterItems(final String accountKey, final String listType, final String requestedGenre,
      final String requestedYear, final boolean showAdult, final int limit, final int offset,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // an empty listType, genre or year disables that filter
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ?\n"
            + "        AND (? = '' OR ci.listType = ?)\n"
            + "        AND (? = '' OR ci.genre LIKE '%' || ? || '%')\n"
            + "        AND (? = '' OR ci.year = ?)\n"
            + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY CAST(ci.added AS INTEGER) DESC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    // Each optional filter is bound twice, once for the empty test and once for the comparison, so
    // slots 2 to 7 come in pairs: list type, genre, year.
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    _statement.bindString(_argIndex, listType);
    _argIndex = 4;
    _statement.bindString(_argIndex, requestedGenre);
    _argIndex = 5;
    _statement.bindString(_argIndex, requestedGenre);
    _argIndex = 6;
    _statement.bindString(_argIndex, requestedYear);
    _argIndex = 7;
    _statement.bindString(_argIndex, requestedYear);
    _argIndex = 8;
    // Slot 8 is the adult switch; slots 9 and 10 are limit and offset, used as given.
    final int _tmp = showAdult ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 9;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 10;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CatalogItemEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_1 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _item = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every visible item of one account and list type with no paging, ordered by channel
   * number with stream id as the tiebreaker.
   */
  @Override
  public Object getAllItemsByType(final String accountKey, final String listType,
      final boolean showAdult, final Continuation<? super List<CatalogItemEntity>> $completion) {
    // Same join, adult and visibility filters and stream id grouping as getItemsPaged, but without
    // LIMIT. Items without a channel number sort first, and within equal channel numbers the lower
    // stream id comes first.
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ? AND ci.listType = ?\n"
            + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY ci.channelNumber ASC, ci.streamId ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, listType);
    _argIndex = 3;
    // With showAdult false the adult rows of both items and categories are left out; the list can
    // still be empty.
    final int _tmp = showAdult ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "nameNormalized");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "directUrl");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfMpdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mpdUrl");
          final int _cursorIndexOfDrmKid = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKid");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drmKey");
          final int _cursorIndexOfPropioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propioUrl");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CatalogItemEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final String _tmpListType;
            _tmpListType = _cursor.getString(_cursorIndexOfListType);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameNormalized;
            _tmpNameNormalized = _cursor.getString(_cursorIndexOfNameNormalized);
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpDirectUrl;
            if (_cursor.isNull(_cursorIndexOfDirectUrl)) {
              _tmpDirectUrl = null;
            } else {
              _tmpDirectUrl = _cursor.getString(_cursorIndexOfDirectUrl);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpLastModified;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmpLastModified = null;
            } else {
              _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            }
            final boolean _tmpIsAdult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_1 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_2 != 0;
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpMpdUrl;
            if (_cursor.isNull(_cursorIndexOfMpdUrl)) {
              _tmpMpdUrl = null;
            } else {
              _tmpMpdUrl = _cursor.getString(_cursorIndexOfMpdUrl);
            }
            final String _tmpDrmKid;
            if (_cursor.isNull(_cursorIndexOfDrmKid)) {
              _tmpDrmKid = null;
            } else {
              _tmpDrmKid = _cursor.getString(_cursorIndexOfDrmKid);
            }
            final String _tmpDrmKey;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrmKey = null;
            } else {
              _tmpDrmKey = _cursor.getString(_cursorIndexOfDrmKey);
            }
            final String _tmpPropioUrl;
            if (_cursor.isNull(_cursorIndexOfPropioUrl)) {
              _tmpPropioUrl = null;
            } else {
              _tmpPropioUrl = _cursor.getString(_cursorIndexOfPropioUrl);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            _item = new CatalogItemEntity(_tmpAccountKey,_tmpListType,_tmpCategoryId,_tmpStreamId,_tmpName,_tmpNameNormalized,_tmpChannelNumber,_tmpDirectUrl,_tmpContainerExtension,_tmpImageUrl,_tmpRating,_tmpGenre,_tmpYear,_tmpAdded,_tmpLastModified,_tmpIsAdult,_tmpIsVisible,_tmpEpgChannelId,_tmpMpdUrl,_tmpDrmKid,_tmpDrmKey,_tmpPropioUrl,_tmpRequestHeaders);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts every item stored for one account across all list types and categories, with no
   * visibility or adult filter.
   */
  @Override
  public Object getItemsCount(final String accountKey,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM catalog_items WHERE accountKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Shared SQL for getMoviesPage and getSeriesPage: the same filters as getItemsPaged, but paged
   * by a one-based page number. OFFSET (? - 1) * ? is computed by SQLite: page 3 with pageSize 20
   * gives LIMIT 20 OFFSET 40, rows 41 to 60. Page 0 gives a negative offset, which SQLite treats
   * as zero, so it returns the same rows as page 1.
   */
  private static final String __pagedItemsSql = "\n"
          + "        SELECT ci.* FROM catalog_items ci\n"
          + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
          + "        WHERE ci.accountKey = ? AND ci.listType = ?\n"
          + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
          + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
          + "        GROUP BY ci.streamId\n"
          + "        ORDER BY ci.streamId DESC\n"
          + "        LIMIT ? OFFSET (? - 1) * ?\n"
          + "    ";

  /**
   * One page of visible movies for the account, newest stream id first.
   */
  @Override
  public Object getMoviesPage(final String accountKey, final boolean showAdult, final int pageSize,
      final int page, final Continuation<? super List<CatalogItemEntity>> $completion) {
    // Six slots because pageSize is used twice, once as LIMIT and once in the offset product.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__pagedItemsSql, 6);
    _statement.bindString(1, accountKey);
    // The list type is fixed to movie here; getSeriesPage binds series into the same slot.
    _statement.bindString(2, "movie");
    _statement.bindLong(3, showAdult ? 1 : 0);
    _statement.bindLong(4, pageSize);
    // Slot 5 is the page number and slot 6 repeats the page size, in the order the OFFSET
    // expression reads them.
    _statement.bindLong(5, page);
    _statement.bindLong(6, pageSize);
    // The pooled query passes to __queryItems, which releases it; it must not be released or
    // reused here.
    return __queryItems(_statement, $completion);
  }

  /**
   * Same as getMoviesPage with the list type fixed to series.
   */
  @Override
  public Object getSeriesPage(final String accountKey, final boolean showAdult, final int pageSize,
      final int page, final Continuation<? super List<CatalogItemEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__pagedItemsSql, 6);
    _statement.bindString(1, accountKey);
    _statement.bindString(2, "series");
    _statement.bindLong(3, showAdult ? 1 : 0);
    _statement.bindLong(4, pageSize);
    _statement.bindLong(5, page);
    _statement.bindLong(6, pageSize);
    return __queryItems(_statement, $completion);
  }

  /**
   * Wider search than searchItems: the word may appear anywhere in nameNormalized, in name, or in
   * the stream id text. Pages hold twice pageSize rows.
   */
  @Override
  public Object searchHybrid(final String accountKey, final String word, final boolean showAdult,
      final int pageSize, final int page,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // LIMIT ? * 2 OFFSET (? - 1) * ? * 2 doubles both the size and the stride: pageSize 10 with
    // page 2 gives LIMIT 20 OFFSET 20, rows 21 to 40. The stream id test matches anywhere here, so
    // 34 matches 1234, which the prefix test of searchItems would not.
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ?\n"
            + "        AND ci.listType IN ('movie', 'series')\n"
            + "        AND (ci.nameNormalized LIKE '%' || ? || '%' OR ci.name LIKE '%' || ? || '%' OR CAST(ci.streamId AS TEXT) LIKE '%' || ? || '%')\n"
            + "        AND (? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY ci.name ASC\n"
            + "        LIMIT ? * 2 OFFSET (? - 1) * ? * 2\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Eight slots: account, the word three times, the adult switch, then page size, page, page
    // size.
    _statement.bindString(1, accountKey);
    _statement.bindString(2, word);
    _statement.bindString(3, word);
    _statement.bindString(4, word);
    _statement.bindLong(5, showAdult ? 1 : 0);
    _statement.bindLong(6, pageSize);
    _statement.bindLong(7, page);
    _statement.bindLong(8, pageSize);
    // Mapping and release happen in __queryItems.
    return __queryItems(_statement, $completion);
  }

  /**
   * Paged form of filterItems with a one-based page number. The adult flag has the opposite
   * meaning: true hides adult items.
   */
  @Override
  public Object filterCatalog(final String accountKey, final String genre, final String year,
      final boolean hideAdult, final int pageSize, final int page, final String listType,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // NOT ? flips the flag: hideAdult 1 gives NOT 1, which is false, so only non-adult items and
    // categories pass; hideAdult 0 gives true and lets everything through. Empty list type, genre
    // or year skip their filters, as in filterItems.
    final String _sql = "\n"
            + "        SELECT ci.* FROM catalog_items ci\n"
            + "        LEFT JOIN catalog_categories cc ON ci.accountKey = cc.accountKey AND ci.listType = cc.listType AND ci.categoryId = cc.categoryId\n"
            + "        WHERE ci.accountKey = ?\n"
            + "        AND (? = '' OR ci.listType = ?)\n"
            + "        AND (? = '' OR ci.genre LIKE '%' || ? || '%')\n"
            + "        AND (? = '' OR ci.year = ?)\n"
            + "        AND (NOT ? OR (NOT ci.isAdult AND (cc.isAdult IS NULL OR NOT cc.isAdult)))\n"
            + "        AND (ci.isVisible AND (cc.isVisible IS NULL OR cc.isVisible))\n"
            + "        GROUP BY ci.streamId\n"
            + "        ORDER BY CAST(ci.added AS INTEGER) DESC\n"
            + "        LIMIT ? OFFSET (? - 1) * ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    _statement.bindString(1, accountKey);
    // listType is the last parameter of the method but fills slots 2 and 3, ahead of genre and
    // year.
    _statement.bindString(2, listType);
    _statement.bindString(3, listType);
    _statement.bindString(4, genre);
    _statement.bindString(5, genre);
    _statement.bindString(6, year);
    _statement.bindString(7, year);
    // The flag is bound as 1 or 0 and negated by the SQL; binding its inverse here would reverse
    // the filter.
    _statement.bindLong(8, hideAdult ? 1 : 0);
    // LIMIT pageSize OFFSET (page - 1) * pageSize: page 1 with pageSize 30 returns the first 30
    // rows, page 2 rows 31 to 60.
    _statement.bindLong(9, pageSize);
    _statement.bindLong(10, page);
    _statement.bindLong(11, pageSize);
    return __queryItems(_statement, $completion);
  }

  /**
   * Counts the movies of one account, either in one category or, when categoryId is null, across
   * all categories.
   */
  @Override
  public Object getMovieCount(final String accountKey, final String categoryId,
      final Continuation<? super Integer> $completion) {
    // (? IS NULL OR categoryId = ?) turns the category test off when the first slot is NULL. When
    // an id is given the match is exact, without the comma handling of countItems, so a stored 3,7
    // is not counted for 7.
    final String _sql = "SELECT COUNT(*) FROM catalog_items WHERE accountKey = ? AND listType = 'movie' AND (? IS NULL OR categoryId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, accountKey);
    // Both slots must hold the same value; NULL in the first slot alone would turn the filter off,
    // and NULL in the second would never match.
    if (categoryId == null) {
      _statement.bindNull(2);
      _statement.bindNull(3);
    } else {
      _statement.bindString(2, categoryId);
      _statement.bindString(3, categoryId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row; the 0 fallback only covers an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs a bound SELECT ci.* query and maps every row; the cursor is closed and the query
   * released afterwards.
   */
  private Object __queryItems(final RoomSQLiteQuery _statement,
      final Continuation<? super List<CatalogItemEntity>> $completion) {
    // Used by getMoviesPage, getSeriesPage, searchHybrid and filterCatalog. It takes over the
    // bound statement: the finally block below releases it after the rows are read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A read without a transaction; the signal lets the coroutine's cancellation reach Room's
    // execute.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatalogItemEntity>>() {
      @Override
      public List<CatalogItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CatalogItemEntity> _result = new ArrayList<CatalogItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each row is converted through the shared mapper, which looks up the column indexes
            // by name again for every row.
            _result.add(__entityCursorConverter_comZalnoviaDataLocalCatalogItemEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Builds one item from the cursor's current row; the caller positions the cursor. A missing
   * column makes the index lookup throw.
   */
  private CatalogItemEntity __entityCursorConverter_comZalnoviaDataLocalCatalogItemEntity(final Cursor c) {
    // channelNumber and rating are looked up once because each is used twice, once for the null
    // test and once for the read.
    final int _channelNumber = CursorUtil.getColumnIndexOrThrow(c, "channelNumber");
    final int _rating = CursorUtil.getColumnIndexOrThrow(c, "rating");
    // Arguments follow the table's column order, the same order the item adapter binds and the
    // other readers use.
    return new CatalogItemEntity(
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "accountKey")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "listType")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "categoryId")),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "streamId")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "name")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "nameNormalized")),
        c.isNull(_channelNumber) ? null : c.getInt(_channelNumber),
        __stringOrNull(c, "directUrl"),
        __stringOrNull(c, "containerExtension"),
        __stringOrNull(c, "imageUrl"),
        c.isNull(_rating) ? null : c.getDouble(_rating),
        __stringOrNull(c, "genre"),
        __stringOrNull(c, "year"),
        __stringOrNull(c, "added"),
        __stringOrNull(c, "lastModified"),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isAdult")) != 0,
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isVisible")) != 0,
        __stringOrNull(c, "epgChannelId"),
        __stringOrNull(c, "mpdUrl"),
        __stringOrNull(c, "drmKid"),
        __stringOrNull(c, "drmKey"),
        __stringOrNull(c, "propioUrl"),
        __stringOrNull(c, "requestHeaders"));
  }

  /**
   * Reads a text column and returns null for SQL NULL instead of handing NULL to getString.
   */
  private static String __stringOrNull(final Cursor c, final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getString(_index);
  }

  /**
   * Reports that this DAO relies on no type converter classes: every column is read and written as
   * text, integer or real directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
