package alerts.widgets;

/**
 * One choice of the alerts filter: the series of a rule (rules), of a pending rule (pending) or,
 * with neither, all alerts. index is the rule or market type id.
 */
public class FilterItem {
    public final String name;
    public final int index;
    public final boolean rules;
    public final boolean pending;

    public FilterItem(String name, int index, boolean rules, boolean pending) {
        this.name = name;
        this.index = index;
        this.rules = rules;
        this.pending = pending;
    }

    @Override
    public String toString() {
        return name;
    }
}
