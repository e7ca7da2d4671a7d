/*
 * An ArrayList of CardItem objects, with a tag constant set to the class's simple name.
 */
package com.calldorado.data;

import java.util.ArrayList;

public class CardItemList extends ArrayList<CardItem> {
    public static final String TAG = CardItemList.class.getSimpleName();
}
