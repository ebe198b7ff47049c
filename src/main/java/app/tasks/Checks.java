package app.tasks;

import java.util.List;

// Item animator entries must be item holders, a type this app has none of, so every entry fails.
final class Checks {
    static void requireType(Object value) {
        throw elementFailure(0, List.of(value));
    }

    static ClassCastException elementFailure(int index, List<?> list) {
        return new ClassCastException(list.get(index).getClass().getName() + " is not an item holder");
    }
}
