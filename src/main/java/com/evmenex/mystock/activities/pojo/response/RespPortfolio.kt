package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolioModel
import q5.b_2

class RespPortfolio : RespBase(){

    @field:b_2("data")
    var unrealizedPortfolioModel: UnrealizedPortfolioModel? = null
}
