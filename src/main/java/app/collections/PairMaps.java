package app.collections;

import app.tuple.ValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PairMaps {

    /** Each pair's first mapped to its second, in order; a later pair wins a repeated key. */
    public static Map<Object, Object> toMap(Iterable<ValuePair> pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
