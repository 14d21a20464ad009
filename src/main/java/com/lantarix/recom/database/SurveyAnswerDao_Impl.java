/*
 * Persists SurveyAnswer rows in the surveyAnswer table and reads back those not yet sent. The
 * constructor builds one insertion adapter that binds a SurveyAnswer's seven fields into an INSERT
 * OR REPLACE, and addSurveyAnswer runs it in a transaction. getNotSent maps each unsent row back
 * into a SurveyAnswer, and deleteByIds removes rows by id with one placeholder per id. No
 * converter is involved: created_at is stored and read as plain text.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyAnswerDao_Impl implements SurveyAnswerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SurveyAnswer> __insertionAdapterOfSurveyAnswer;

  public SurveyAnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyAnswer = new EntityInsertionAdapter<SurveyAnswer>(__db) {
      @Override
      protected String createQuery() {
        // Columns use snake_case names such as session_id and is_sent while the getters are
        // camelCase; this statement and the reads in getNotSent are where the two are matched.
        return "INSERT OR REPLACE INTO `surveyAnswer` (`id`,`session_id`,`survey_id`,`question_id`,`response`,`created_at`,`is_sent`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SurveyAnswer value) {
        // Binds in the column list's order, 1 id through 7 is_sent; createdAt is already a String
        // on the entity and is written as is.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getSessionId());
        stmt.bindLong(3, value.getSurveyId());
        stmt.bindLong(4, value.getQuestionId());
        stmt.bindString(5, value.getResponse());
        stmt.bindString(6, value.getCreatedAt());
        // Stored as 1 or 0; getNotSent selects rows whose is_sent is 0 and reads any nonzero value
        // back as true.
        final int _tmp = value.isSent() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
  }

  @Override
  public void addSurveyAnswer(final SurveyAnswer surveyAnswer) {
    // Same pattern as the opinion insert: not allowed inside a suspending transaction, one insert
    // per transaction, rolled back by endTransaction if insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveyAnswer.insert(surveyAnswer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SurveyAnswer> getNotSent() {
    // Sorting by session_id keeps each session's answers together in the result; within one
    // session this query fixes no row order.
    final String _sql = "SELECT * FROM surveyAnswer WHERE is_sent is 0 ORDER BY session_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sent");
      final List<SurveyAnswer> _result = new ArrayList<SurveyAnswer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SurveyAnswer _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpSurveyId;
        _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        final int _tmpQuestionId;
        _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final boolean _tmpIsSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _tmpIsSent = _tmp != 0;
        // Arguments follow the insert's column order, so the fields round-trip unchanged.
        _item = new SurveyAnswer(_tmpId,_tmpSessionId,_tmpSurveyId,_tmpQuestionId,_tmpResponse,_tmpCreatedAt,_tmpIsSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built at run time as in the opinion delete: two ids give IN (?,?), bound at
    // positions 1 and 2 in list order, and the delete commits in its own transaction.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM surveyAnswer WHERE id IN (");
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
