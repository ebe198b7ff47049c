package compat;

import java.lang.reflect.Field;

public final class ViewSupport {
    public static Field cachedField;
}
