package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Lists made from a set or from one element.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> List<T> toList(Set<T> set) {
        return new ArrayList<>(set);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
