/*
 * Keeps the cached news list in one SQLite table. saveNews appends a list inside a single
 * transaction, allNews reads every row back into NewsItem objects, and deleteAllNews empties the
 * table. getInstance returns one shared helper. deleteAllNews and saveNews close the database when
 * they finish, so the next call reopens it through getWritableDatabase or getReadableDatabase.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.List;

public final class NewsDbHelper extends SQLiteOpenHelper
{
  public static NewsDbHelper instance;

  public NewsDbHelper(Context context)
  {
    super(context, "cdonewsdb", null, 1);
  }

  /**
   * Synchronized so only one helper is created; later calls ignore their context.
   */
  public static synchronized NewsDbHelper getInstance(Context context) {
    if (instance == null) {
      instance = new NewsDbHelper(context);
    }
    return instance;
  }

  public final void deleteAllNews()
  {
    SQLiteDatabase db = getWritableDatabase();
    db.execSQL("delete from tbl_news");
    db.close();
  }

  public final void onCreate(SQLiteDatabase db)
  {
    // The table has no key, so saving the same items twice stores duplicate rows.
    db.execSQL("CREATE TABLE tbl_news (news_title TEXT, news_description INTEGER, news_publisher TEXT, news_date TEXT, news_link TEXT)");
  }

  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }

  public final boolean saveNews(List<NewsItem> newsList)
  {
    boolean success = true;
    SQLiteDatabase db = getWritableDatabase();
    // Only a thrown SQLException skips setTransactionSuccessful, and then endTransaction rolls
    // back every insert of this call; insert reports its own failures by returning -1, so one
    // rejected row does not roll back the rest.
    db.beginTransaction();
    try
    {
      for (NewsItem newsItem : newsList) {
        ContentValues values = new ContentValues();
        values.put("news_title", newsItem.title);
        values.put("news_description", newsItem.description);
        values.put("news_date", newsItem.date);
        values.put("news_link", newsItem.link);
        values.put("news_publisher", newsItem.publisher);

        db.insert("tbl_news", null, values);
      }
      db.setTransactionSuccessful();
    } catch (SQLException ex) {
      success = false;
      Logger.d("NewsCardDBHelper", "sql ex " + ex);
    } finally {
      db.endTransaction();
    }
    db.close();

    return success;
  }

  public final List<NewsItem> allNews() {
    ArrayList news = new ArrayList();

    String selectQuery = "SELECT * FROM tbl_news";

    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    int newsTitleIndex = cursor.getColumnIndex("news_title");
    int newsDateIndex = cursor.getColumnIndex("news_date");
    int newsDescriptionIndex = cursor.getColumnIndex("news_description");
    int newsLinkIndex = cursor.getColumnIndex("news_link");
    int newsPublisherIndex = cursor.getColumnIndex("news_publisher");

    // An empty table yields an empty list, never null.
    if (cursor.moveToFirst()) {
      do {
        String title = cursor.getString(newsTitleIndex);
        Logger.d("NewsCardDBHelper", "title " + title);
        String date = cursor.getString(newsDateIndex);
        String description = cursor.getString(newsDescriptionIndex);
        String link = cursor.getString(newsLinkIndex);
        String publisher = cursor.getString(newsPublisherIndex);

        NewsItem newsItem = new NewsItem();
        newsItem.description = description;
        newsItem.link = link;
        newsItem.date = date;
        newsItem.publisher = publisher;
        newsItem.title = title;

        news.add(newsItem);
      }
      while (cursor.moveToNext());
    }

    return news;
  }
}
