package app.theme;

import app.typeref.TypeToken;

import cap.call.theme.appContent.item.ItemTheme;

import java.util.ArrayList;

/**
 * Fixes ArrayList<ItemTheme> as the generic argument, so field type can be passed to the JSON parse
 * in ThemeLoadTask.
 */
public class ThemeListToken extends TypeToken<ArrayList<ItemTheme>> {
    public ThemeListToken(ThemeLoadTask task) {}
}
