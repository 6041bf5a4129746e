/*
 * Ranked rows, with fullUpdateFlag and rank both defaulting to -1.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import java.util.ArrayList

class RankData {

    var fullUpdateFlag = -1
    var rank = -1
    var rankList = ArrayList<RankObj>()
}
