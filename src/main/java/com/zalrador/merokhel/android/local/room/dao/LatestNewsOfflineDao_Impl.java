/*
 * Implements LatestNewsOfflineDao with Room on the latest_news table, turning each
 * LatestNewsResponse into five columns and back. Id and date are stored as they are. Title and
 * content pass through Converters into text, and the embedded media goes through Converters to a
 * link list and then through NewsMediaLinkListConverters to text, with reading doing each step in
 * reverse. Writes come as a suspending insert of a whole list in one transaction and a blocking
 * delete of every row, and the read returns LiveData of all rows, newest date first, that reloads
 * after any write to latest_news.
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
import com.zalrador.merokhel.android.model.LatestNewsRenderedDataModel;
import com.zalrador.merokhel.android.model.LatestNewsResponse;
import com.zalrador.merokhel.android.model.NewsMediaEmbeddedModel;
import com.zalrador.merokhel.android.model.NewsMediaLinkList;
import com.zalrador.merokhel.android.utils.Converters;
import com.zalrador.merokhel.android.utils.NewsMediaLinkListConverters;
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
public final class LatestNewsOfflineDao_Impl implements LatestNewsOfflineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LatestNewsResponse> __insertionAdapterOfLatestNewsResponse;

  // One converter instance of each kind serves every bind and every read made through this object.
  private final Converters __converters = new Converters();

  private final NewsMediaLinkListConverters __newsMediaLinkListConverters = new NewsMediaLinkListConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteLatestNewsListDao;

  public LatestNewsOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatestNewsResponse = new EntityInsertionAdapter<LatestNewsResponse>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders are filled in bind by index: 1 id, 2 date, 3 title, 4 content, 5
        // media text.
        return "INSERT OR REPLACE INTO `latest_news` (`id`,`news_date`,`news_title`,`news_content`,`news_image_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatestNewsResponse value) {
        // A null id binds NULL, so SQLite assigns the next AUTOINCREMENT key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        // The converters take non-null arguments, so a null field skips them and binds NULL.
        final String _tmp;
        if (value.getLatestNewsRenderedDataTitle() == null) {
          _tmp = null;
        } else {
          // Title and content use the same converter, so both columns hold the same kind of text
          // and read back through toLatestNewsRendered.
          _tmp = __converters.fromLatestNewsRendered(value.getLatestNewsRenderedDataTitle());
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        if (value.getLatestNewsRenderedDataContent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __converters.fromLatestNewsRendered(value.getLatestNewsRenderedDataContent());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Two steps: the embedded model gives its link list, which is stored as JSON text.
        final List<NewsMediaLinkList> _tmp_2;
        if (value.getFeaturesMediaEmbedded() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = __converters.fromNewsMediaImages(value.getFeaturesMediaEmbedded());
        }
        final String _tmp_3;
        // A null list from fromNewsMediaImages also ends as NULL in column 5.
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = __newsMediaLinkListConverters.newsMediaLinkListToString(_tmp_2);
        }
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteLatestNewsListDao = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from latest_news";
        return _query;
      }
    };
  }

  @Override
  public Object insertLatestNewsDao(final List<LatestNewsResponse> latestNewsResponse,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the Callable through Room's transaction dispatcher; the coroutine suspends
    // until the list is written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction for the list: a failure on any row skips setTransactionSuccessful, so
        // endTransaction rolls back every row of that call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLatestNewsResponse.insert(latestNewsResponse);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteLatestNewsListDao() {
    // Blocking method: throws when reached from a coroutine context inherited from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLatestNewsListDao.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is free for the next delete.
      __preparedStmtOfDeleteLatestNewsListDao.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LatestNewsResponse>> getLatestNewsListDao() {
    // news_date is bound as a string, so the sort compares text, and newest-first depends on dates
    // written so that text order matches time order.
    final String _sql = "select * from latest_news ORDER BY news_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching latest_news means an insert or delete reloads the list for active observers; false
    // means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"latest_news"}, false, new Callable<List<LatestNewsResponse>>() {
      @Override
      public List<LatestNewsResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "news_date");
          final int _cursorIndexOfLatestNewsRenderedDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
          final int _cursorIndexOfLatestNewsRenderedDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "news_content");
          final int _cursorIndexOfFeaturesMediaEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "news_image_url");
          // Sized to the row count; an empty table gives an empty list.
          final List<LatestNewsResponse> _result = new ArrayList<LatestNewsResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LatestNewsResponse _item;
            final Integer _tmpId;
            // isNull keeps a NULL id as null; getInt alone would give 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final LatestNewsRenderedDataModel _tmpLatestNewsRenderedDataTitle;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLatestNewsRenderedDataTitle)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLatestNewsRenderedDataTitle);
            }
            if (_tmp == null) {
              _tmpLatestNewsRenderedDataTitle = null;
            } else {
              // Text back into the rendered-data model for the title; the content below does the
              // same.
              _tmpLatestNewsRenderedDataTitle = __converters.toLatestNewsRendered(_tmp);
            }
            final LatestNewsRenderedDataModel _tmpLatestNewsRenderedDataContent;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLatestNewsRenderedDataContent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLatestNewsRenderedDataContent);
            }
            if (_tmp_1 == null) {
              _tmpLatestNewsRenderedDataContent = null;
            } else {
              _tmpLatestNewsRenderedDataContent = __converters.toLatestNewsRendered(_tmp_1);
            }
            final NewsMediaEmbeddedModel _tmpFeaturesMediaEmbedded;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFeaturesMediaEmbedded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFeaturesMediaEmbedded);
            }
            final List<NewsMediaLinkList> _tmp_3;
            if (_tmp_2 == null) {
              _tmp_3 = null;
            } else {
              // The two writing steps in reverse: text back to the link list, then the list
              // wrapped as the embedded model.
              _tmp_3 = __newsMediaLinkListConverters.stringToNewsMediaLinkList(_tmp_2);
            }
            if (_tmp_3 == null) {
              _tmpFeaturesMediaEmbedded = null;
            } else {
              // The rebuilt embedded model comes from the stored link list alone, since that list
              // is all column 5 holds.
              _tmpFeaturesMediaEmbedded = __converters.toNewsMediaImages(_tmp_3);
            }
            // Arguments follow the constructor's order: id, date, title, content, media.
            _item = new LatestNewsResponse(_tmpId,_tmpDate,_tmpLatestNewsRenderedDataTitle,_tmpLatestNewsRenderedDataContent,_tmpFeaturesMediaEmbedded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query stays held for every rerun of the LiveData and is released when this
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
