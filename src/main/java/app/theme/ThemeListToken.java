package app.theme;

import app.typeref.a_2;

import cap.call.theme.appContent.item.ItemTheme;

import java.util.ArrayList;

/**
 * Fixes ArrayList<ItemTheme> as the generic argument, so field b can be passed to the JSON parse
 * in ThemeLoadTask.
 */
public class ThemeListToken extends a_2<ArrayList<ItemTheme>> {
    public ThemeListToken(ThemeLoadTask filterAppTask) {}
}
