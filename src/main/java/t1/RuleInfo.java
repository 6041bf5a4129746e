package t1;

/**
 * One rule definition from the server: its name and whether it is switched on.
 */
public class RuleInfo {
    public final String name;
    public final boolean enabled;

    public RuleInfo(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
