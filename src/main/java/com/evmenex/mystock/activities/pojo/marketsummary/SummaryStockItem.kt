/*
 * Mutable holder for one stock line in a summary; stockIndex starts at -1 rather than 0.
 */
package com.evmenex.mystock.activities.pojo.marketsummary

class SummaryStockItem {

    var stockIndex:Int=-1
    var stockCode:String?=null
    var stockName:String?=null
    var changePer:String?=null
    var change:String?=null
    var last:String?=null
    var trend:Int=0

}
