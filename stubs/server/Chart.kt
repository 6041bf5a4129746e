// Stand-in for the chart server's alert feed, which can't be had here: rulesdef.jsp and poller.jsp
// under R.string.host_path, as app.alerts.AlertManager polls them (form posts, plain-text lines),
// answered from the State's chartRules and chartAlerts.
package stubs.server

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * rulesdef.jsp: one "def,id,enabled,name" line a rule. poller.jsp: for each "site,offset," pair of
 * inputs, "date,site,yyyymmdd", the site's alerts from that offset on as
 * "site,group,label,rule,seconds,value,priority" and "offset,site,n".
 */
fun BrokerServer.chart(name: String, f: Map<String, String>): String = when (name) {
    "rulesdef.jsp" -> state.chartRules.entries.joinToString("") { "def,${it.key},1,${it.value}\n" }
    "poller.jsp" -> (f["inputs"] ?: "").split(',').filter { it.isNotEmpty() }.chunked(2).joinToString("") { (site, offset) ->
        val alerts = state.chartAlerts.filter { it.site.toString() == site }
        "date,$site,${LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)}\n" + alerts.drop(offset.toIntOrNull() ?: 0).joinToString("") {
            "$site,${it.code},${state.stock(it.code)?.name ?: ""},${it.rule},${LocalTime.parse(it.time).toSecondOfDay()},${it.value},${it.priority}\n"
        } + "offset,$site,${alerts.size}\n"
    }
    else -> ""
}
