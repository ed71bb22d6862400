package app.util;

import app.view.MiscUtilKt;

/**
 * The contracts' null checks; MiscUtilKt holds the checks themselves.
 */
public final class NullChecks {

    public static void checkNotNullParameter(Object value, String name) {
        MiscUtilKt.checkParameterNotNull(value, name);
    }

    public static void checkNotNullValue(Object value, String expression) {
        MiscUtilKt.checkNotNullWithSuffix(value, expression);
    }
}
