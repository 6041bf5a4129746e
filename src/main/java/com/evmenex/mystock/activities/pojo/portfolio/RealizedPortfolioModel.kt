/*
 * Wraps realized totals with the per-stock list that Gson reads from the Portfolio key.
 */
package com.evmenex.mystock.activities.pojo.portfolio

import com.google.gson.annotations.SerializedName

class RealizedPortfolioModel {

    @SerializedName("TotalPortfolioValue")
    var totalPortfolioValue: Double = 0.0

    @SerializedName("TotalInvestmentValue")
    var totalInvestmentValue : Double = 0.0

    @SerializedName("TotalRealizedProfitLoss")
    var totalrealizedPL: Double = 0.0

    /**
     * Stays null when the JSON has no Portfolio key.
     */
    @SerializedName("Portfolio")
    var realizedPortfolioList: List<RealizedPortfolio>? = null
}
