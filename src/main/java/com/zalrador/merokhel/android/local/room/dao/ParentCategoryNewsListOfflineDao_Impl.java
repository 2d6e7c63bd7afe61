/*
 * Stores parent-category news posts in the parent_category_news_list table and reads them back as
 * an observable list filtered by one category id. On write, the insertion adapter flattens each
 * ParentCategoryNewsListModel into six columns, turning the id list, title, content and media into
 * text through the two converter objects. On read, the query callable runs those conversions in
 * reverse to rebuild each model. Inserts suspend and run in one transaction per list, the delete
 * blocks its caller, and the LiveData query reruns after each write to the table made through this
 * database.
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
import com.zalrador.merokhel.android.model.CategoryNewsMediaEmbeddedModel;
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel;
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel;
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
public final class ParentCategoryNewsListOfflineDao_Impl implements ParentCategoryNewsListOfflineDao {
  // Every statement, transaction and invalidation-tracker call in this class goes through this
  // database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it compiles the INSERT below and
  // binds one model per row.
  private final EntityInsertionAdapter<ParentCategoryNewsListModel> __insertionAdapterOfParentCategoryNewsListModel;

  // Each converter instance serves both directions: model to column text in bind, and text back to
  // model in the query callable.
  private final CategoryNewsConverters __categoryNewsConverters = new CategoryNewsConverters();

  private final CategoryNewsImageConverters __categoryNewsImageConverters = new CategoryNewsImageConverters();

  // One compiled DELETE shared across calls, borrowed with acquire and handed back with release
  // around each delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteParentCategoryNewsListDao;

  public ParentCategoryNewsListOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentCategoryNewsListModel = new EntityInsertionAdapter<ParentCategoryNewsListModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on the table's primary or a unique key replaces the
        // stored row instead of failing the insert. Placeholders bind in the listed order, 1 for
        // id through 6 for the media column.
        return "INSERT OR REPLACE INTO `parent_category_news_list` (`id`,`parent_categories_id`,`parent_category_news_date`,`parent_category_news_title`,`parent_category_news_content`,`category_news_image_url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParentCategoryNewsListModel value) {
        // The Integer id is unboxed to a long for binding; a null id binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Stored as a JSON list such as ["5","12"]; the parent-category query matches one quoted id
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
        // Title and content share one converter, which turns each rendered model into the text
        // stored in columns 4 and 5.
        if (value.getParentCategoryNewsListRenderedDataTitle() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __categoryNewsConverters.categoryNewsListFromLatestNewsRendered(value.getParentCategoryNewsListRenderedDataTitle());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        if (value.getParentCategoryNewsListRenderedDataContent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = __categoryNewsConverters.categoryNewsListFromLatestNewsRendered(value.getParentCategoryNewsListRenderedDataContent());
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        // Media takes two steps: the embedded model becomes a list of link entries, then the image
        // converter writes that list as JSON text. A null at either step leaves column 6 NULL, and
        // the query reverses both steps.
        final List<CategoryNewsListMediaLinkList> _tmp_3;
        if (value.getCategoryFeaturesMediaEmbedded() == null) {
          _tmp_3 = null;
        } else {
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
    // No WHERE clause, so each call clears every row of the table.
    this.__preparedStmtOfDeleteParentCategoryNewsListDao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from parent_category_news_list";
        return _query;
      }
    };
  }

  @Override
  public Object insertParentCategoryNewsListDao(final List<ParentCategoryNewsListModel> parentCategoryNewsListModel,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a transaction on Room's coroutine dispatcher and suspends
    // the caller until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction: if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfParentCategoryNewsListModel.insert(parentCategoryNewsListModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteParentCategoryNewsListDao() {
    // Throws if called inside a suspending Room transaction, since this method blocks its thread
    // instead of suspending.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParentCategoryNewsListDao.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally lets the next call reuse the compiled statement even when the delete
      // throws.
      __preparedStmtOfDeleteParentCategoryNewsListDao.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ParentCategoryNewsListModel>> getParentCategoryNewsListDao(final String parent_category_id) {
    // The id is wrapped in % on both sides, so it matches anywhere in the stored id text. Rows
    // come newest first by comparing date text, which follows time order only while every date has
    // one fixed-width form such as 2021-03-05T14:30:00. A null id makes the pattern NULL, so no
    // row matches.
    final String _sql = "select * from parent_category_news_list where parent_categories_id LIKE '%' || ? || '%' ORDER BY parent_category_news_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent_category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent_category_id);
    }
    // Watches only this table: after each write to it through this database the callable reruns on
    // a background thread and the LiveData posts a fresh list. The same bound statement serves
    // every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"parent_category_news_list"}, false, new Callable<List<ParentCategoryNewsListModel>>() {
      @Override
      public List<ParentCategoryNewsListModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_categories_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_news_date");
          final int _cursorIndexOfParentCategoryNewsListRenderedDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_news_title");
          final int _cursorIndexOfParentCategoryNewsListRenderedDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_news_content");
          final int _cursorIndexOfCategoryFeaturesMediaEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "category_news_image_url");
          // Sized to the row count; no rows gives an empty list, never null.
          final List<ParentCategoryNewsListModel> _result = new ArrayList<ParentCategoryNewsListModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ParentCategoryNewsListModel _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final List<String> _tmpCategoryId;
            final String _tmp;
            // Each column is checked for NULL first, so a NULL stays null and skips its converter;
            // converters only ever see non-null text.
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCategoryId);
            }
            if (_tmp == null) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = __categoryNewsConverters.categoriesIdFromString(_tmp);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final CategoryNewsRenderedDataModel _tmpParentCategoryNewsListRenderedDataTitle;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfParentCategoryNewsListRenderedDataTitle)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfParentCategoryNewsListRenderedDataTitle);
            }
            if (_tmp_1 == null) {
              _tmpParentCategoryNewsListRenderedDataTitle = null;
            } else {
              _tmpParentCategoryNewsListRenderedDataTitle = __categoryNewsConverters.categoryNewsListToLatestNewsRendered(_tmp_1);
            }
            final CategoryNewsRenderedDataModel _tmpParentCategoryNewsListRenderedDataContent;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfParentCategoryNewsListRenderedDataContent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfParentCategoryNewsListRenderedDataContent);
            }
            if (_tmp_2 == null) {
              _tmpParentCategoryNewsListRenderedDataContent = null;
            } else {
              _tmpParentCategoryNewsListRenderedDataContent = __categoryNewsConverters.categoryNewsListToLatestNewsRendered(_tmp_2);
            }
            final CategoryNewsMediaEmbeddedModel _tmpCategoryFeaturesMediaEmbedded;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCategoryFeaturesMediaEmbedded)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCategoryFeaturesMediaEmbedded);
            }
            // Reverse of the binding: JSON text to link list, then link list to the embedded media
            // model.
            final List<CategoryNewsListMediaLinkList> _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = __categoryNewsImageConverters.jsonToArrayList(_tmp_3);
            }
            if (_tmp_4 == null) {
              _tmpCategoryFeaturesMediaEmbedded = null;
            } else {
              _tmpCategoryFeaturesMediaEmbedded = __categoryNewsConverters.categoryNewsListImageRenderedToCategoryNewsMedia(_tmp_4);
            }
            // Arguments follow the constructor order: id, category ids, date, title, content,
            // media.
            _item = new ParentCategoryNewsListModel(_tmpId,_tmpCategoryId,_tmpDate,_tmpParentCategoryNewsListRenderedDataTitle,_tmpParentCategoryNewsListRenderedDataContent,_tmpCategoryFeaturesMediaEmbedded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to RoomSQLiteQuery's pool only once the callable is garbage collected,
      // because the LiveData may rerun it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The database needs to supply no converters; both used here are created as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
