/*
 * Checks that the news card wraps around a cached feed. Two items are saved, the timestamp is set
 * to now so the cache is used, and the stored index points past the end, so loading must start
 * again at the first item.
 */
package com.calldorado.android.ui.CardViews;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardNewsTest {

    @Test
    public void aShortCachedFeedStartsOverAfterItsLastItem() {
        Application app = RuntimeEnvironment.getApplication();
        List<NewsItem> items = new ArrayList<>();
        for (String title : new String[] {"First", "Second"}) {
            NewsItem item = new NewsItem();
            item.title = title;
            items.add(item);
        }
        NewsDbHelper.getInstance(app).saveNews(items);
        ClientConfig config = CalldoradoApplication.get(app).getClientConfig();
        config.setTimeStamp(System.currentTimeMillis());
        // For a two-item feed the valid indexes are 0 and 1, so 2 is one past the last.
        config.setNewsIndex(items.size());

        CardNews card = new CardNews(app, "", "Source", true);
        card.loadNews();
        assertEquals("First", card.title);
    }
}
