/*
 * Builds an empty HashMap or LinkedHashMap with a chosen capacity and load factor, then hands it
 * out under any key and value types.
 */
package shz.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ToMap {

    private final Map<?, ?> map;

    private ToMap(Map<?, ?> map) {
        this.map = map;
    }

    /**
     * @param loadFactorPercent 负载因子百分比, 0 取默认的 75
     * @param linked            是否保持插入顺序
     */
    public static ToMap get(int initialCapacity, int loadFactorPercent, boolean linked) {
        // The percent becomes a fraction, e.g. 80 gives 0.8F; zero or negative falls back to
        // 0.75F.
        float loadFactor = loadFactorPercent > 0 ? loadFactorPercent / 100F : 0.75F;
        return new ToMap(linked ? new LinkedHashMap<>(initialCapacity, loadFactor) : new HashMap<>(initialCapacity, loadFactor));
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> build() {
        return (Map<K, V>) map;
    }
}
