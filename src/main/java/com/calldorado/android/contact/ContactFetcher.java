/*
 * An AsyncTask whose background step does nothing and returns null, alongside an empty listener
 * interface.
 */
package com.calldorado.android.contact;

import android.os.AsyncTask;

public class ContactFetcher extends AsyncTask<Object, Object, Object> {


  @Override
  public Object doInBackground(Object... params) {
    return null;
  }

  public interface ContactListener {

  }
}
