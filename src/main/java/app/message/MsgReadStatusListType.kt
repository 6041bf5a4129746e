/*
 * Subclassing TypeToken keeps ArrayList<MsgReadStatus> readable at runtime despite generic
 * erasure.
 */
package app.message

import app.reflect2.TypeToken
import com.evmenex.mystock.activities.pojo.message.MsgReadStatus

class MsgReadStatusListType : TypeToken<ArrayList<MsgReadStatus>>(){}
