/*
 * Plain mutable holder for one market summary row, keeping most figures both as display text and
 * as a numeric twin; nothing here keeps each pair in step.
 */
package com.evmenex.mystock.activities.pojo.marketsummary

class MktSummaryItem {

    var counter:String?=null
    var sectorName:String?=null
    var sectorCode:Int=0
    var value:String?=null
    var volume:String?=null
    var volumeLong:Long=0
    var up:String?=null
    var upInt:Int=0
    var down:String?=null
    var downInt:Int=0
    var unchange:String?=null
    var unchangeInt:Int=0
    var untrade:String?=null
    var untradeInt:Int=0
    var suspended:String?=null
    var suspendedInt:Int=0
    var marketCap:String?=null
    var buyRate:String?=null
    var buyRateInt:Int=0
    var transactions:String?=null
}
