/*
 * Stores per-profile playback progress rows in the watch_state table and reads them back, with
 * each operation wrapped for Kotlin coroutines through CoroutinesRoom. The constructor builds the
 * entity adapters and shared prepared statements once, and the write methods then reuse them. Each
 * write runs inside a begin / setTransactionSuccessful / end transaction on the database held in
 * __db, so a throw before setTransactionSuccessful rolls the change back. Reads bind their
 * arguments on the calling thread, then map each cursor row column by column into a
 * WatchStateEntity. Optional columns turn SQL NULL into Java null, and the synced flag comes back
 * from 0/1. One read returns a Flow that re-queries after changes to watch_state or catalog_items;
 * the others deliver a single result through the continuation.
 */
package com.zalnovia.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Holds one database reference and six reusable statement helpers, all final and all created in
 * the constructor, so an instance is tied to a single RoomDatabase for its whole life.
 */
public final class WatchStateDao_Impl implements WatchStateDao {
    /**
     * Every adapter, shared statement and query below runs against this database, and every public
     * method hands it to CoroutinesRoom.execute or createFlow.
     */
    private final RoomDatabase __db;
    /**
     * Reused by insertWatchState; it binds all thirteen columns of an entity into the INSERT OR
     * REPLACE from WatchStateInsertionAdapter.
     */
    private final EntityInsertionAdapter<WatchStateEntity> __insertionAdapterOfWatchStateEntity;
    /**
     * Used by delete(entry); it matches a row only on profileId, contentId and contentType, so the
     * other fields of the entity passed in play no part.
     */
    private final EntityDeletionOrUpdateAdapter<WatchStateEntity> __deletionAdapterOfWatchStateEntity;
    /**
     * Backs clearHistoryByProfile; its single placeholder takes the profile id on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearHistoryByProfile;
    /**
     * Backs deleteAll; its statement has no placeholders, so nothing is bound before it runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Backs deleteWatchState, which takes the three identifying strings directly instead of an
     * entity.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteWatchState;

    /**
     * Turns a WatchStateEntity into one INSERT OR REPLACE. The column list in createQuery and the
     * bind indexes in bind must stay in the same order, 1 through 13, or values land in the wrong
     * columns.
     */
    class WatchStateInsertionAdapter extends EntityInsertionAdapter<WatchStateEntity> {
        WatchStateInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // OR REPLACE makes a row that clashes with an existing one on a unique constraint
            // replace it instead of failing. Calling insertWatchState again for the same stored
            // item therefore overwrites it rather than throwing.
            return "INSERT OR REPLACE INTO `watch_state` (`profileId`,`contentId`,`contentType`,`parentId`,`seasonNumber`,`episodeNumber`,`title`,`imageUrl`,`positionMs`,`durationMs`,`updatedAt`,`isSynced`,`rating`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, WatchStateEntity entity) {
            statement.bindString(1, entity.getProfileId());
            statement.bindString(2, entity.getContentId());
            statement.bindString(3, entity.getContentType());
            if (entity.getParentId() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.getParentId());
            }
            if (entity.getSeasonNumber() == null) {
                statement.bindNull(5);
            } else {
                // Season and episode are Integer values widened to long, because SQLite integer
                // binding takes a long; for example, season 3 is bound as 3L.
                statement.bindLong(5, entity.getSeasonNumber().intValue());
            }
            if (entity.getEpisodeNumber() == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, entity.getEpisodeNumber().intValue());
            }
            if (entity.getTitle() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, entity.getTitle());
            }
            if (entity.getImageUrl() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, entity.getImageUrl());
            }
            // Position, duration and updatedAt are primitive longs on the entity and are written
            // as they are, with no null branch.
            statement.bindLong(9, entity.getPositionMs());
            statement.bindLong(10, entity.getDurationMs());
            statement.bindLong(11, entity.getUpdatedAt());
            // The boolean is stored as integer 1 or 0. Readers turn it back with != 0, and
            // getUnsyncedWatchStates filters on isSynced = 0.
            statement.bindLong(12, entity.isSynced() ? 1L : 0L);
            if (entity.getRating() == null) {
                statement.bindNull(13);
            } else {
                // The Double rating is unboxed only on this branch, after the null check above it
                // has ruled out null.
                statement.bindDouble(13, entity.getRating());
            }
        }
    }

    /**
     * Deletes one row by its three identifying columns given as separate strings; deleteWatchState
     * acquires and binds it.
     */
    class DeleteWatchStateStatement extends SharedSQLiteStatement {
        DeleteWatchStateStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM watch_state WHERE profileId = ? AND contentId = ? AND contentType = ?";
        }
    }

    /**
     * Removes every row of one profile and leaves other profiles' rows in place;
     * clearHistoryByProfile uses it.
     */
    class ClearHistoryByProfileStatement extends SharedSQLiteStatement {
        ClearHistoryByProfileStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM watch_state WHERE profileId = ?";
        }
    }

    /**
     * Empties the whole table regardless of profile; deleteAll uses it.
     */
    class DeleteAllStatement extends SharedSQLiteStatement {
        DeleteAllStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM watch_state";
        }
    }

    /**
     * Builds every helper up front. Each SharedSQLiteStatement compiles its SQL when first
     * acquired, so constructing them issues no statements against the database.
     */
    public WatchStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWatchStateEntity = new WatchStateInsertionAdapter(__db);
        // Key-only delete: it binds just the three identifying columns, so any entity with the
        // same profileId, contentId and contentType removes the stored row whatever its other
        // values are.
        this.__deletionAdapterOfWatchStateEntity = new EntityDeletionOrUpdateAdapter<WatchStateEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `watch_state` WHERE `profileId` = ? AND `contentId` = ? AND `contentType` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatchStateEntity entity) {
                statement.bindString(1, entity.getProfileId());
                statement.bindString(2, entity.getContentId());
                statement.bindString(3, entity.getContentType());
            }
        };
        this.__preparedStmtOfDeleteWatchState = new DeleteWatchStateStatement(__db);
        this.__preparedStmtOfClearHistoryByProfile = new ClearHistoryByProfileStatement(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
    }

    @Override
    public Object insertWatchState(final WatchStateEntity state, Continuation<? super Unit> continuation) {
        // The true flag asks CoroutinesRoom for a transaction context. The explicit begin/end
        // below then makes the single insert commit only if insert returns without throwing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction sits in finally without setTransactionSuccessful having run on a
                // failure path. An exception from insert therefore rolls back, leaves the table
                // unchanged and surfaces to the awaiting coroutine.
                WatchStateDao_Impl.this.__db.beginTransaction();
                try {
                    WatchStateDao_Impl.this.__insertionAdapterOfWatchStateEntity.insert(state);
                    WatchStateDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value a Kotlin suspend function that returns nothing
                    // resumes with.
                    return Unit.INSTANCE;
                } finally {
                    WatchStateDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final WatchStateEntity entry, Continuation<? super Unit> continuation) {
        // Same transaction shape as insertWatchState. The only difference is that the deletion
        // adapter's handle runs the key-only DELETE for this entry.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                WatchStateDao_Impl.this.__db.beginTransaction();
                try {
                    // If no stored row matches the three key values, the DELETE affects zero rows
                    // and the method still completes normally.
                    WatchStateDao_Impl.this.__deletionAdapterOfWatchStateEntity.handle(entry);
                    WatchStateDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WatchStateDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteWatchState(final String profileId, final String contentId, final String contentType, Continuation<? super Unit> continuation) {
        // Same key as delete(entry), but the three strings are passed directly, so a caller can
        // remove a row without building an entity.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands back the shared compiled statement when it is free and a fresh one
                // otherwise. The binds below must therefore be redone on every call, and release
                // must follow.
                SupportSQLiteStatement statement = WatchStateDao_Impl.this.__preparedStmtOfDeleteWatchState.acquire();
                // Arguments are bound before the transaction opens; a combination matching no row
                // simply deletes nothing.
                statement.bindString(1, profileId);
                statement.bindString(2, contentId);
                statement.bindString(3, contentType);
                // There are two nested finally blocks. The inner one always ends the transaction
                // and the outer one always releases the statement, so a failing delete neither
                // leaves a transaction open nor keeps the shared statement claimed for later
                // calls.
                try {
                    WatchStateDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of affected rows, and this method
                        // discards that count.
                        statement.executeUpdateDelete();
                        WatchStateDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        WatchStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    WatchStateDao_Impl.this.__preparedStmtOfDeleteWatchState.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object clearHistoryByProfile(final String profileId, Continuation<? super Unit> continuation) {
        // Follows the same acquire, bind, transact, release order as deleteWatchState.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = WatchStateDao_Impl.this.__preparedStmtOfClearHistoryByProfile.acquire();
                // Only the profile id is bound. For example, a profile with 12 stored rows loses
                // all 12 in one transaction, while rows of other profiles stay.
                statement.bindString(1, profileId);
                try {
                    WatchStateDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        WatchStateDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        WatchStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    WatchStateDao_Impl.this.__preparedStmtOfClearHistoryByProfile.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Clears the table for every profile at once, inside the same transaction and release
        // pattern as the other shared statements.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // There are no parameters to bind, so acquire is followed directly by the
                // transaction.
                SupportSQLiteStatement statement = WatchStateDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    WatchStateDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        WatchStateDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        WatchStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    WatchStateDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getWatchState(final String profileId, final String contentId, final String contentType, Continuation<? super WatchStateEntity> continuation) {
        // The query and its three arguments are prepared on the calling thread before dispatch.
        // RoomSQLiteQuery.acquire takes a pooled query object sized for 3 arguments, and it must
        // be handed back through release once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watch_state WHERE profileId = ? AND contentId = ? AND contentType = ?", 3);
        _statement.bindString(1, profileId);
        _statement.bindString(2, contentId);
        _statement.bindString(3, contentType);
        // false means no transaction is requested for this read; the callable's return value, an
        // entity or null, becomes the coroutine's result.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<WatchStateEntity>() {
            @Override
            public WatchStateEntity call() throws Exception {
                Cursor _cursor = DBUtil.query(WatchStateDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before any row is read. A column
                    // missing from the result makes getColumnIndexOrThrow throw instead of reading
                    // from a wrong position.
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
                    int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    // Only the first row is mapped and any further matches are ignored. When
                    // nothing matches, the method yields null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        // Each nullable column is tested with isNull first, because a plain getInt
                        // on NULL may give 0 and the entity could then not tell a missing season
                        // from season 0.
                        String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmpSeasonNumber = _cursor.isNull(_cursorIndexOfSeasonNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeasonNumber));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        long _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
                        long _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Any non-zero value reads as true, matching the 1 or 0 written by the
                        // insertion adapter.
                        boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
                        Double _tmpRating;
                        // Rating is read with getDouble only when it is not NULL, so a stored NULL
                        // comes back as a null Double rather than 0.0.
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfRating));
                        }
                        // The thirteen values go to the constructor in the same order as the
                        // table's columns in the insert.
                        WatchStateEntity _result = new WatchStateEntity(_tmpProfileId, _tmpContentId, _tmpContentType, _tmpParentId, _tmpSeasonNumber, _tmpEpisodeNumber, _tmpTitle, _tmpImageUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpIsSynced, _tmpRating);
                        return _result;
                    }
                    return null;
                } finally {
                    // The cursor is closed and the pooled query released on every exit path,
                    // including a throw while mapping. A released query cannot be reused, which is
                    // why each call acquires its own.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecentWatchStates(final String profileId, final int limit, Continuation<? super List<WatchStateEntity>> continuation) {
        // Returns rows newest first by updatedAt, capped at limit rows; for example, limit 20 with
        // 35 stored rows returns the 20 latest. In SQLite a limit of 0 gives no rows and a
        // negative limit gives no cap.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watch_state WHERE profileId = ? ORDER BY updatedAt DESC LIMIT ?", 2);
        _statement.bindString(1, profileId);
        // The int limit is widened to long for binding, the same way the season and episode
        // numbers are.
        _statement.bindLong(2, limit);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<WatchStateEntity>>() {
            @Override
            public List<WatchStateEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(WatchStateDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
                    int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    // The list's capacity is presized from the cursor's row count, so it does not
                    // grow while being filled.
                    List<WatchStateEntity> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext starts from before the first row and visits each row once. An
                    // empty result gives an empty list, never null.
                    while (_cursor.moveToNext()) {
                        String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmpSeasonNumber = _cursor.isNull(_cursorIndexOfSeasonNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeasonNumber));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        long _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
                        long _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
                        Double _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfRating));
                        }
                        // Each row becomes a new entity appended in cursor order, so the list
                        // keeps the query's updatedAt DESC order.
                        _result.add(new WatchStateEntity(_tmpProfileId, _tmpContentId, _tmpContentType, _tmpParentId, _tmpSeasonNumber, _tmpEpisodeNumber, _tmpTitle, _tmpImageUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpIsSynced, _tmpRating));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<WatchStateEntity>> getRecentWatchStatesFlow(String profileId, int limit) {
        // The LEFT JOIN keeps every watch_state row even without a matching catalog item. Because
        // only watch_state columns are selected, DISTINCT collapses the duplicate rows produced
        // when several catalog_items rows share one streamId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT watch_state.* FROM watch_state LEFT JOIN catalog_items ON watch_state.contentId = catalog_items.streamId WHERE watch_state.profileId = ? ORDER BY watch_state.updatedAt DESC LIMIT ?", 2);
        _statement.bindString(1, profileId);
        _statement.bindLong(2, limit);
        // Naming both tables makes the flow re-run the query after any change to watch_state or
        // catalog_items. The flow is cold, so no query runs until it is collected.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"watch_state", "catalog_items"}, new Callable<List<WatchStateEntity>>() {
            // The query is re-run on every table change, so it is only released once the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<WatchStateEntity> call() throws Exception {
                // Each re-run opens a new cursor over the same bound query, so the profileId and
                // limit bound above stay fixed for the flow's lifetime. Another profile or limit
                // needs a new flow.
                Cursor _cursor = DBUtil.query(WatchStateDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
                    int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    List<WatchStateEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmpSeasonNumber = _cursor.isNull(_cursorIndexOfSeasonNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeasonNumber));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        long _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
                        long _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
                        Double _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfRating));
                        }
                        // Each emission is a freshly built list in updatedAt DESC order; earlier
                        // emitted lists are not modified.
                        _result.add(new WatchStateEntity(_tmpProfileId, _tmpContentId, _tmpContentType, _tmpParentId, _tmpSeasonNumber, _tmpEpisodeNumber, _tmpTitle, _tmpImageUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpIsSynced, _tmpRating));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per emission, unlike the one-shot reads, which
                    // also release their query object at this point.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object getUnsyncedWatchStates(Continuation<? super List<WatchStateEntity>> continuation) {
        // With zero arguments nothing is bound. The query returns rows of all profiles whose
        // isSynced was stored as 0, in whatever order SQLite yields, since there is no ORDER BY.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watch_state WHERE isSynced = 0", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<WatchStateEntity>>() {
            @Override
            public List<WatchStateEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(WatchStateDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
                    int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    List<WatchStateEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmpSeasonNumber = _cursor.isNull(_cursorIndexOfSeasonNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeasonNumber));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        long _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
                        long _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
                        Double _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfRating));
                        }
                        // Every entity returned here carries isSynced false. Nothing in this
                        // method changes the stored flag, so repeated calls return the same rows
                        // until they are rewritten through insertWatchState.
                        _result.add(new WatchStateEntity(_tmpProfileId, _tmpContentId, _tmpContentType, _tmpParentId, _tmpSeasonNumber, _tmpEpisodeNumber, _tmpTitle, _tmpImageUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpIsSynced, _tmpRating));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getWatchStatesByParent(final String profileId, final String parentId, Continuation<? super List<WatchStateEntity>> continuation) {
        // The match on parentId uses =, so rows whose parentId is NULL are never returned; a
        // comparison with NULL is never true in SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watch_state WHERE profileId = ? AND parentId = ?", 2);
        _statement.bindString(1, profileId);
        _statement.bindString(2, parentId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<WatchStateEntity>>() {
            @Override
            public List<WatchStateEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(WatchStateDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
                    int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    // As in getRecentWatchStates, an empty match yields an empty list. Rows come
                    // back in no declared order, since this query has no ORDER BY.
                    List<WatchStateEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmpSeasonNumber = _cursor.isNull(_cursorIndexOfSeasonNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeasonNumber));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        long _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
                        long _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
                        Double _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfRating));
                        }
                        _result.add(new WatchStateEntity(_tmpProfileId, _tmpContentId, _tmpContentType, _tmpParentId, _tmpSeasonNumber, _tmpEpisodeNumber, _tmpTitle, _tmpImageUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpIsSynced, _tmpRating));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing here, after the cursor is closed, returns the pooled query even
                    // when mapping throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reports the type converter classes this DAO depends on. The list is empty because every
     * column here is read and bound directly as a String, number or boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        List<Class<?>> listEmptyList = Collections.emptyList();
        return listEmptyList;
    }
}
