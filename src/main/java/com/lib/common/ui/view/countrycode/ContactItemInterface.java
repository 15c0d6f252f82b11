/*
 * Values a list item exposes; ContactItemComparator sorts by getItemForIndex.
 */
package com.lib.common.ui.view.countrycode;

public interface ContactItemInterface {
    String getItemForIndex();

    String getKey();

    String getNumber();
}
