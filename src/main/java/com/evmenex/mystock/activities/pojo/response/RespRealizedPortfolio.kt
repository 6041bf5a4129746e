package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolioModel
import q5.b_2

class RespRealizedPortfolio : RespBase(){
    @field:b_2("data")
    var portfolioModel: RealizedPortfolioModel? = null
}
