/*
 * Handles the rules-definition reply. Each failed request raises the owner's failure count, and
 * the third failure resets it, stops polling and, unless the chart is closing, shows a
 * confirmation dialog on the UI thread. A reply is read line by line, counting the "def," lines
 * that RuleRegistry.accepts.
 */
package app.alerts;

import java.util.Objects;

import a6.OrderItemLongClickCallback;
import alerts.AlertsChartListener;
import alerts.AlertsFragment;
import alerts.ShowConfirmDialogRunnable;
import d8.HttpResponse;
import j.ErrorHandler;
import t1.RuleRegistry;
import x1.BodyReader;

public class RulesLoadCallback extends OrderItemLongClickCallback {
	public final AlertManager owner;

	public RulesLoadCallback(AlertManager alertManager) {
		super(0);
		this.owner = alertManager;
	}

	@Override
	public void onFailure(Throwable error) {
		ErrorHandler.handle(error);
		AlertManager alertManager = this.owner;
		alertManager.failureCount++;
		// Counts 1 and 2 only log the error.
		if (alertManager.failureCount > 2) {
			this.owner.failureCount = 0;
			this.owner.setPolling(false);
			AlertManager.Listener listener = this.owner.listener;
			if (listener != null) {
				AlertsChartListener chartListener = (AlertsChartListener) listener;
				AlertsFragment fragment = chartListener.fragment;
				if (!fragment.chartClosing) {
					fragment.requireActivity().runOnUiThread(new ShowConfirmDialogRunnable(chartListener));
				}
			}
		}
	}

	@Override
	public void onResponse(HttpResponse httpResponse) {
		int rulesCount = 0;
		try {
			BodyReader reader = httpResponse.getBody();
			while (true) {
				String line = reader.source.readLine();
				if (line == null) {
					break;
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				// accepts is called only for "def," lines; a read error stops the loop but keeps
				// the count reached so far.
				if (line.startsWith("def,") && RuleRegistry.accepts(line)) {
					rulesCount++;
				}
			}
		} catch (Exception error) {
			ErrorHandler.handle(error);
		}
		if (rulesCount > 3) {
			AlertManager alertManager = this.owner;
			System.currentTimeMillis();
			Objects.requireNonNull(alertManager);
		}
	}
}
