/*
 * Mutable holder for a parsed ad response: string extras, AdItem entries keyed by string, a count
 * and a timestamp.
 */
package ad.data;

import java.util.HashMap;

public final class AdResponse {

    public HashMap<String, String> extras = new HashMap<>();

    public HashMap<String, AdItem> items = new HashMap<>();

    /**
     * Nothing here ties count to items.size(); callers set each one separately.
     */
    public int count;

    public long timestamp;

    /**
     * Ad item
     */
    public static final class AdItem {
        public String name;

        public int priority;

        public HashMap<String, String> attributes = new HashMap<>();

        public HashMap<String, Integer> metrics = new HashMap<>();
    }

}
