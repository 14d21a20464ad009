package com.lantarix.recom.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room's databaseBuilder looks up for MainRoomDatabase (written by hand, as no
 * annotation processor runs in this build). It creates the tables and columns that OpinionDao_Impl
 * and SurveyAnswerDao_Impl read and write, at the version MainRoomDatabase declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MainRoomDatabase_Impl extends MainRoomDatabase {
  private static final String IDENTITY_HASH = "8c2e5b7d1a4f6093e7b2d5c8a1f4e6b3";

  private volatile OpinionDao _opinionDao;

  private volatile SurveyAnswerDao _surveyAnswerDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Opinion` (`id` TEXT NOT NULL, `opinionIconIndex` INTEGER NOT NULL, `comment` TEXT NOT NULL, `isSent` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `subAnswerSetId` INTEGER, `subAnswerId` INTEGER, `subAnswerComment` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `surveyAnswer` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `survey_id` INTEGER NOT NULL, `question_id` INTEGER NOT NULL, `response` TEXT NOT NULL, `created_at` TEXT NOT NULL, `is_sent` INTEGER NOT NULL, PRIMARY KEY(`survey_id`, `question_id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Opinion`");
        db.execSQL("DROP TABLE IF EXISTS `surveyAnswer`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Opinion", "surveyAnswer");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Opinion`");
      _db.execSQL("DELETE FROM `surveyAnswer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OpinionDao.class, OpinionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SurveyAnswerDao.class, SurveyAnswerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public OpinionDao opinionDao() {
    if (_opinionDao != null) {
      return _opinionDao;
    } else {
      synchronized (this) {
        if (_opinionDao == null) {
          _opinionDao = new OpinionDao_Impl(this);
        }
        return _opinionDao;
      }
    }
  }

  @Override
  public SurveyAnswerDao surveyAnswerDao() {
    if (_surveyAnswerDao != null) {
      return _surveyAnswerDao;
    } else {
      synchronized (this) {
        if (_surveyAnswerDao == null) {
          _surveyAnswerDao = new SurveyAnswerDao_Impl(this);
        }
        return _surveyAnswerDao;
      }
    }
  }
}
