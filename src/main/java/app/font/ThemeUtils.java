/*
 * Static helpers that look up a theme attribute of a Context as a TypedValue, a boolean or a
 * required value. resolveTypedValue underlies the other two. A missing attribute yields null
 * there, the default in resolveBoolean and an IllegalArgumentException in requireTypedValue.
 */
package app.font;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeUtils {
    public static TypedValue resolveTypedValue(Context c, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an attribute that points at a resource yields that
        // resource's final value.
        if (c.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean resolveBoolean(Context context, int resId, boolean defaultValue) {
        TypedValue tv = resolveTypedValue(context, resId);
        // Only a boolean-typed value counts, and any nonzero data reads as true. An integer or any
        // other type gives defaultValue, just as a missing attribute does.
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            return tv.data != 0;
        }
        return defaultValue;
    }

    /**
     * Retrieves a required {@link TypedValue} from the {@link Context}'s theme.
     * @throws IllegalArgumentException if the attribute is not set in the Context's theme.
     */
    public static TypedValue requireTypedValue(Context context, int attr, String caller) {
        TypedValue value = ThemeUtils.resolveTypedValue(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can"
                                    + " either set the attribute in your theme or update your theme to inherit from"
                                    + " Theme.MaterialComponents (or a descendant).",
                            caller, context.getResources().getResourceName(attr)));
        }
        return value;
    }
}
