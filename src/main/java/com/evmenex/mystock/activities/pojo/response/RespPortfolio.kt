/*
 * Adds to the shared flag and message one unrealized portfolio model read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolioModel
import com.google.gson.annotations.SerializedName

class RespPortfolio : RespBase(){

    @field:SerializedName("data")
    var unrealizedPortfolioModel: UnrealizedPortfolioModel? = null
}
