/*
 * Implements NewsCategoryListOfflineDao with Room on the category_news_list table, mapping each
 * CategoryNewsListModel to six columns and back. The category id list, title and content go
 * through CategoryNewsConverters into text. The embedded media becomes a link list through
 * CategoryNewsConverters and then text through CategoryNewsImageConverters, and reading undoes
 * each step. Lists are written in one transaction by a suspending insert and the table is emptied
 * by a blocking delete. The read returns LiveData of the rows whose stored category text contains
 * the given string, reloaded after any write to the table.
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
import com.zalrador.merokhel.android.model.CategoryNewsListMediaLinkList;
import com.zalrador.merokhel.android.model.CategoryNewsListModel;
import com.zalrador.merokhel.android.model.CategoryNewsMediaEmbeddedModel;
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel;
import com.zalrador.merokhel.android.utils.CategoryNewsConverters;
import com.zalrador.merokhel.android.utils.CategoryNewsImageConverters;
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
public final class NewsCategoryListOfflineDao_Impl implements NewsCategoryListOfflineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryNewsListModel> __insertionAdapterOfCategoryNewsListModel;

  // Both converter instances live as long as this object and serve all binds and reads.
  private final CategoryNewsConverters __categoryNewsConverters = new CategoryNewsConverters();

  private final CategoryNewsImageConverters __categoryNewsImageConverters = new CategoryNewsImageConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsCategoryListDao;

  public NewsCategoryListOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryNewsListModel = new EntityInsertionAdapter<CategoryNewsListModel>(__db) {
      @Override
      public String createQuery() {
        // A clash on a unique key such as the primary key replaces the old row instead of failing
        // the whole list.
        return "INSERT OR REPLACE INTO `category_news_list` (`id`,`categories_id`,`category_news_date`,`category_news_title`,`category_news_content`,`category_news_image_url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryNewsListModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Stored as a JSON list such as ["5","12"]; the category query matches one quoted id
        // inside it.
        final String _tmp;
        if (value.getCategoryId() == null) {
          _tmp = null;
        } else {
          _tmp = __categoryNewsConverters.categoriesIdfromArrayList(value.getCategoryId());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        final String _tmp_1;
        if (value.getLatestNewsRenderedDataTitle() == null) {
          _tmp_1 = null;
        } else {
          // Title and content share one converter and read back through
          // categoryNewsListToLatestNewsRendered.
          _tmp_1 = __categoryNewsConverters.categoryNewsListFromLatestNewsRendered(value.getLatestNewsRenderedDataTitle());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        if (value.getLatestNewsRenderedDataContent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = __categoryNewsConverters.categoryNewsListFromLatestNewsRendered(value.getLatestNewsRenderedDataContent());
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final List<CategoryNewsListMediaLinkList> _tmp_3;
        if (value.getCategoryFeaturesMediaEmbedded() == null) {
          _tmp_3 = null;
        } else {
          // The first step gives the media as a link list and the second turns it into text; a
          // null from either step stores NULL in column 6.
          _tmp_3 = __categoryNewsConverters.categoryNewsListImageRendered(value.getCategoryFeaturesMediaEmbedded());
        }
        final String _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = __categoryNewsImageConverters.arrayListToJson(_tmp_3);
        }
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDeleteNewsCategoryListDao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from category_news_list";
        return _query;
      }
    };
  }

  @Override
  public Object insertNewsCategoryListDao(final List<CategoryNewsListModel> newsCategoryOfflineDaoList,
      final Continuation<? super Unit> continuation) {
    // The true flag puts the Callable on Room's transaction dispatcher; the coroutine resumes once
    // it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Every row of the list commits together or not at all: an exception skips
        // setTransactionSuccessful, and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryNewsListModel.insert(newsCategoryOfflineDaoList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteNewsCategoryListDao() {
    // This blocking delete throws if reached from a coroutine context inherited from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsCategoryListDao.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back only after the transaction ends, ready for the next delete.
      __preparedStmtOfDeleteNewsCategoryListDao.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CategoryNewsListModel>> getNewsCategoryListDao(final String category_list_id) {
    // The argument is joined between two % signs, so it matches anywhere in the stored text. With
    // "5" in quotes the pattern is %"5"%, which takes ["5","12"] but not ["15"]; without the
    // quotes, ["15"] would match too. A % or _ inside the argument acts as a wildcard as well.
    final String _sql = "select * from category_news_list where categories_id LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the whole pattern NULL, so LIKE is never true and the list is empty.
    if (category_list_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_list_id);
    }
    // Only changes to category_news_list reload the result; since the argument is bound once, each
    // reload filters by the same string.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category_news_list"}, false, new Callable<List<CategoryNewsListModel>>() {
      @Override
      public List<CategoryNewsListModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes come from column names, so the order of columns in the table does not matter
          // here; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categories_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "category_news_date");
          final int _cursorIndexOfLatestNewsRenderedDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "category_news_title");
          final int _cursorIndexOfLatestNewsRenderedDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "category_news_content");
          final int _cursorIndexOfCategoryFeaturesMediaEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "category_news_image_url");
          // No matching rows gives an empty list, never null.
          final List<CategoryNewsListModel> _result = new ArrayList<CategoryNewsListModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryNewsListModel _item;
            final Integer _tmpId;
            // isNull guards each nullable column; getInt would turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final List<String> _tmpCategoryId;
            final String _tmp;
            // A NULL column leaves the category list null without calling the converter.
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCategoryId);
            }
            if (_tmp == null) {
              _tmpCategoryId = null;
            } else {
              // Parsed back into the list of id strings that the insert stored.
              _tmpCategoryId = __categoryNewsConverters.categoriesIdFromString(_tmp);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final CategoryNewsRenderedDataModel _tmpLatestNewsRenderedDataTitle;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLatestNewsRenderedDataTitle)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLatestNewsRenderedDataTitle);
            }
            if (_tmp_1 == null) {
              _tmpLatestNewsRenderedDataTitle = null;
            } else {
              _tmpLatestNewsRenderedDataTitle = __categoryNewsConverters.categoryNewsListToLatestNewsRendered(_tmp_1);
            }
            final CategoryNewsRenderedDataModel _tmpLatestNewsRenderedDataContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLatestNewsRenderedDataContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLatestNewsRenderedDataContent);
            }
            if (_tmp_2 == null) {
              _tmpLatestNewsRenderedDataContent = null;
            } else {
              _tmpLatestNewsRenderedDataContent = __categoryNewsConverters.categoryNewsListToLatestNewsRendered(_tmp_2);
            }
            final CategoryNewsMediaEmbeddedModel _tmpCategoryFeaturesMediaEmbedded;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCategoryFeaturesMediaEmbedded)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCategoryFeaturesMediaEmbedded);
            }
            final List<CategoryNewsListMediaLinkList> _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              // Media text goes back to the link list, and that list is then wrapped as the
              // embedded model, so only what the list holds comes back.
              _tmp_4 = __categoryNewsImageConverters.jsonToArrayList(_tmp_3);
            }
            if (_tmp_4 == null) {
              _tmpCategoryFeaturesMediaEmbedded = null;
            } else {
              _tmpCategoryFeaturesMediaEmbedded = __categoryNewsConverters.categoryNewsListImageRenderedToCategoryNewsMedia(_tmp_4);
            }
            // Argument order: id, category list, date, title, content, media, matching the six
            // columns read above.
            _item = new CategoryNewsListModel(_tmpId,_tmpCategoryId,_tmpDate,_tmpLatestNewsRenderedDataTitle,_tmpLatestNewsRenderedDataContent,_tmpCategoryFeaturesMediaEmbedded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Held for every reload, the pooled query is released when this Callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
