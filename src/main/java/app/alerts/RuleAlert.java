package app.alerts;

import t1.RuleInfo;
import t1.RuleRegistry;
import v0.AlertKind;

/**
 * Alert whose name and enabled state come from the rule definition registered under its rule id at
 * construction; without one the name is "-" and the alert counts as disabled.
 */
public class RuleAlert extends Alert {
	public final RuleInfo ruleInfo;

	public RuleAlert(Counter counter, int rule, long time, double unitValue) {
		super(counter, rule, time, unitValue);

		// Look up the rule definition by its id; may be null.
		ruleInfo = RuleRegistry.rules.get(rule);
	}

	@Override
	public String getName() {
		return ruleInfo == null ? "-" : ruleInfo.name == null ? "" : ruleInfo.name;
	}

	@Override
	public AlertKind getKind() {
		return AlertKind.RULE;
	}

	@Override
	public boolean isEnabled() {
		if (ruleInfo == null) {
			return false;
		}
		return ruleInfo.enabled;
	}
}
