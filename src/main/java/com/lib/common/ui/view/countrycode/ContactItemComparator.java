/*
 * Orders contact items by their index string so that a sorted list groups items by index.
 */
package com.lib.common.ui.view.countrycode;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {
    /**
     * 按索引字符串比较，索引为空的项排在前面
     */
    @Override
    public int compare(ContactItemInterface contactItemInterface1,
                       ContactItemInterface contactItemInterface2) {
        if (contactItemInterface1.getItemForIndex() == null || contactItemInterface2.getItemForIndex() == null) {
            if (contactItemInterface1.getItemForIndex() == null && contactItemInterface2.getItemForIndex() == null) {
                return 0;
            }
            return contactItemInterface1.getItemForIndex() == null ? -1 : 1;
        } else {
            // String.compareTo compares UTF-16 code units, so ordering is case-sensitive and
            // uppercase letters sort before lowercase.
            return contactItemInterface1.getItemForIndex().compareTo(contactItemInterface2.getItemForIndex());
        }
    }
}
