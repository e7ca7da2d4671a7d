/*
 * Collects RSS entries from SAX events into a list of NewsItem objects. startElement clears a text
 * buffer, characters appends to it, and endElement copies the buffer into the current item's
 * title, date, link or description, matching the element's local name without regard to case.
 * Closing an item element adds the current item to mItems and starts a fresh one. After 20 items
 * it throws SAXException to end the parse early, leaving the collected items in mItems.
 */
package com.calldorado.android.ui.CardViews;

import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class RssHandler extends DefaultHandler { 
	
	// ===========================================================
	// Fields
	// ===========================================================
     public NewsItem mCurrentItem; 
     public List<NewsItem> mItems; 
     public int itemCount = 0;
     /**
      * Holds only the text seen since the latest start tag; characters may deliver one element's
      * text in several chunks, so they are appended.
      */
     public StringBuilder builder = new StringBuilder();
     
     // ===========================================================
     // Constructors
     // ===========================================================
     public RssHandler() { 
		super(); 
		this.mItems = new ArrayList<NewsItem>(); 
		// Elements outside any item, such as the channel's own title, write into this first
		// object; the first item's own elements then overwrite those fields.
		mCurrentItem = new NewsItem(); 
	} 

	// ===========================================================
	// Methods
	// ===========================================================
     public final void characters(char[] ch, int start, int length){
    	    builder.append(new String(ch, start, length));
     } 
     

     public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {     
    	 super.endElement(namespaceURI, localName, qName);
    	
          if (localName.equalsIgnoreCase("title")) {
        	  Logger.d("CardNews", "title " + builder.toString());
        	  mCurrentItem.title = builder.toString(); 
          }else if(localName.equalsIgnoreCase("pubDate")){
        	  mCurrentItem.date = builder.toString();
          }
          else if (localName.equalsIgnoreCase("link")) {  
             mCurrentItem.link = builder.toString(); 
          } 
          else if (localName.equalsIgnoreCase("description")) {  
              mCurrentItem.description = builder.toString(); 
           } 
          // A separate check from the field matches above, so closing an item always stores it.
          if (localName.equalsIgnoreCase("item")) { 
             this.mItems.add(mCurrentItem); 
             mCurrentItem = new NewsItem();  
             itemCount++;
             
             // stop parsing after 20 items
             if(itemCount >= 20) {
            	 // The empty SAXException is only a stop signal; FetchNewsTask catches it and
            	 // keeps mItems.
            	 throw new SAXException();
             }
          } 
          
          
     } 
     
     public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {  
    	 super.startElement(namespaceURI, localName, qName, atts);
    	 builder = new StringBuilder(); 
     }
}
