/*
 * Pairs a string-keyed map of nullable PortfolioObj entries with an integer reference id.
 */
package com.evmenex.mystock.activities.pojo.portfolio

import com.evmenex.mystock.activities.websocket.message.formatted.PortfolioObj

class Portfolio {
    var portfolioMap: Map<String, PortfolioObj?>? = null
    var  referenceId:Int = 0

}
