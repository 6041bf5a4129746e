/*
 * Wraps portfolio, investment and unrealized profit-or-loss totals with the per-stock open
 * positions that Gson reads from the Portfolio key.
 */
package com.evmenex.mystock.activities.pojo.portfolio

import com.google.gson.annotations.SerializedName

class UnrealizedPortfolioModel {

    @SerializedName("TotalPortfolioValue")
    var totalPortfolioValue: Double = 0.0

    @SerializedName("TotalInvestmentValue")
    var totalInvestmentValue : Double = 0.0

    /**
     * Each double keeps 0.0 when its key is missing from the JSON.
     */
    @SerializedName("TotalUnrealizedProfitLoss")
    var totalUnrealizedPL: Double = 0.0

    @SerializedName("Portfolio")
    var unrealizedPortfolioList: List<UnrealizedPortfolio>? = null
}
