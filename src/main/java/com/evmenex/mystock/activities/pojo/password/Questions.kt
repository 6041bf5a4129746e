/*
 * Holds three question strings that Gson fills from the JSON keys Question1, Question2 and
 * Question3.
 */
package com.evmenex.mystock.activities.pojo.password

import com.google.gson.annotations.SerializedName

class Questions {
    @SerializedName("Question1")
    var question1: String? = null

    @SerializedName("Question2")
    var question2: String? = null

    @SerializedName("Question3")
    var question3: String? = null

}
