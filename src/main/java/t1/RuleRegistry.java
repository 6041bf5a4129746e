package t1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rule definitions the server sent (rulesdef.jsp), by rule id.
 */
public final class RuleRegistry {
    public static final Map<Integer, RuleInfo> rules = new ConcurrentHashMap<>();

    private RuleRegistry() {
    }

    /**
     * Reads a "def,id,enabled,name" line (enabled is 1 or 0; the name may hold commas) into the
     * registry, replacing an earlier definition of the same id. Returns false, and keeps nothing,
     * for a line of another shape.
     */
    public static boolean accepts(String line) {
        String[] fields = line.split(",", 4);
        if (fields.length < 4 || !fields[0].equals("def")) {
            return false;
        }
        try {
            int id = Integer.parseInt(fields[1].trim());
            boolean enabled = Integer.parseInt(fields[2].trim()) != 0;
            rules.put(id, new RuleInfo(fields[3], enabled));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
