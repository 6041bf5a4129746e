/*
 * Parses the poller's line-based reply into the owner's per-site alert lists. Each non-blank line
 * is either "date,site,yyyymmdd", which starts a new day for that site, or "offset,site,n", which
 * stores the offset sent with the next poll, or a seven-field alert row. A bad line is reported
 * and skipped, and the owner's refresh runs once at the end if a day changed or an alert was
 * added.
 */
package app.alerts;

import java.io.IOException;
import java.util.Calendar;

import a6.OrderItemLongClickCallback;
import d8.HttpResponse;
import j.ErrorHandler;
import x1.BodyReader;

public class PollResponseCallback extends OrderItemLongClickCallback {
	public final AlertManager owner;

	public PollResponseCallback(AlertManager alertManager) {
		super(0);
		this.owner = alertManager;
	}

	@Override
	public void onFailure(Throwable error) {
		ErrorHandler.handle(error);
	}

	@Override
	public void onResponse(HttpResponse httpResponse) {
		try {
			BodyReader reader = httpResponse.getBody();
			boolean hasOffset = false;
			while (true) {
				String line = reader.source.readLine();
				if (line == null) {
					break;
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				if (line.startsWith("date,")) {
					try {
						String[] fields = line.split(",");
						if (fields.length >= 3) {
							int siteId = Integer.parseInt(fields[1]);
							String date = fields[2];
							AlertManager.Site site = this.owner.getSite(siteId);
							// A repeated date is ignored and keeps the site's alerts and offset; a
							// new date clears the alerts and resets the offset to 0.
							if (site.date != null && site.date.equals(date)) {
								continue;
							}
							site.date = date;
							site.offset = 0;
							// parseDate returns null unless the date has eight digits; the
							// dereference then throws and is reported like any bad line, with date
							// and offset already updated.
							site.baseTime = ((Calendar) TimeUtil.parseDate(date, null).calendar).getTimeInMillis();
							site.alerts.clear();
							hasOffset = true;
						}
					} catch (Exception error) {
						ErrorHandler.handle(error);
					}
				} else if (line.startsWith("offset,")) {
					try {
						String[] fields = line.split(",");
						if (fields.length >= 3) {
							int siteId = Integer.parseInt(fields[1]);
							int offset = Integer.parseInt(fields[2]);
							AlertManager.Site site = this.owner.getSite(siteId);
							site.offset = offset;
						}
					} catch (Exception error) {
						ErrorHandler.handle(error);
					}
				} else {
					try {
						String[] fields = line.split(",");
						// Alert row fields are site, group, label, rule, seconds after
						// site.baseTime, value and priority; a baseTime of 1000000 and 90 seconds
						// give a time of 1090000.
						if (fields.length >= 7) {
							int siteId = Integer.parseInt(fields[0]);
							String group = fields[1];
							String label = fields[2];
							int rule = Integer.parseInt(fields[3]);
							int timeSeconds = Integer.parseInt(fields[4]);
							double unitValue = Double.parseDouble(fields[5]);
							int priority = Integer.parseInt(fields[6]);
							AlertManager.Site site = this.owner.getSite(siteId);
							long timeMillis = site.baseTime + ((long) timeSeconds) * 1000;
							Counter counter = new Counter(siteId, group, label);
							Alert alert = new RuleAlert(counter, rule, timeMillis, unitValue);
							alert.priority = priority;
							site.alerts.add(alert);
							hasOffset = true;
						}
					} catch (Exception error) {
						ErrorHandler.handle(error);
					}
				}
			}
			if (hasOffset) {
				this.owner.refresh();
			}
		} catch (IOException error) {
			ErrorHandler.handle(error);
		}
	}
}
