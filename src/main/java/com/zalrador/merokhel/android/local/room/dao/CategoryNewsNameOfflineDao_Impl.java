/*
 * Implements CategoryNewsNameOfflineDao with Room on the category_name table, whose rows hold an
 * id, a parentId and a news category name. The insert and delete statements are built once in the
 * constructor and reused. The insert is a suspending call that writes a whole list in one
 * transaction, the delete empties the table in a blocking transaction, and the read returns
 * LiveData that reloads all rows whenever category_name is written.
 */
package com.zalrador.merokhel.android.local.room.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zalrador.merokhel.android.model.NewsCategoryNameModel;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryNewsNameOfflineDao_Impl implements CategoryNewsNameOfflineDao {
  private final RoomDatabase __db;

  // Binds fields 1 to 3 in the column order of its query; a null field becomes SQL NULL.
  private final EntityInsertionAdapter<NewsCategoryNameModel> __insertionAdapterOfNewsCategoryNameModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsCategoryNameListDao;

  public CategoryNewsNameOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsCategoryNameModel = new EntityInsertionAdapter<NewsCategoryNameModel>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key such as the primary key is replaced rather than
        // failing the insert.
        return "INSERT OR REPLACE INTO `category_name` (`id`,`parentId`,`news_category_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsCategoryNameModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteNewsCategoryNameListDao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from category_name";
        return _query;
      }
    };
  }

  @Override
  public Object insertNewsCategoryNameDao(final List<NewsCategoryNameModel> newsCategoryOfflineDaoList,
      final Continuation<? super Unit> continuation) {
    // Room runs the Callable away from the caller, choosing its transaction dispatcher because of
    // the true flag, and the caller suspends until it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows commit together: if one fails, endTransaction runs without
        // setTransactionSuccessful and none of the list is kept, so three rows with a failure on
        // the second leave the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsCategoryNameModel.insert(newsCategoryOfflineDaoList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteNewsCategoryNameListDao() {
    // Throws when called from a coroutine context inherited from a suspending transaction, since
    // this blocking method opens its own transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsCategoryNameListDao.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the statement can be acquired again by the next
      // delete.
      __preparedStmtOfDeleteNewsCategoryNameListDao.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewsCategoryNameModel>> getNewsCategoryNameListDao() {
    final String _sql = "select * from category_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to category_name, such as the insert or delete here, marks the LiveData stale, and
    // it reruns the Callable off the main thread while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category_name"}, false, new Callable<List<NewsCategoryNameModel>>() {
      @Override
      public List<NewsCategoryNameModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "news_category_name");
          // An empty table gives an empty list, never null.
          final List<NewsCategoryNameModel> _result = new ArrayList<NewsCategoryNameModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsCategoryNameModel _item;
            final Integer _tmpId;
            // Checking isNull keeps SQL NULL as null, because getInt would read it as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new NewsCategoryNameModel(_tmpId,_tmpParentId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is kept for every rerun and released only when this Callable is
        // finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
