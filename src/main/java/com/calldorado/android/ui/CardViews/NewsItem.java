/*
 * Plain holder for one feed entry's text, filled by the RSS parser and the database.
 */
package com.calldorado.android.ui.CardViews;

public final class NewsItem {
     public String title;         
     public String description;
     public String link;
     public String publisher;
     public String date;
}
