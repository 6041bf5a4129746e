/*
 * Collects alerts per site and feeds them to the alerts table. setPolling starts a DelayedTask
 * whose run posts to rulesdef.jsp and poller.jsp and then reschedules itself 10000 ms later.
 * PollResponseCallback fills each Site's alert list through getSite and calls refresh, which
 * copies into alerts either every site's alerts listed in ruleIds or only those of
 * selectedCounters, then posts them to the fragment's handler. baseUrl and ruleIds must be set
 * before polling, and listener before refresh does anything; selectAlert indexes the list that
 * refresh last built.
 */
package app.alerts;

import java.util.ArrayList;
import java.util.HashMap;

import alerts.AlertsChartListener;
import alerts.AlertsFragment;
import alerts.AlertsUpdateRunnable;
import j.ErrorHandler;
import app.locale.LocaleStrings;
import v0.AlertKind;
import x1.HttpRequest;

public class AlertManager {
	public Listener listener;

	public HashMap<Integer, ArrayList<Counter>> pendingRulesById;
	public HashMap<Integer, ArrayList<Counter>> rulesById;
	public String baseUrl;

	public HashMap<Integer, Site> sitesById;
	/**
	 * Rule-load failures counted by RulesLoadCallback; on the third it is reset to zero and
	 * polling is turned off.
	 */
	public int failureCount;
	/**
	 * Checked at the start of each poll run, so clearing it stops the next run even while the
	 * worker is still alive.
	 */
	public boolean polling;
	public DelayedTask pollTask;
	public final ArrayList<Alert> alerts;
	public int language;

	// Counters whose alerts are shown in the table; null shows the alerts of all sites.
	public ArrayList<Counter> selectedCounters;

	public boolean refreshing;
	public int selectedIndex;
	/**
	 * Site ids that are polled and, when no counters are selected, shown; both refresh and a poll
	 * run read its length, so it must be non-null by then.
	 */
	public int[] ruleIds;

	/**
	 * Per-site poll state: date is the last day reported, baseTime the time parsed from it that
	 * alert offsets in seconds are added to, and offset is sent back to the poller with each
	 * request.
	 */
	public static class Site {
		public String date;
		public final ArrayList<Alert> alerts = new ArrayList<Alert>();
		public long baseTime;
		public int offset = 0;
	}

	public interface Listener {
	}

	public AlertManager() {
		rulesById = new HashMap<Integer,ArrayList<Counter>>();
		pendingRulesById = new HashMap<Integer, ArrayList<Counter>>();
		baseUrl = null;

		sitesById = new HashMap<Integer, Site>();
		failureCount = 0;
		polling = false;

		alerts = new ArrayList<Alert>();

		selectedCounters = null;
		refreshing = false;
	}

	/**
	 * Rebuilds alerts and hands a second list with the same entries to the UI thread; the
	 * refreshing flag drops reentrant calls, and the finally block clears it even when building
	 * the list throws.
	 */
	public void refresh() {
		Counter cinfo;
		int i;
		if (listener == null || refreshing) {
			return;
		}
		refreshing = true;
		try {
			alerts.clear();
			ArrayList<Alert> alertRecords = new ArrayList<Alert>();
			if (selectedCounters == null) {
				// For 'all series', don't filter; show all alerts
				// in all site buffers.
				i = 0;
				while (i < ruleIds.length) {
					AlertManager.Site site = getSite(ruleIds[i]);
					alertRecords.addAll(site.alerts);
					alerts.addAll(site.alerts);
					i++;
				}
			} else {
				i = 0;
				while (i < selectedCounters.size()) {
					cinfo = selectedCounters.get(i);
					boolean foundMatchingAlerts = false;
					ArrayList<Alert> siteAlerts = getSite(cinfo.index).alerts;
					int i2 = 0;
					while (i2 < siteAlerts.size()) {
						Alert a = siteAlerts.get(i2);
						// Counter equality ignores the label, so alerts match on site index and
						// group only.
						if (a.counter.equals(cinfo)) {
							alertRecords.add(a);
							alerts.add(a);
							foundMatchingAlerts = true;
						}
						i2++;
					}
					if (!foundMatchingAlerts) {
						// no matches? show empty record in the table
						Alert blankAlert = new Alert(cinfo, -1, 0L, 0.0D) {
							@Override
							public AlertKind getKind() {
								return AlertKind.NONE;
							}

							@Override
							public String getName() {
								return null;
							}

							@Override
							public boolean isEnabled() {
								return false;
							}
						};
						alertRecords.add(blankAlert);
						alerts.add(blankAlert);
					}
					i++;
				}
			}
			AlertsFragment fragment = ((AlertsChartListener) listener).fragment;
			fragment.handler.post(new AlertsUpdateRunnable(fragment, alertRecords));
		} finally {
			refreshing = false;
		}
	}

	/**
	 * Turning on builds the task on the first call and otherwise reschedules the existing one 100
	 * ms out; turning off only cancels the worker and keeps the task object for the next start.
	 */
	public void setPolling(boolean isOn) {
		polling = isOn;
		if (polling) {
			if (baseUrl == null) {
				ErrorHandler.warn("unexpected null");
			} else if (pollTask == null) {
				pollTask = new DelayedTask("alerts download") {
					@Override
					public void execute() {
						if (!polling) {
							return;
						}
						// The rule definitions are requested on every run, before the poll, each
						// request with its own callback.
						String rulesUrl = baseUrl + "/rulesdef.jsp";
						HttpRequest httpRequest = new HttpRequest(rulesUrl);
						HashMap<String, String> params = new HashMap<String, String>();
						language = LocaleStrings.language;
						// Language code 2 is sent as 4; any other code is sent unchanged.
						if (language == 2) {
							language = 4;
						}
						params.put("lang", String.valueOf(language));
						httpRequest.post(params, new RulesLoadCallback(AlertManager.this));
						AlertManager alertManager2 = AlertManager.this;
						StringBuilder stringBuilder = new StringBuilder();
						int i = 0;
						// Builds inputs as rule,offset pairs: ruleIds {3, 7} with offsets 0 and 12
						// give "3,0,7,12," with a trailing comma.
						while (true) {
							int i2 = i;
							if (i2 >= alertManager2.ruleIds.length) {
								break;
							}
							int rule = alertManager2.ruleIds[i2];
							Site site = alertManager2.getSite(rule);
							stringBuilder.append(rule);
							stringBuilder.append(",");
							stringBuilder.append(site.offset);
							stringBuilder.append(",");
							i = i2 + 1;
						}
						HashMap<String, String> params2 = new HashMap<String, String>();
						params2.put("inputs", stringBuilder.toString());
						alertManager2.language = LocaleStrings.language;
						if (alertManager2.language == 2) {
							alertManager2.language = 4;
						}
						params2.put("lang", String.valueOf(alertManager2.language));
						StringBuilder sb2 = new StringBuilder();
						sb2.append(alertManager2.baseUrl);
						sb2.append("/poller.jsp");
						new HttpRequest(sb2.toString()).post(params2, new PollResponseCallback(alertManager2));
						// Reschedules itself so runs repeat 10000 ms apart for as long as polling
						// stays true.
						pollTask.schedule(10000);
					}
				};
				pollTask.schedule(100);
			} else {
				pollTask.schedule(100);
			}
		} else if (pollTask != null) {
			Scheduler worker = pollTask.worker;
			if (worker != null) {
				worker.cancel();
			}
		}
	}

	/**
	 * An unseen id gets a new empty Site that is stored, so this never returns null and each id
	 * keeps one Site.
	 */
	public Site getSite(int siteId) {
		AlertManager.Site site2 = (AlertManager.Site) sitesById.get(Integer.valueOf(siteId));
		if (site2 == null) {
			site2 = new AlertManager.Site();
			sitesById.put(Integer.valueOf(siteId), site2);
		}
		return site2;
	}

	/**
	 * Records the position and returns that entry from the last refresh; a position outside the
	 * list throws IndexOutOfBoundsException.
	 */
	public Alert selectAlert(int position) {
		this.selectedIndex = position;
		return this.alerts.get(position);
	}
}
