/*
 * Builds the country picker's list from a fixed table of region codes and calling codes. Each
 * country is named from the JVM's locale data, and the result is sorted for the indexed list view.
 */
package com.lib.common.ui.view.countrycode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries of the picker with their calling codes.
 */
public class CountryUtils {
    /** ISO 3166 region and calling code. */
    private static final String[][] CODES = {
            {"AE", "971"}, {"AR", "54"}, {"AT", "43"}, {"AU", "61"}, {"BE", "32"}, {"BG", "359"},
            {"BR", "55"}, {"CA", "1"}, {"CH", "41"}, {"CL", "56"}, {"CN", "86"}, {"CO", "57"},
            {"CZ", "420"}, {"DE", "49"}, {"DK", "45"}, {"EG", "20"}, {"ES", "34"}, {"FI", "358"},
            {"FR", "33"}, {"GB", "44"}, {"GR", "30"}, {"HK", "852"}, {"HU", "36"}, {"ID", "62"},
            {"IE", "353"}, {"IL", "972"}, {"IN", "91"}, {"IT", "39"}, {"JP", "81"}, {"KR", "82"},
            {"MO", "853"}, {"MX", "52"}, {"MY", "60"}, {"NL", "31"}, {"NO", "47"}, {"NZ", "64"},
            {"PE", "51"}, {"PH", "63"}, {"PK", "92"}, {"PL", "48"}, {"PT", "351"}, {"RO", "40"},
            {"RU", "7"}, {"SA", "966"}, {"SE", "46"}, {"SG", "65"}, {"TH", "66"}, {"TR", "90"},
            {"TW", "886"}, {"UA", "380"}, {"US", "1"}, {"VN", "84"}, {"ZA", "27"},
    };

    /**
     * All countries, named in the phone's language and sorted by their index letter, then name.
     */
    public static List<ContactItemInterface> getSampleContactList() {
        Locale locale = Locale.getDefault();
        // On a Chinese phone the shown names are Chinese, so the English name is stored as the
        // spelling the list indexes by; elsewhere the shown name serves both.
        boolean chinese = "zh".equals(locale.getLanguage());
        List<CountryViewBean> beans = new ArrayList<>();
        for (String[] code : CODES) {
            // A locale with only a region lets getDisplayCountry name the country; for example, CN
            // gives China in English.
            Locale region = new Locale("", code[0]);
            String name = region.getDisplayCountry(locale);
            String latin = region.getDisplayCountry(Locale.ENGLISH);
            beans.add(new CountryViewBean(name, code[1], chinese ? latin : name, chinese));
        }
        Collections.sort(beans, (a, b) -> {
            int c = new ContactItemComparator().compare(a, b);
            // The comparator decides first; only ties fall back to the Latin spelling.
            return c != 0 ? c : a.getPinyin().compareTo(b.getPinyin());
        });
        // The beans are copied into a list typed by the interface, which a List of CountryViewBean
        // cannot be assigned to.
        return new ArrayList<ContactItemInterface>(beans);
    }
}
