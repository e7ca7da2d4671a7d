package app.ads;

import android.content.Context;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.data.AdProfileModel;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Ordered ad results. Expired entries are dropped on insert, the size is capped by limit, and the
 * list is re-sorted after every addAd using the element type's natural order.
 */
public class AdQueue extends ArrayList<AdResultSet>
{
    /**TAG: debugging tool*/
    public static final String TAG = AdQueue.class.getSimpleName();

    /**Start index of the priority scan*/
    public final int minSize = 0;

    /**A constant denoting that no index was found*/
    public final int noIndex = - 1;

    /**Default value of limit*/
    public int limit = 2;


    /**
     * Iterates through the queue looking for a spot that is unfilled and if it's found
     * that element is removed and the replacement is added
     *
     * @param newAd the ad to put in place of the unfilled one
     * @return true if an unfilled ad was replaced
     */
    private boolean replaceUnfilled(final AdResultSet newAd)
    {
        // Only the first unfilled entry found is marked, because the loop breaks at once.
        boolean returnValue = false;

        final AdQueue tempQueue = new AdQueue();

        for(AdResultSet adResultSet : this) {
            if (! adResultSet.fillResultSuccess) {
                returnValue = true;
                tempQueue.add(adResultSet);
                break;
            }
        }

        if(returnValue) {
            // removeAll drops every element equal to the marked one, not just its first position,
            // so equal duplicates go together.
            super.removeAll(tempQueue);
            // The new ad goes to the end. addAd re-sorts the list afterwards.
            super.add(newAd);
        }

        return returnValue;
    }


    /**
     * Looks through the queue for an ad that is set, has a valid viewAd and has a true adLoader
     * @return boolean denoting if ad was found
     */
    public final boolean hasLoadedAd()
    {
        boolean loaded = false;

        // All four checks must pass for the same entry. A filled entry with no loader never counts
        // as loaded.
        for(AdResultSet resultSet : this) {
            if(resultSet.fillResultSuccess) {
                if(resultSet.hasView()) {
                    if(resultSet.adLoader != null) {
                        if (resultSet.adLoader.isLoaded()) {
                            loaded = true;
                            break;
                        }
                    }
                }
            }
        }

        return loaded;
    }


    public final int getLimit()
    {
        return limit;
    }

    public final int getMaxSize()
    {
        return getLimit();
    }

    public final boolean isFull()
    {
        return size() >= limit;
    }

    /**
     * Takes the head of the queue, which is the first element under the sort order from the last
     * addAd. Returns null when the queue is empty.
     */
    public final AdResultSet consumeAd()
    {
        if(super.isEmpty()) {
            Logger.debug(TAG, "consumeAd empty");
            return null;
        }

        Logger.debug(TAG, "consumeAd consumed");
        AdResultSet result = super.get(0);
        super.remove(0);
        return result;
    }

    /**
     * A null ad is ignored. An empty queue takes the ad straight away, with no expiry pass and no
     * sort.
     */
    public final void addAd(final Context context, final AdResultSet newAd)
    {
        if(newAd == null) {
            return;
        }
        if(super.isEmpty()) {
            super.add(newAd);
            return;
        }

        final AdQueue tempQueue = new AdQueue();
        // Expired entries are collected first and removed afterwards, so the list is not changed
        // while it is being iterated.
        for(AdResultSet adResultSet : this) {
            boolean matchFound = false;
            // Entries without a profile model never expire here.
            if (adResultSet.profileModel != null) {
                final long timeOut = adResultSet.profileModel.getTimeout(context, adResultSet.loadedFrom);
                final long currentTime = System.currentTimeMillis();
                // Expired when timestamp plus timeout is at or before now. For example, timestamp
                // 1000 with timeout 500 expires from 1500 on.
                if ((adResultSet.timeStamp + timeOut) <= currentTime) {
                    matchFound = true;
                }
            }
            if (matchFound) {
                tempQueue.add(adResultSet);
            }
        }

        Logger.debug(TAG, "removed expired ads=" + tempQueue.size());
        super.removeAll(tempQueue);

        // Once full, an unfilled entry is replaced first. Only then is a lower-or-equal priority
        // entry swapped out.
        if(super.size() < limit) {
            super.add(newAd);
        }
        //Looks through the queue for a placeholder ad then replaces it
        else if (! replaceUnfilled(newAd)) {
            int index = noIndex;

            // Keeps the last index whose priority is greater than or equal to the new ad's
            // priority. If none qualifies, the new ad is dropped.
            for(int i = minSize; i < size(); i++) {
                if (newAd.priority <= get(i).priority) {
                    index = i;
                }
            }

            if(index != noIndex) {
                super.remove(index);
                super.add(newAd);
            }
        }

        // Sorting needs the element type to be Comparable, or the sort throws.
        Collections.sort(this);
    }

    public final void addAdResult(final Context context, final AdResultSet newAd)
    {
        addAd(context, newAd);
    }

    public final void setLimitFromConfig(final ClientConfig clientConfig)
    {
        // Mode 0 gives 1 slot and mode 1 gives 2. Any other value gives 99, so the queue is in
        // effect unbounded.
        final int adPriorityMode = clientConfig.getAdPriorityMode();

        switch (adPriorityMode) {
            case 0:
                limit = 1;
                break;
            case 1:
                limit = 2;
                break;
            default:
                limit = 99;
                break;
        }
    }

    public final boolean containsNoFillResults()
    {
        return hasNoFillResult();
    }

    public final boolean hasNoFillResult()
    {
        boolean result = false;

        for(AdResultSet rs : this) {
            // True for an unfilled entry, or for a filled one whose loader exists but has not
            // loaded yet.
            if(!rs.fillResultSuccess ||
                    (rs.adLoader != null && !rs.adLoader.isLoaded())){
                result = true;
                Logger.debug(TAG, "containsNoFillResults: AD IS VALID = " + (rs.adLoader != null && rs.adLoader.isLoaded()));
                break;
            }
        }

        return result;
    }
}
