/*
 * Stores, deletes and reads favorite rows in the favorites table of a RoomDatabase. Rows are
 * matched by accountKey and profileId, plus streamId for single entries or contentType for
 * filtered ones. Each write wraps its work in a Callable that CoroutinesRoom.execute runs with
 * inTransaction true, and inside it begins, marks successful and ends an explicit transaction.
 * Fixed deletes reuse SharedSQLiteStatement objects built in the constructor, acquiring one before
 * binding and releasing it after each call. Reads bind a fresh RoomSQLiteQuery per call and map
 * every cursor row into a FavoriteEntity in the same nine-column order; one read returns a Flow
 * that re-runs on table changes.
 */
package com.zalnovia.data.local;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;


import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

/**
 * Implements FavoriteDao over one RoomDatabase; the adapters and shared statements below are
 * created once per instance and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // Database that every query, adapter, shared statement and transaction in this class runs
  // against.
  private final RoomDatabase __db;

  // Writes a whole FavoriteEntity with INSERT OR REPLACE, so a new row that clashes with an
  // existing one on a unique or primary key overwrites it instead of failing.
  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  // Deletes by accountKey, streamId and profileId only; the entity's other fields play no part in
  // the match.
  private final EntityDeletionOrUpdateAdapter<FavoriteEntity> __deletionAdapterOfFavoriteEntity;

  // Same match as the deletion adapter, but driven by raw arguments so callers need no entity.
  private final SharedSQLiteStatement __preparedStmtOfRemoveFavorite;

  // Removes every content type for one account and profile pair.
  private final SharedSQLiteStatement __preparedStmtOfClearFavoritesByAccount;

  // Narrows the account and profile clear to a single contentType.
  private final SharedSQLiteStatement __preparedStmtOfClearFavoritesByType;

  // No WHERE clause: empties the table for all accounts and profiles.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indices 1 to 9 in bind below; reordering either side
        // alone would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `favorites` (`accountKey`,`streamId`,`profileId`,`name`,`imageUrl`,`categoryId`,`contentType`,`rating`,`savedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteEntity entity) {
        statement.bindString(1, entity.getAccountKey());
        statement.bindLong(2, entity.getStreamId());
        statement.bindString(3, entity.getProfileId());
        statement.bindString(4, entity.getName());
        // imageUrl and rating are the only fields given a null branch; a null is stored as SQL
        // NULL, which the read paths turn back into null through isNull checks.
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        statement.bindString(6, entity.getCategoryId());
        statement.bindString(7, entity.getContentType());
        if (entity.getRating() == null) {
          statement.bindNull(8);
        } else {
          // rating is a boxed Double, so it is unboxed only after the null check above.
          statement.bindDouble(8, entity.getRating());
        }
        statement.bindLong(9, entity.getSavedAt());
      }
    };
    this.__deletionAdapterOfFavoriteEntity = new EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is accountKey, streamId, profileId, matching the three binds below.
        return "DELETE FROM `favorites` WHERE `accountKey` = ? AND `streamId` = ? AND `profileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteEntity entity) {
        statement.bindString(1, entity.getAccountKey());
        statement.bindLong(2, entity.getStreamId());
        statement.bindString(3, entity.getProfileId());
      }
    };
    this.__preparedStmtOfRemoveFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites WHERE accountKey = ? AND streamId = ? AND profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFavoritesByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites WHERE accountKey = ? AND profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFavoritesByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites WHERE accountKey = ? AND profileId = ? AND contentType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites";
        return _query;
      }
    };
  }

  @Override
  public Object addFavorite(final FavoriteEntity fav, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the Callable as a transactional write; Unit.INSTANCE is the
    // value the suspending caller resumes with.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavoriteEntity.insert(fav);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final FavoriteEntity entry, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is discarded; an entry with no
          // matching row completes without error.
          __deletionAdapterOfFavoriteEntity.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeFavorite(final String accountKey, final int streamId, final String profileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a new one if it is already in use;
        // the binds below replace any values left from an earlier call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFavorite.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, profileId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is ignored, so removing an entry that was never saved still
            // ends as a successful transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to the shared slot even when the
          // transaction throws and rolls back.
          __preparedStmtOfRemoveFavorite.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearFavoritesByAccount(final String accountKey, final String profileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Two placeholders only, so streamId and contentType are left unconstrained and every
        // matching favorite goes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavoritesByAccount.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, profileId);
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
          __preparedStmtOfClearFavoritesByAccount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearFavoritesByType(final String accountKey, final String profileId,
      final String contentType, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds accountKey, profileId, contentType in the order of the three placeholders in the
        // shared statement's SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavoritesByType.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accountKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, profileId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, contentType);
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
          __preparedStmtOfClearFavoritesByType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Nothing to bind, since the shared statement has no placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow getFavoritesFlow(final String accountKey,
      final String profileId, final String contentType) {
    // Only favorites columns are selected; the LEFT JOIN keeps favorites with no catalog match,
    // and DISTINCT collapses repeats when one streamId matches several catalog rows, e.g. a
    // favorite with streamId 7 and two catalog_items rows with streamId 7 joins to two identical
    // rows, returned once. Results are oldest savedAt first.
    final String _sql = "SELECT DISTINCT favorites.* FROM favorites LEFT JOIN catalog_items ON favorites.streamId = catalog_items.streamId WHERE favorites.accountKey = ? AND favorites.profileId = ? AND (? IS NULL OR favorites.contentType = ?) ORDER BY favorites.savedAt ASC";
    // Four slots: accountKey, profileId, and contentType twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, profileId);
    // contentType is bound twice: once for the IS NULL check, once for the match
    _argIndex = 3;
    // With contentType null, "? IS NULL" is true and every type is returned; with "movie", that
    // test is false and only rows whose contentType equals "movie" pass.
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    _argIndex = 4;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // Re-runs the query whenever either observed table changes
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favorites","catalog_items"}, new Callable<List<FavoriteEntity>>() {
      @Override
      public List<FavoriteEntity> call() throws Exception {
        // Runs once per emission, opening a fresh cursor over the same bound statement each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once per run; getColumnIndexOrThrow throws if a column is
          // absent from the result.
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAt");
          // Row count presizes the list so adding every row needs no regrowth.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final int _tmpStreamId;
            // streamId is read back as an int although the writes bind it with bindLong.
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpProfileId;
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final long _tmpSavedAt;
            _tmpSavedAt = _cursor.getLong(_cursorIndexOfSavedAt);
            // Argument order follows the FavoriteEntity constructor, which matches the column
            // order used by the insertion adapter.
            _item = new FavoriteEntity(_tmpAccountKey,_tmpStreamId,_tmpProfileId,_tmpName,_tmpImageUrl,_tmpCategoryId,_tmpContentType,_tmpRating,_tmpSavedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound because later emissions
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The bound query is returned to Room's pool only when this Callable is finalized, not
        // after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getFavorites(final String accountKey, final String profileId,
      final String contentType, final Continuation<? super List<FavoriteEntity>> $completion) {
    // Same account, profile and optional-type filter as the Flow query, without the catalog join,
    // run once per call.
    final String _sql = "SELECT * FROM favorites WHERE accountKey = ? AND profileId = ? AND (? IS NULL OR contentType = ?) ORDER BY savedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, profileId);
    // contentType is bound twice: once for the IS NULL check, once for the match
    _argIndex = 3;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    _argIndex = 4;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavoriteEntity>>() {
      @Override
      public List<FavoriteEntity> call() throws Exception {
        // Row mapping mirrors the Flow reader exactly, so a column change must be made in both
        // places.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAt");
          // Empty result gives an empty list, never null.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final String _tmpAccountKey;
            _tmpAccountKey = _cursor.getString(_cursorIndexOfAccountKey);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpProfileId;
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final long _tmpSavedAt;
            _tmpSavedAt = _cursor.getLong(_cursorIndexOfSavedAt);
            _item = new FavoriteEntity(_tmpAccountKey,_tmpStreamId,_tmpProfileId,_tmpName,_tmpImageUrl,_tmpCategoryId,_tmpContentType,_tmpRating,_tmpSavedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, unlike the Flow version, since this query is
          // never re-executed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object isFavorite(final String accountKey, final int streamId, final String profileId,
      final Continuation<? super Boolean> $completion) {
    // Yields a single 0 or 1 rather than the rows themselves.
    final String _sql = "SELECT COUNT(*) > 0 FROM favorites WHERE accountKey = ? AND streamId = ? AND profileId = ?";
    // Three slots: accountKey, streamId, profileId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountKey);
    _argIndex = 2;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 3;
    _statement.bindString(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // An aggregate query always yields one row, so the false branch is only a fallback for
          // an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // Two matching rows give COUNT 2, so "2 > 0" is 1 and the result is true; no match
            // gives 0 and false.
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed: every column maps to a string, integer or floating-point SQLite
  // value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
