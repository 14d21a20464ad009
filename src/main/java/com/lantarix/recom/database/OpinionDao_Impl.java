/*
 * Stores Opinion rows in the Room-backed Opinion table and reads them back. The constructor builds
 * one insertion adapter whose bind method turns an Opinion into the eight parameters of an INSERT
 * OR REPLACE, using the shared Converters instance for createdAt. addOpinion runs that adapter
 * inside a transaction. getAll and getNotSent run fixed SELECTs and map each cursor row back into
 * an Opinion column by column, parsing createdAt through the same converter. deleteByIds builds a
 * DELETE with one placeholder per id and runs it in a transaction, and the database methods all
 * work synchronously on the calling thread.
 */
package com.lantarix.recom.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OpinionDao_Impl implements OpinionDao {
  // Database handle passed to the insertion adapter and used by every DAO method for queries and
  // transactions.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each addOpinion call.
  private final EntityInsertionAdapter<Opinion> __insertionAdapterOfOpinion;

  // One instance serves both directions: bind writes createdAt through fromZonedDateTime and both
  // reads parse it back with toZonedDateTime, so the two must stay inverse for times to
  // round-trip.
  private final Converters __converters = new Converters();

  public OpinionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpinion = new EntityInsertionAdapter<Opinion>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting an Opinion that conflicts with a stored row's key overwrites
        // that row instead of failing, so re-adding a changed opinion acts as an update.
        return "INSERT OR REPLACE INTO `Opinion` (`id`,`opinionIconIndex`,`comment`,`isSent`,`createdAt`,`subAnswerSetId`,`subAnswerId`,`subAnswerComment`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Opinion value) {
        // Parameter positions are 1-based and follow the column list above: 1 id, 2
        // opinionIconIndex, 3 comment, 4 isSent, 5 createdAt, 6 subAnswerSetId, 7 subAnswerId, 8
        // subAnswerComment; reordering either side breaks the mapping.
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getOpinionIconIndex());
        stmt.bindString(3, value.getComment());
        // SQLite has no boolean type, so isSent is stored as 1 or 0; the reads turn any nonzero
        // value back into true, and getNotSent selects the rows stored as 0.
        final int _tmp = value.isSent() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // createdAt is stored as the converter's string form. The ORDER BY in the queries sorts
        // that text, so chronological order holds only if the converter's format sorts lexically.
        final String _tmp_1 = __converters.fromZonedDateTime(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // The three sub-answer fields are optional: a null getter binds SQL NULL, otherwise the
        // Integer is unboxed into bindLong, and the reads check isNull to restore null.
        if (value.getSubAnswerSetId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSubAnswerSetId());
        }
        if (value.getSubAnswerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSubAnswerId());
        }
        if (value.getSubAnswerComment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubAnswerComment());
        }
      }
    };
  }

  @Override
  public void addOpinion(final Opinion opinion) {
    // Refuses to run inside a suspending Room transaction, then wraps the single insert in its own
    // transaction so it commits only if insert returns normally; endTransaction in finally rolls
    // back on an exception.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOpinion.insert(opinion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Opinion> getAll() {
    // Returns every opinion, oldest first by the stored createdAt text. If the table is empty,
    // the result is an empty list.
    final String _sql = "SELECT * FROM Opinion ORDER BY createdAt ASC";
    // Zero bind arguments; the acquired query goes back to Room through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column, so a schema mismatch fails before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpinionIconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "opinionIconIndex");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSubAnswerSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerSetId");
      final int _cursorIndexOfSubAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerId");
      final int _cursorIndexOfSubAnswerComment = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerComment");
      // Sized to the cursor's row count so adding rows never regrows the list.
      final List<Opinion> _result = new ArrayList<Opinion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpOpinionIconIndex;
        _tmpOpinionIconIndex = _cursor.getInt(_cursorIndexOfOpinionIconIndex);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final boolean _tmpIsSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp != 0;
        final ZonedDateTime _tmpCreatedAt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        // A NULL createdAt, or one the converter maps to null, aborts the whole read with
        // IllegalStateException, because Opinion requires a non-null time.
        final ZonedDateTime _tmp_2 = __converters.toZonedDateTime(_tmp_1);
        if (_tmp_2 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
        } else {
          _tmpCreatedAt = _tmp_2;
        }
        final Integer _tmpSubAnswerSetId;
        // Checked with isNull before getInt so a stored NULL becomes a null Integer rather than a
        // number.
        if (_cursor.isNull(_cursorIndexOfSubAnswerSetId)) {
          _tmpSubAnswerSetId = null;
        } else {
          _tmpSubAnswerSetId = _cursor.getInt(_cursorIndexOfSubAnswerSetId);
        }
        final Integer _tmpSubAnswerId;
        if (_cursor.isNull(_cursorIndexOfSubAnswerId)) {
          _tmpSubAnswerId = null;
        } else {
          _tmpSubAnswerId = _cursor.getInt(_cursorIndexOfSubAnswerId);
        }
        final String _tmpSubAnswerComment;
        if (_cursor.isNull(_cursorIndexOfSubAnswerComment)) {
          _tmpSubAnswerComment = null;
        } else {
          _tmpSubAnswerComment = _cursor.getString(_cursorIndexOfSubAnswerComment);
        }
        // Arguments are passed in the same order as the insert's column list.
        _result.add(new Opinion(_tmpId,_tmpOpinionIconIndex,_tmpComment,_tmpIsSent,_tmpCreatedAt,_tmpSubAnswerSetId,_tmpSubAnswerId,_tmpSubAnswerComment));
      }
      return _result;
    } finally {
      // Cursor and query are freed in finally, so they are released even when the createdAt check
      // throws mid-loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Opinion> getNotSent() {
    // Same mapping as getAll, restricted to rows whose isSent is exactly 0.
    final String _sql = "SELECT * FROM Opinion WHERE isSent is 0 ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row mapping below repeats getAll's exactly, including the createdAt check that throws;
      // a column added to Opinion must be handled in both methods and in bind.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpinionIconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "opinionIconIndex");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSubAnswerSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerSetId");
      final int _cursorIndexOfSubAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerId");
      final int _cursorIndexOfSubAnswerComment = CursorUtil.getColumnIndexOrThrow(_cursor, "subAnswerComment");
      final List<Opinion> _result = new ArrayList<Opinion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpOpinionIconIndex;
        _tmpOpinionIconIndex = _cursor.getInt(_cursorIndexOfOpinionIconIndex);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final boolean _tmpIsSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp != 0;
        final ZonedDateTime _tmpCreatedAt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final ZonedDateTime _tmp_2 = __converters.toZonedDateTime(_tmp_1);
        if (_tmp_2 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
        } else {
          _tmpCreatedAt = _tmp_2;
        }
        final Integer _tmpSubAnswerSetId;
        if (_cursor.isNull(_cursorIndexOfSubAnswerSetId)) {
          _tmpSubAnswerSetId = null;
        } else {
          _tmpSubAnswerSetId = _cursor.getInt(_cursorIndexOfSubAnswerSetId);
        }
        final Integer _tmpSubAnswerId;
        if (_cursor.isNull(_cursorIndexOfSubAnswerId)) {
          _tmpSubAnswerId = null;
        } else {
          _tmpSubAnswerId = _cursor.getInt(_cursorIndexOfSubAnswerId);
        }
        final String _tmpSubAnswerComment;
        if (_cursor.isNull(_cursorIndexOfSubAnswerComment)) {
          _tmpSubAnswerComment = null;
        } else {
          _tmpSubAnswerComment = _cursor.getString(_cursorIndexOfSubAnswerComment);
        }
        _result.add(new Opinion(_tmpId,_tmpOpinionIconIndex,_tmpComment,_tmpIsSent,_tmpCreatedAt,_tmpSubAnswerSetId,_tmpSubAnswerId,_tmpSubAnswerComment));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<String> ids) {
    // The IN list is built at run time because its length depends on ids: for ids ["a","b","c"]
    // the SQL becomes DELETE FROM Opinion WHERE id IN (?,?,?) with "a" bound at 1, "b" at 2 and
    // "c" at 3.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Opinion WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Only the execution runs in the transaction; ids with no matching row are ignored, and the
    // deleted-row count from executeUpdateDelete is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
