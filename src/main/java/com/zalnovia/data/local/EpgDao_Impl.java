/*
 * Data access for the epg_programmes table: inserting programmes, deleting expired or all rows,
 * and reading the programme airing now or the schedule that follows for a channel. Every call goes
 * through CoroutinesRoom.execute, so the work runs on Room's executors and the result reaches the
 * caller through the continuation. Writes pass true as the transaction flag and also wrap their
 * work in explicit begin, setTransactionSuccessful and end calls. Reads bind parameters on the
 * calling thread, then map cursor rows into EpgProgrammeEntity objects and release the query in
 * finally.
 */
package com.zalnovia.data.local;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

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

public final class EpgDao_Impl implements EpgDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EpgProgrammeEntity> __insertionAdapterOfEpgProgrammeEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOldProgrammes;

    /**
     * Each adapter and shared statement is built once per DAO, and its SQL is compiled when first
     * acquired, so later calls reuse the compiled statement.
     */
    public EpgDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfEpgProgrammeEntity = new EntityInsertionAdapter<EpgProgrammeEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL so the database assigns the key; a
                // non-zero id is written as given and, under OR REPLACE, overwrites a conflicting
                // row.
                return "INSERT OR REPLACE INTO `epg_programmes` (`id`,`epgChannelId`,`title`,`description`,`startMs`,`endMs`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EpgProgrammeEntity value) {
                // Bind indices 1 to 6 follow the column list in the insert query, so reordering
                // either side breaks the mapping.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getEpgChannelId());
                stmt.bindString(3, value.getTitle());
                // Description is the only field checked for null and bound as NULL; the other
                // strings go straight to bindString, so they must not be null.
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                stmt.bindLong(5, value.getStartMs());
                stmt.bindLong(6, value.getEndMs());
            }
        };
        this.__preparedStmtOfDeleteOldProgrammes = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The strict less-than keeps a programme ending exactly at the cutoff: with
                // beforeMs 1000, a row with endMs 999 is deleted and one with endMs 1000 stays.
                return "DELETE FROM epg_programmes WHERE endMs < ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM epg_programmes";
            }
        };
    }

    @Override
    public Object insertAll(List<EpgProgrammeEntity> programmes, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If any row fails, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back, so a list is stored whole or not at all.
                EpgDao_Impl.this.__db.beginTransaction();
                try {
                    EpgDao_Impl.this.__insertionAdapterOfEpgProgrammeEntity.insert(programmes);
                    EpgDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EpgDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteOldProgrammes(long beforeMs, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is borrowed here and must be returned in the outer finally,
                // even when the transaction throws, or later calls cannot reuse it.
                SupportSQLiteStatement statement = EpgDao_Impl.this.__preparedStmtOfDeleteOldProgrammes.acquire();
                statement.bindLong(1, beforeMs);
                try {
                    EpgDao_Impl.this.__db.beginTransaction();
                    try {
                        // The number of deleted rows is ignored; callers only get Unit.
                        statement.executeUpdateDelete();
                        EpgDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        EpgDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    EpgDao_Impl.this.__preparedStmtOfDeleteOldProgrammes.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = EpgDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    EpgDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        EpgDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        EpgDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    EpgDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public Object getCurrentProgramme(String channelId, long now, Continuation<? super EpgProgrammeEntity> $completion) {
        // now is bound twice because the window is half-open, startMs <= now < endMs, so at a
        // boundary the new programme wins: if one ends at 5000 and the next starts at 5000, now
        // 5000 returns the second. LIMIT 1 without ORDER BY returns whichever matching row SQLite
        // yields first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epg_programmes WHERE epgChannelId = ? AND startMs <= ? AND endMs > ? LIMIT 1", 3);
        _statement.bindString(1, channelId);
        _statement.bindLong(2, now);
        _statement.bindLong(3, now);
        // False means no transaction for this read, and the signal lets cancelling the coroutine
        // cancel the query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<EpgProgrammeEntity>() {
            @Override
            public EpgProgrammeEntity call() throws Exception {
                Cursor _cursor = DBUtil.query(EpgDao_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name because SELECT * does not fix their order in
                    // this code; CursorUtil returns -1 for a column that is absent.
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndex(_cursor, "epgChannelId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
                    int _cursorIndexOfStartMs = CursorUtil.getColumnIndex(_cursor, "startMs");
                    int _cursorIndexOfEndMs = CursorUtil.getColumnIndex(_cursor, "endMs");
                    EpgProgrammeEntity _result = null;
                    // With no matching row the cursor is empty and the method completes with null.
                    if (_cursor.moveToFirst()) {
                        _result = new EpgProgrammeEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfEpgChannelId), _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription), _cursor.getLong(_cursorIndexOfStartMs), _cursor.getLong(_cursorIndexOfEndMs));
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query goes back to Room's pool; the query
                    // must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getProgrammesFrom(String channelId, long now, Continuation<? super List<EpgProgrammeEntity>> $completion) {
        // endMs > now includes the programme airing now as well as every later one: with now 5000,
        // a programme from 4000 to 6000 comes first, then those starting later, in startMs order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epg_programmes WHERE epgChannelId = ? AND endMs > ? ORDER BY startMs ASC", 2);
        _statement.bindString(1, channelId);
        _statement.bindLong(2, now);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<EpgProgrammeEntity>>() {
            @Override
            public List<EpgProgrammeEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(EpgDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndex(_cursor, "epgChannelId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
                    int _cursorIndexOfStartMs = CursorUtil.getColumnIndex(_cursor, "startMs");
                    int _cursorIndexOfEndMs = CursorUtil.getColumnIndex(_cursor, "endMs");
                    // The list is sized from the row count, and an empty result gives an empty
                    // list, never null.
                    List<EpgProgrammeEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new EpgProgrammeEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfEpgChannelId), _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription), _cursor.getLong(_cursorIndexOfStartMs), _cursor.getLong(_cursorIndexOfEndMs)));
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
     * No type converters are needed because every column maps to a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
