/*
 * Identifies an alert series by site index, group and display label. Equality and hash use index
 * and group only, while ordering compares label, then group, then index, so two equal counters can
 * still compare as non-zero when their labels differ.
 */
package app.alerts;

import java.io.Serializable;

import kotlin.comparisons.ComparisonsKt;

public class Counter implements Serializable, Comparable {
	public int index;
	public String label;
	public String group;

	public Counter(int index, String group, String label) {
		this.index = -1;
		this.index = index;
		this.label = label;
		this.group = group;
	}

	@Override
	public int compareTo(Object object) {
		Counter cinfo = (Counter) object;
		// A null argument sorts after this counter; with equal labels and groups, indexes 5 and 2
		// give 3.
		return cinfo == null ? 1
				: (ComparisonsKt.compareValues(label, cinfo.label) != 0 ? ComparisonsKt.compareValues(label, cinfo.label)
						: (ComparisonsKt.compareValues(group, cinfo.group) != 0 ? ComparisonsKt.compareValues(group, cinfo.group)
								: index - cinfo.index));
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (Counter.class != object.getClass()) {
			return false;
		}
		Counter cinfo = (Counter) object;
		if (this.index != cinfo.index) {
			return false;
		}
		if (this.group == null) {
			if (cinfo.group != null) {
				return false;
			}
		} else if (!this.group.equals(cinfo.group)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 31 + (group == null ? 0 : group.hashCode());
		return 31 * hash + index;
	}

	@Override
	public String toString() {
		return label;
	}
}
