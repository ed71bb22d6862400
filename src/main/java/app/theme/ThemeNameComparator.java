/*
 * Orders themes by name in descending order, because it compares the second argument's name
 * against the first's; "B" sorts before "A".
 */
package app.theme;

import cap.call.theme.appContent.item.ItemTheme;

import java.util.Comparator;

public class ThemeNameComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        ItemTheme dBThemes = (ItemTheme) obj;
        return ((ItemTheme) obj2).getName().compareTo(dBThemes.getName());
    }

    public ThemeNameComparator(ThemeLoadTask task) {

    }
}
