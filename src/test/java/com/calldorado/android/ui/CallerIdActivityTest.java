package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallerIdActivityTest {

    static Search lookedUp(String name, String number) {
        Search search = new Search();
        search.number = number;
        Item item = new Item();
        item.name = name;
        Phone phone = new Phone();
        phone.number = number;
        item.phones.add(phone);
        search.items.add(item);
        return search;
    }

    /** Started as the call-state machine starts it, with the stored lookup. */
    static ActivityController<CallerIdActivity> startAfterCall(Search search) {
        CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication()).getClientConfig().setSearch(search, "test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallerIdActivity.class);
        intent.putExtra("from", "generateIntentToActivity");
        return Robolectric.buildActivity(CallerIdActivity.class, intent).setup();
    }

    @Test
    public void hangUpOpensScreenWithLookupAndCloseIfOpenFinishesIt() {
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678")).get();
        assertEquals("+4512345678", activity.phoneNumber);
        assertEquals("Jane Roe", activity.blockNote);
        CallerIdActivity.closeIfOpen(RuntimeEnvironment.getApplication());
        assertTrue(activity.isFinishing());
    }
}
