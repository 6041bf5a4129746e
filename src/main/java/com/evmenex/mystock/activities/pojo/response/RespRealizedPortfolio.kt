/*
 * Adds to the shared flag and message one realized portfolio model read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolioModel
import com.google.gson.annotations.SerializedName

class RespRealizedPortfolio : RespBase(){
    @field:SerializedName("data")
    var portfolioModel: RealizedPortfolioModel? = null
}
