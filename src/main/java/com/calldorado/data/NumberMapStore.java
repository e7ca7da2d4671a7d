/*
 * Keeps a String-to-String map cached in memory and persisted with Java object serialization to a
 * file named "numberMap" in the app's files directory. getNumberMap loads the file lazily on first
 * use. saveNumberMap replaces the cache and overwrites the file. Both methods share the numberMap
 * field, which holds the same map instance callers receive or pass in.
 */
package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class NumberMapStore {
    private static final String TAG = "zU";
    public Context context;
    public HashMap<String, String> numberMap;

    public NumberMapStore(Context context, ClientConfig clientConfig) {
        this.context = context;
    }

    /**
     * Loads the file only while the cache is null; later calls return the same cached instance,
     * even if it is empty. Any read or deserialization failure leaves an empty map. The loaded
     * contents are copied with putAll into a fresh HashMap, which becomes the cache.
     */
    public final HashMap<String, String> getNumberMap() {
        Logger.info(TAG, "getCallLogAndContactNumberMap()");
        if (this.numberMap == null) {
            ObjectInputStream objectInputStream;
            this.numberMap = new HashMap();

            HashMap hashMap = null;
            try {
                objectInputStream = new ObjectInputStream(new FileInputStream(new File(this.context.getFilesDir(), "numberMap")));
                hashMap = (HashMap) objectInputStream.readObject();
                objectInputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OptionalDataException e2) {
                e2.printStackTrace();
            } catch (StreamCorruptedException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            } catch (ClassNotFoundException e5) {
                e5.printStackTrace();
            }
            if (hashMap == null) {
                hashMap = new HashMap();
            }
            this.numberMap.putAll(hashMap);
            // Logs every key and value at debug level on each load.
            for (Map.Entry<String, String> entry : this.numberMap.entrySet()) {
                Logger.debug(TAG, "getCallLogAndContactNumberMap()   key = " + entry.getKey() + ",        value = " + entry.getValue());
            }
        }
        return this.numberMap;
    }

    /**
     * The given map itself becomes the cache, so later changes to it show through getNumberMap.
     * Passing null clears the cache without touching the file, so the next getNumberMap reloads
     * from disk.
     */
    public final void saveNumberMap(HashMap<String, String> numberMap) {
        this.numberMap = numberMap;
        if (numberMap != null) {
            Logger.info(TAG, "writeObject Size " + numberMap.size());
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(new File(this.context.getFilesDir(), "numberMap")));
                objectOutputStream.writeObject(numberMap);
                objectOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
