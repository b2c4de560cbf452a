/*
 * Data access for the stream_chat_thread table: it inserts ThreadEntity rows with
 * insert-or-replace, deletes rows by cid or all at once, and reads rows by one or many parent
 * message ids. Each method hands its work to CoroutinesRoom.execute and finishes through the given
 * Continuation; writes run inside an explicit transaction, while reads run outside one with a
 * cancellation signal. List and date columns pass through the two converter fields in both
 * directions, so the read paths must mirror the column order and conversions used when binding
 * inserts. The two delete statements are shared objects that each call acquires and then releases
 * in a finally block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ThreadDao implements ThreadRepository {

    /**
     * The database behind every query, transaction and shared statement in this class.
     */
    public final RoomDatabase database;
    /**
     * Created once in the constructor; its query text and its bind positions 1 to 13 must list the
     * columns in the same order.
     */
    public final EntityInsertionAdapter<ThreadEntity> insertAdapter;
    /**
     * Serialises the string lists and the read list to column strings on insert, and turns them
     * back into lists on read.
     */
    public final OfflineListConverter listConverter = new OfflineListConverter();
    /**
     * Turns Date fields into Long timestamps for binding, and turns timestamps back into Date when
     * reading.
     */
    public final OfflineDateConverter dateConverter = new OfflineDateConverter();
    /**
     * Compiled once and reused; each call acquires it and must release it afterwards so that later
     * calls can reuse it.
     */
    public final SharedSQLiteStatement deleteByCidStatement;
    public final SharedSQLiteStatement deleteAllStatement;


    /**
     * Deletes every thread row whose cid equals the argument; no matching rows is not an error.
     */
    @Override
    public Object deleteByCid(final String cid, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // Acquired outside the transaction and released in the outer finally, so the
                // statement goes back even when the delete or the commit throws.
                final SupportSQLiteStatement stmt = deleteByCidStatement.acquire();
                // Index 1 fills the single placeholder in the DELETE text.
                stmt.bindString(1, cid);
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        // Marked successful only after the delete returns; if executeUpdateDelete
                        // throws, endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByCidStatement.release(stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empties the whole table, with the same acquire, transaction and release pattern as the
     * delete by cid.
     */
    @Override
    public Object deleteAll(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(stmt);
                }
            }
        }, $completion);
    }

    /**
     * Builds the insert adapter and both delete statements once, against the same database, so all
     * later calls reuse them.
     */
    public ThreadDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<ThreadEntity>(__db) {

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a key overwrite the stored row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `stream_chat_thread` (`parentMessageId`,`cid`,`createdByUserId`,`activeParticipantCount`,`participantCount`,`threadParticipantIds`,`lastMessageAt`,`createdAt`,`updatedAt`,`deletedAt`,`title`,`read`,`latestReplyIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThreadEntity entity) {
                // Columns 1 to 3, and title at 11, are bound directly with no null branch, unlike
                // the converted columns.
                statement.bindString(1, entity.getParentMessageId());
                statement.bindString(2, entity.getCid());
                statement.bindString(3, entity.getCreatedByUserId());
                statement.bindLong(4, entity.getActiveParticipantCount());
                statement.bindLong(5, entity.getParticipantCount());
                // A null result from the converter is written as SQL NULL rather than as a string.
                final String _tmp = listConverter.fromStringList(entity.getThreadParticipantIds());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // Each date becomes a Long timestamp; for example, a null deletedAt binds NULL to
                // column 10 while the other columns are bound normally.
                final Long _tmp_1 = dateConverter.toTimestamp(entity.getLastMessageAt());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
                final Long _tmp_2 = dateConverter.toTimestamp(entity.getCreatedAt());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_2);
                }
                final Long _tmp_3 = dateConverter.toTimestamp(entity.getUpdatedAt());
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3);
                }
                final Long _tmp_4 = dateConverter.toTimestamp(entity.getDeletedAt());
                if (_tmp_4 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_4);
                }
                statement.bindString(11, entity.getTitle());
                // The read list is stored as a single string in column 12 through its own
                // converter method.
                final String _tmp_5 = listConverter.fromReadList(entity.getRead());
                if (_tmp_5 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_5);
                }
                final String _tmp_6 = listConverter.fromStringList(entity.getLatestReplyIds());
                if (_tmp_6 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_6);
                }
            }
        };
        // Placeholder 1 takes the cid bound in deleteByCid.
        this.deleteByCidStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                final String _query = "DELETE from stream_chat_thread WHERE cid=?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                final String _query = "DELETE from stream_chat_thread";
                return _query;
            }
        };
    }

    // No type converters need to be supplied from outside.
    public static List getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces one entity inside its own transaction, which commits only if the
     * adapter's insert returns normally.
     */
    @Override
    public Object insert(final ThreadEntity entity, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes all entities in one transaction, so if any insert throws, the rows written so far are
     * rolled back and none are kept.
     */
    @Override
    public Object insertAll(final List entities,
            Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the matching entity, or null when no row has this parent message id.
     */
    @Override
    public Object getByParentMessageId(String parentMessageId,
            Continuation $completion) {
        final String _sql = "SELECT * FROM stream_chat_thread WHERE parentMessageId=?";
        // One argument slot for the single placeholder; the query object is released in the
        // finally block once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, parentMessageId);
        // The signal lets cancellation of the calling coroutine stop the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ThreadEntity>() {

            @Override
            public ThreadEntity call() throws IOException {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before any row is read; a
                    // missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
                    final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
                    final int _cursorIndexOfCreatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUserId");
                    final int _cursorIndexOfActiveParticipantCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeParticipantCount");
                    final int _cursorIndexOfParticipantCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participantCount");
                    final int _cursorIndexOfThreadParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "threadParticipantIds");
                    final int _cursorIndexOfLastMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAt");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final int _cursorIndexOfLatestReplyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplyIds");
                    final ThreadEntity _result;
                    // Only the first row is used; any further rows that match are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpParentMessageId;
                        _tmpParentMessageId = _cursor.getString(_cursorIndexOfParentMessageId);
                        final String _tmpCid;
                        _tmpCid = _cursor.getString(_cursorIndexOfCid);
                        final String _tmpCreatedByUserId;
                        _tmpCreatedByUserId = _cursor.getString(_cursorIndexOfCreatedByUserId);
                        final int _tmpActiveParticipantCount;
                        _tmpActiveParticipantCount = _cursor.getInt(_cursorIndexOfActiveParticipantCount);
                        final int _tmpParticipantCount;
                        _tmpParticipantCount = _cursor.getInt(_cursorIndexOfParticipantCount);
                        final String _tmp;
                        // A NULL column reaches the converter as null; if the converter then
                        // yields null, the read fails with IllegalStateException instead of
                        // returning a partial entity.
                        if (_cursor.isNull(_cursorIndexOfThreadParticipantIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfThreadParticipantIds);
                        }
                        final List<String> _tmpThreadParticipantIds;
                        _tmpThreadParticipantIds = listConverter.toStringList(_tmp);
                        if (_tmpThreadParticipantIds == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLastMessageAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfLastMessageAt);
                        }
                        final Date _tmpLastMessageAt;
                        // lastMessageAt, createdAt and updatedAt must convert to non-null dates,
                        // or the read throws.
                        _tmpLastMessageAt = dateConverter.fromTimestamp(_tmp_1);
                        if (_tmpLastMessageAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmpCreatedAt;
                        _tmpCreatedAt = dateConverter.fromTimestamp(_tmp_2);
                        if (_tmpCreatedAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        final Date _tmpUpdatedAt;
                        _tmpUpdatedAt = dateConverter.fromTimestamp(_tmp_3);
                        if (_tmpUpdatedAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfDeletedAt);
                        }
                        final Date _tmpDeletedAt;
                        // deletedAt is the one converted column allowed to stay null, with no
                        // check after the conversion.
                        _tmpDeletedAt = dateConverter.fromTimestamp(_tmp_4);
                        final String _tmpTitle;
                        // Title is read without a null check, so a NULL column gives a null string
                        // here.
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRead)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRead);
                        }
                        final List _tmpRead;
                        // The read list follows the same rule as the id lists: a null conversion
                        // result aborts the read.
                        _tmpRead = listConverter.toReadList(_tmp_5);
                        if (_tmpRead == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity>', but it was NULL.");
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfLatestReplyIds)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfLatestReplyIds);
                        }
                        final List<String> _tmpLatestReplyIds;
                        _tmpLatestReplyIds = listConverter.toStringList(_tmp_6);
                        if (_tmpLatestReplyIds == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        // Constructor arguments follow the table's column order, the same order
                        // the insert adapter binds them.
                        _result = new ThreadEntity(_tmpParentMessageId, _tmpCid, _tmpCreatedByUserId, _tmpActiveParticipantCount, _tmpParticipantCount, _tmpThreadParticipantIds, _tmpLastMessageAt, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpTitle, _tmpRead, _tmpLatestReplyIds);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs whether the read succeeds or a conversion throws, so the cursor is
                    // closed and the pooled query object is returned on every path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns one entity for each stored row whose parent message id is in the collection; when
     * none match, the list is empty.
     */
    @Override
    public Object getByParentMessageIds(Collection parentMessageIds,
            Continuation $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM stream_chat_thread WHERE parentMessageId in (");
        final int _inputSize = parentMessageIds.size();
        // One placeholder per id: three ids give "... in (?,?,?)" and a query with three argument
        // slots.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        // Ids are bound in the collection's iteration order, starting at index 1 to match the
        // placeholders.
        for (String _item : (Collection<String>) parentMessageIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ThreadEntity>>() {

            @Override
            public List<ThreadEntity> call() throws IOException {
                // Runs outside a transaction, since false was passed to execute.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfParentMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMessageId");
                    final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
                    final int _cursorIndexOfCreatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUserId");
                    final int _cursorIndexOfActiveParticipantCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeParticipantCount");
                    final int _cursorIndexOfParticipantCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participantCount");
                    final int _cursorIndexOfThreadParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "threadParticipantIds");
                    final int _cursorIndexOfLastMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageAt");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final int _cursorIndexOfLatestReplyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "latestReplyIds");
                    // Sized from the row count up front, so adding each row does not have to grow
                    // the list.
                    final List<ThreadEntity> _result = new ArrayList<ThreadEntity>(_cursor.getCount());
                    // Rows are added in the order the query returns them, since it has no ORDER
                    // BY; repeating an id in the input does not repeat its row, because IN matches
                    // each row at most once.
                    while (_cursor.moveToNext()) {
                        final ThreadEntity _item_1;
                        final String _tmpParentMessageId;
                        _tmpParentMessageId = _cursor.getString(_cursorIndexOfParentMessageId);
                        final String _tmpCid;
                        _tmpCid = _cursor.getString(_cursorIndexOfCid);
                        final String _tmpCreatedByUserId;
                        _tmpCreatedByUserId = _cursor.getString(_cursorIndexOfCreatedByUserId);
                        final int _tmpActiveParticipantCount;
                        _tmpActiveParticipantCount = _cursor.getInt(_cursorIndexOfActiveParticipantCount);
                        final int _tmpParticipantCount;
                        _tmpParticipantCount = _cursor.getInt(_cursorIndexOfParticipantCount);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfThreadParticipantIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfThreadParticipantIds);
                        }
                        final List<String> _tmpThreadParticipantIds;
                        _tmpThreadParticipantIds = listConverter.toStringList(_tmp);
                        // Each row uses the same null rules as the single-row read; any one
                        // failing row throws and discards the whole list.
                        if (_tmpThreadParticipantIds == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLastMessageAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfLastMessageAt);
                        }
                        final Date _tmpLastMessageAt;
                        _tmpLastMessageAt = dateConverter.fromTimestamp(_tmp_1);
                        if (_tmpLastMessageAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmpCreatedAt;
                        _tmpCreatedAt = dateConverter.fromTimestamp(_tmp_2);
                        if (_tmpCreatedAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        final Date _tmpUpdatedAt;
                        _tmpUpdatedAt = dateConverter.fromTimestamp(_tmp_3);
                        if (_tmpUpdatedAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfDeletedAt);
                        }
                        final Date _tmpDeletedAt;
                        // deletedAt again stays null when no timestamp is stored.
                        _tmpDeletedAt = dateConverter.fromTimestamp(_tmp_4);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfRead)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfRead);
                        }
                        final List _tmpRead;
                        _tmpRead = listConverter.toReadList(_tmp_5);
                        if (_tmpRead == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity>', but it was NULL.");
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfLatestReplyIds)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfLatestReplyIds);
                        }
                        final List<String> _tmpLatestReplyIds;
                        _tmpLatestReplyIds = listConverter.toStringList(_tmp_6);
                        if (_tmpLatestReplyIds == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        // Arguments follow the same column order as the single-row read and the
                        // insert binding.
                        _item_1 = new ThreadEntity(_tmpParentMessageId, _tmpCid, _tmpCreatedByUserId, _tmpActiveParticipantCount, _tmpParticipantCount, _tmpThreadParticipantIds, _tmpLastMessageAt, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpTitle, _tmpRead, _tmpLatestReplyIds);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even if a row conversion has
                    // thrown partway through.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
