/*
 * Supplies a title, body and link for a news card, taken from an RSS feed and a local cache.
 * loadNews reads the fetch time stamp and rotating index from the client config. It fetches when
 * no time stamp is set, shows the next cached item while the stamp is at most 180 minutes old, and
 * otherwise empties the cache and fetches again. FetchNewsTask parses the feed on a worker thread
 * into newsItems. Back on the main thread it fills the card from the first item, resets the stamp
 * and index, and saves the list through NewsDbHelper. The getters return whatever was last set,
 * which stays null until a cached item or a fetch supplies it.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CardNews extends LinearLayout {

    public static final String TAG = CardNews.class.getSimpleName();

    public Context context;
    public String title;
    public String body;
    public String link;
    public String feedUrl;
    /**
     * Filled either from the cache in loadNews or by FetchNewsTask from the parsed feed.
     */
    public List<NewsItem> newsItems;
    /**
     * Assigned in loadNews; onPostExecute relies on it, which holds because only loadNews starts
     * the task.
     */
    public ClientConfig mConfig;
    public String sourceName;

    /**
     * cachingEnabled is accepted but not read in this class.
     */
    public CardNews(Context context, String feedUrl, String sourceName, boolean cachingEnabled) {
        super(context);
        this.context = context;
        this.feedUrl = feedUrl;

        this.sourceName = sourceName;
    }

    public void loadNews() {
        Logger.d(TAG, "Init news");

        mConfig = CalldoradoApplication.get(context).getClientConfig();

        Logger.d(TAG, "getTimeStamp = " + mConfig.getTimeStamp());

        // A stamp of 0 means no fetch has been recorded yet.
        if (mConfig.getTimeStamp() == 0) {
            Logger.d(TAG, "what what in the butt");
            FetchNewsTask fetchNewsTask = new FetchNewsTask();
            fetchNewsTask.execute();
        } else {

            long dbTimeStamp = mConfig.getTimeStamp();
            long savedTime = Calendar.getInstance().getTimeInMillis();

            // For example, a stamp at 10:00 checked at 12:59:59 gives 179 minutes, so the cached
            // list is used.
            long minutes = (savedTime - dbTimeStamp) / 60000;
            Logger.d(TAG, "checkTime min  = " + minutes);

            // cached news are used for up to three hours
            boolean inRange = minutes <= 180;
            Logger.d(TAG, "inRange = " + inRange);
            if (inRange) {
                NewsDbHelper newsDbHelper = NewsDbHelper.getInstance(context);

                newsItems = newsDbHelper.allNews();

                int index = mConfig.getNewsIndex();
                // The handler keeps at most 20 items, so index 20, or the end of a shorter list,
                // wraps to the first item, and the stored index becomes 1 so the second item
                // follows next.
                if (index == 20 || index >= newsItems.size()) {
                    mConfig.setNewsIndex(1);
                    index = 0;
                }

                // An empty table leaves title, body and link unchanged.
                if (index < newsItems.size()) {
                    NewsItem item = newsItems.get(index);
                    title = item.title;
                    body = item.description + "\n" + sourceName + " " + item.date;
                    link = item.link;
                    // The stored index names the next item to show, so showing item 3 stores 4.
                    mConfig.setNewsIndex(index + 1);
                }

            } else {
                Logger.d(TAG, "Refresh news");
                NewsDbHelper dbHelper = NewsDbHelper.getInstance(context);
                // The stamp is set before the fetch, so a loadNews within the next 180 minutes
                // reads the table instead of fetching; until the save lands, that table is empty
                // and the fields stay unchanged.
                mConfig.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                dbHelper.deleteAllNews();
                FetchNewsTask fechNewsTask = new FetchNewsTask();
                fechNewsTask.execute();
            }
        }
    }

    /**
     * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread, so
     * the card's fields are set on the main thread.
     */
    public final class FetchNewsTask extends AsyncTask<Object, Boolean, Boolean> {

        @Override
        public final Boolean doInBackground(Object... objects) {

            // A null or empty URL returns early; onPostExecute still runs, does not check the
            // result, and works on whatever newsItems already holds.
            if(TextUtils.isEmpty(feedUrl))
                return false;


            if(!feedUrl.startsWith("http://") && !feedUrl.startsWith("https://")) {

                // A URL without a scheme gets plain http so that new URL accepts it.
                feedUrl = "http://"+feedUrl;
            }

            Logger.d(TAG, "doInBackground");
            RssHandler handler = new RssHandler();
            CardNews news = CardNews.this;
            String url = news.feedUrl;
            try {
                Logger.d("CardNews", "get feeds");
                XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                try {
                    // Turns off loading of external entities where the parser supports these
                    // features.
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                    // the parser does not support these features
                }
                URL feed = new URL(url);
                xmlReader.setContentHandler(handler);
                // The handler ends the parse early by throwing SAXException after 20 items; that
                // exception is caught below, and the items gathered so far stay in the handler.
                xmlReader.parse(new InputSource(feed.openStream()));
            } catch (IOException ex) {
                Logger.d("CardNews", "IOException");
            } catch (SAXException ex) {
                Logger.d("CardNews", "SAXException");
            } catch (ParserConfigurationException ex) {
                Logger.d("CardNews", "ParserConfigurationException");
            }
            // Assigned even after an exception, so this may be a partial or empty list.
            news.newsItems = handler.mItems;
            return true;
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            NewsDbHelper newsDbHelper;

            try {
                newsDbHelper = NewsDbHelper.getInstance(context);

                if (newsItems != null) {
                    int newsItemSize = newsItems.size();

                    // An empty result leaves the fields, stamp and index untouched.
                    if (newsItemSize <= 0) {
                        //No news items
                        return;
                    }
                    Logger.d(TAG, "news number " + newsItemSize);

                    link = newsItems.get(0).link;
                    body = newsItems.get(0).description + "\n" + sourceName + " "
                            + newsItems.get(0).date;
                    title = newsItems.get(0).title;

                    Logger.d(TAG, "onPostExecute()    title = " + title + ",       body = "
                            + body);

                    Logger.d(TAG,
                            "time stamp = " + Calendar.getInstance().getTimeInMillis());

                    mConfig.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                    // Index 1, because item 0 is the one shown now.
                    mConfig.setNewsIndex(1);

                    newsDbHelper.saveNews(newsItems);
                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    /**
     * Returns the description, a newline, the source name and the date, or null before any item is
     * loaded.
     */
    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
