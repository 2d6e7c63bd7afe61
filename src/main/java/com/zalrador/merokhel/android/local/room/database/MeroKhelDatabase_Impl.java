/*
 * Opens and manages the app's local SQLite store of six tables (users, latest news, category
 * names, category news lists, parent category names and parent category news lists) through Room.
 * createOpenHelper hands Room an open helper whose delegate creates, drops and checks those tables
 * and records a schema hash, then builds the platform helper from the supplied configuration. On
 * open, the delegate stores the connection and starts the invalidation tracker, which
 * createInvalidationTracker sets up over the same six table names. clearAllTables empties every
 * table in one transaction. Five accessors each lazily build one DAO that shares this database
 * instance.
 */
package com.zalrador.merokhel.android.local.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalrador.merokhel.android.local.room.dao.CategoryNewsNameOfflineDao;
import com.zalrador.merokhel.android.local.room.dao.CategoryNewsNameOfflineDao_Impl;
import com.zalrador.merokhel.android.local.room.dao.LatestNewsOfflineDao;
import com.zalrador.merokhel.android.local.room.dao.LatestNewsOfflineDao_Impl;
import com.zalrador.merokhel.android.local.room.dao.NewsCategoryListOfflineDao;
import com.zalrador.merokhel.android.local.room.dao.NewsCategoryListOfflineDao_Impl;
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsListOfflineDao;
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsListOfflineDao_Impl;
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsNameOfflineDao;
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsNameOfflineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class: every table name below appears in four places (create, drop, validate,
 * invalidation list, plus clearAllTables), so adding or renaming a table means editing each of
 * them together.
 */
@SuppressWarnings("ALL")
public final class MeroKhelDatabase_Impl extends MeroKhelDatabase {
  /**
   * Each of the five DAO fields is volatile because its accessor reads it outside the lock;
   * volatile makes a DAO published inside the synchronized block visible, fully built, to threads
   * that take the fast path.
   */
  private volatile LatestNewsOfflineDao _latestNewsOfflineDao;

  private volatile CategoryNewsNameOfflineDao _categoryNewsNameOfflineDao;

  private volatile NewsCategoryListOfflineDao _newsCategoryListOfflineDao;

  private volatile ParentCategoryNewsNameOfflineDao _parentCategoryNewsNameOfflineDao;

  private volatile ParentCategoryNewsListOfflineDao _parentCategoryNewsListOfflineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; RoomOpenHelper compares this version and the stored identity hash with the
    // database on disk to decide whether to create, migrate, drop and recreate, or validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only on a fresh database, and IF NOT EXISTS makes a repeat harmless. users keys on
        // user_id without AUTOINCREMENT, so a deleted id may be reused; the other five use
        // AUTOINCREMENT ids, which SQLite never hands out twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER, `user_name` TEXT, `user_email` TEXT, `user_photo_url` TEXT, `user_access_token` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `latest_news` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `news_date` TEXT, `news_title` TEXT, `news_content` TEXT, `news_image_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_name` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentId` INTEGER, `news_category_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_news_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categories_id` TEXT, `category_news_date` TEXT, `category_news_title` TEXT, `category_news_content` TEXT, `category_news_image_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parent_category_name` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentId` INTEGER, `parent_category_news_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parent_category_news_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parent_categories_id` TEXT, `parent_category_news_date` TEXT, `parent_category_news_title` TEXT, `parent_category_news_content` TEXT, `category_news_image_url` TEXT)");
        // room_master_table holds a single row, id 42, whose identity_hash RoomOpenHelper reads on
        // later opens; INSERT OR REPLACE keeps it at one row, and the stored text must equal the
        // first hash string passed after this delegate, or the next open is treated as a schema
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5091b645e365b418a99134e89bcf5716')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on a destructive migration path; room_master_table is not dropped here, and
        // createAllTables afterwards overwrites its row with the current hash.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `latest_news`");
        _db.execSQL("DROP TABLE IF EXISTS `category_name`");
        _db.execSQL("DROP TABLE IF EXISTS `category_news_list`");
        _db.execSQL("DROP TABLE IF EXISTS `parent_category_name`");
        _db.execSQL("DROP TABLE IF EXISTS `parent_category_news_list`");
        // mCallbacks stays null when no callbacks were registered, so the null check guards every
        // notification loop in this delegate.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Reached after createAllTables has built the schema, so registered callbacks can already
        // write to the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on this connection,
        // and both precede the user callbacks, so those callbacks see a fully usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before any migration runs, leftover FTS sync triggers are removed so migration SQL does
        // not fire them; onPostMigrate below is left empty, as no follow-up step is defined for
        // these tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table, builds the expected shape, reads the real one from the file with
        // TableInfo.read, and returns on the first mismatch. Column arguments are name, type,
        // not-null flag, primary-key position (1 for the key column, 0 otherwise) and default; for
        // example user_id is INTEGER, nullable, key position 1, matching PRIMARY KEY(`user_id`) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(5);
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_photo_url", new TableInfo.Column("user_photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_access_token", new TableInfo.Column("user_access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected foreign keys and indices are empty sets, so a key or index present on the
        // device table also makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // A false result makes RoomOpenHelper stop opening the database with this text, which
        // names the table and its model class and prints the expected and found layouts side by
        // side.
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.zalrador.merokhel.android.model.UserLoginAuthenticateModel).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsLatestNews = new HashMap<String, TableInfo.Column>(5);
        // An INTEGER PRIMARY KEY AUTOINCREMENT column is reported by SQLite as not declared NOT
        // NULL, which is why notNull is false here even though the row id is never null.
        _columnsLatestNews.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNews.put("news_date", new TableInfo.Column("news_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNews.put("news_title", new TableInfo.Column("news_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNews.put("news_content", new TableInfo.Column("news_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatestNews.put("news_image_url", new TableInfo.Column("news_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatestNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatestNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatestNews = new TableInfo("latest_news", _columnsLatestNews, _foreignKeysLatestNews, _indicesLatestNews);
        final TableInfo _existingLatestNews = TableInfo.read(_db, "latest_news");
        if (! _infoLatestNews.equals(_existingLatestNews)) {
          return new RoomOpenHelper.ValidationResult(false, "latest_news(com.zalrador.merokhel.android.model.LatestNewsResponse).\n"
                  + " Expected:\n" + _infoLatestNews + "\n"
                  + " Found:\n" + _existingLatestNews);
        }
        // Same three-column layout as parent_category_name below; each table is checked on its
        // own, so editing one does not affect the other.
        final HashMap<String, TableInfo.Column> _columnsCategoryName = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryName.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryName.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryName.put("news_category_name", new TableInfo.Column("news_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryName = new TableInfo("category_name", _columnsCategoryName, _foreignKeysCategoryName, _indicesCategoryName);
        final TableInfo _existingCategoryName = TableInfo.read(_db, "category_name");
        if (! _infoCategoryName.equals(_existingCategoryName)) {
          return new RoomOpenHelper.ValidationResult(false, "category_name(com.zalrador.merokhel.android.model.NewsCategoryNameModel).\n"
                  + " Expected:\n" + _infoCategoryName + "\n"
                  + " Found:\n" + _existingCategoryName);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryNewsList = new HashMap<String, TableInfo.Column>(6);
        _columnsCategoryNewsList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // categories_id is declared TEXT in both createAllTables and here; changing its type in
        // only one of the two places makes validation fail on the next open.
        _columnsCategoryNewsList.put("categories_id", new TableInfo.Column("categories_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryNewsList.put("category_news_date", new TableInfo.Column("category_news_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryNewsList.put("category_news_title", new TableInfo.Column("category_news_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryNewsList.put("category_news_content", new TableInfo.Column("category_news_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryNewsList.put("category_news_image_url", new TableInfo.Column("category_news_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryNewsList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryNewsList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryNewsList = new TableInfo("category_news_list", _columnsCategoryNewsList, _foreignKeysCategoryNewsList, _indicesCategoryNewsList);
        final TableInfo _existingCategoryNewsList = TableInfo.read(_db, "category_news_list");
        if (! _infoCategoryNewsList.equals(_existingCategoryNewsList)) {
          return new RoomOpenHelper.ValidationResult(false, "category_news_list(com.zalrador.merokhel.android.model.CategoryNewsListModel).\n"
                  + " Expected:\n" + _infoCategoryNewsList + "\n"
                  + " Found:\n" + _existingCategoryNewsList);
        }
        final HashMap<String, TableInfo.Column> _columnsParentCategoryName = new HashMap<String, TableInfo.Column>(3);
        _columnsParentCategoryName.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryName.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryName.put("parent_category_news_name", new TableInfo.Column("parent_category_news_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentCategoryName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentCategoryName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentCategoryName = new TableInfo("parent_category_name", _columnsParentCategoryName, _foreignKeysParentCategoryName, _indicesParentCategoryName);
        final TableInfo _existingParentCategoryName = TableInfo.read(_db, "parent_category_name");
        if (! _infoParentCategoryName.equals(_existingParentCategoryName)) {
          return new RoomOpenHelper.ValidationResult(false, "parent_category_name(com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel).\n"
                  + " Expected:\n" + _infoParentCategoryName + "\n"
                  + " Found:\n" + _existingParentCategoryName);
        }
        // The last column is named category_news_image_url, exactly as in the CREATE statement for
        // this table; renaming it in one place alone breaks validation.
        final HashMap<String, TableInfo.Column> _columnsParentCategoryNewsList = new HashMap<String, TableInfo.Column>(6);
        _columnsParentCategoryNewsList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryNewsList.put("parent_categories_id", new TableInfo.Column("parent_categories_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryNewsList.put("parent_category_news_date", new TableInfo.Column("parent_category_news_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryNewsList.put("parent_category_news_title", new TableInfo.Column("parent_category_news_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryNewsList.put("parent_category_news_content", new TableInfo.Column("parent_category_news_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCategoryNewsList.put("category_news_image_url", new TableInfo.Column("category_news_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentCategoryNewsList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentCategoryNewsList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentCategoryNewsList = new TableInfo("parent_category_news_list", _columnsParentCategoryNewsList, _foreignKeysParentCategoryNewsList, _indicesParentCategoryNewsList);
        final TableInfo _existingParentCategoryNewsList = TableInfo.read(_db, "parent_category_news_list");
        if (! _infoParentCategoryNewsList.equals(_existingParentCategoryNewsList)) {
          return new RoomOpenHelper.ValidationResult(false, "parent_category_news_list(com.zalrador.merokhel.android.model.ParentCategoryNewsListModel).\n"
                  + " Expected:\n" + _infoParentCategoryNewsList + "\n"
                  + " Found:\n" + _existingParentCategoryNewsList);
        }
        // Reached only when all six tables match, letting the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5091b645e365b418a99134e89bcf5716", "05e082e32fd43cca8c114ec4d0855659");
    // Passes the database name from Room's configuration to the platform helper; with
    // SupportSQLiteOpenHelper a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; no file is opened until a
    // readable or writable database is first requested, which is when the delegate above runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty; the names listed must match the
    // created tables exactly, or writes to a missing one would not notify its observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","latest_news","category_name","category_news_list","parent_category_name","parent_category_news_list");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so observers and readers see either every table
      // emptied or none of them.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `latest_news`");
      _db.execSQL("DELETE FROM `category_name`");
      _db.execSQL("DELETE FROM `category_news_list`");
      _db.execSQL("DELETE FROM `parent_category_name`");
      _db.execSQL("DELETE FROM `parent_category_news_list`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even if a DELETE throws;
      // without setTransactionSuccessful having run, the deletes roll back.
      super.endTransaction();
      // A full WAL checkpoint moves the logged deletes into the main file, and the returned cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the call happened within an
      // outer transaction that is still open; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LatestNewsOfflineDao latestNewsOfflineDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null check inside the lock stops two racing threads from each building a DAO. For example,
    // threads A and B both see null; A builds and stores it; B then enters the lock, sees it set,
    // and returns A's instance.
    if (_latestNewsOfflineDao != null) {
      return _latestNewsOfflineDao;
    } else {
      synchronized(this) {
        if(_latestNewsOfflineDao == null) {
          _latestNewsOfflineDao = new LatestNewsOfflineDao_Impl(this);
        }
        return _latestNewsOfflineDao;
      }
    }
  }

  @Override
  public CategoryNewsNameOfflineDao categoryNewsOfflineDao() {
    // Same lazy, lock-guarded single instance as the other accessors, here for
    // CategoryNewsNameOfflineDao; the method name differs from the field it fills.
    if (_categoryNewsNameOfflineDao != null) {
      return _categoryNewsNameOfflineDao;
    } else {
      synchronized(this) {
        if(_categoryNewsNameOfflineDao == null) {
          _categoryNewsNameOfflineDao = new CategoryNewsNameOfflineDao_Impl(this);
        }
        return _categoryNewsNameOfflineDao;
      }
    }
  }

  @Override
  public NewsCategoryListOfflineDao categoryNewsListOfflineDao() {
    // Returns the cached NewsCategoryListOfflineDao once built; each DAO is constructed with this
    // database, so they all share its connection and transactions.
    if (_newsCategoryListOfflineDao != null) {
      return _newsCategoryListOfflineDao;
    } else {
      synchronized(this) {
        if(_newsCategoryListOfflineDao == null) {
          _newsCategoryListOfflineDao = new NewsCategoryListOfflineDao_Impl(this);
        }
        return _newsCategoryListOfflineDao;
      }
    }
  }

  @Override
  public ParentCategoryNewsNameOfflineDao parentCategoryNewsNameOfflineDao() {
    // Same pattern for the parent category name DAO; the lock is this database object, shared by
    // all five accessors, so first-time creation of different DAOs is serialised.
    if (_parentCategoryNewsNameOfflineDao != null) {
      return _parentCategoryNewsNameOfflineDao;
    } else {
      synchronized(this) {
        if(_parentCategoryNewsNameOfflineDao == null) {
          _parentCategoryNewsNameOfflineDao = new ParentCategoryNewsNameOfflineDao_Impl(this);
        }
        return _parentCategoryNewsNameOfflineDao;
      }
    }
  }

  @Override
  public ParentCategoryNewsListOfflineDao parentCategoryNewsListOfflineDao() {
    // Same pattern for the parent category news list DAO; after the first call the field is never
    // reset, so every caller gets one instance for the life of this database object.
    if (_parentCategoryNewsListOfflineDao != null) {
      return _parentCategoryNewsListOfflineDao;
    } else {
      synchronized(this) {
        if(_parentCategoryNewsListOfflineDao == null) {
          _parentCategoryNewsListOfflineDao = new ParentCategoryNewsListOfflineDao_Impl(this);
        }
        return _parentCategoryNewsListOfflineDao;
      }
    }
  }
}
