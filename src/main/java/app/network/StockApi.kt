package app.network

import io.reactivex.rxjava3.core.Observable
import com.evmenex.mystock.activities.pojo.response.RespAcctSummary
import com.evmenex.mystock.activities.pojo.response.RespAcctSummaryDtl
import com.evmenex.mystock.activities.pojo.response.RespAnnouncements
import com.evmenex.mystock.activities.pojo.response.RespAuth
import com.evmenex.mystock.activities.pojo.response.RespAvailTradingLimit
import com.evmenex.mystock.activities.pojo.response.RespAvailableQty
import com.evmenex.mystock.activities.pojo.response.RespBrokerage
import com.evmenex.mystock.activities.pojo.response.RespBusinessSummary
import com.evmenex.mystock.activities.pojo.response.RespCampaign
import com.evmenex.mystock.activities.pojo.response.RespChgPIN
import com.evmenex.mystock.activities.pojo.response.RespChgPwd
import com.evmenex.mystock.activities.pojo.response.RespConfirmedOrder
import com.evmenex.mystock.activities.pojo.response.RespContractNote
import com.evmenex.mystock.activities.pojo.response.RespDevice
import com.evmenex.mystock.activities.pojo.response.RespEntitlement
import com.evmenex.mystock.activities.pojo.response.RespFinancial
import com.evmenex.mystock.activities.pojo.response.RespForgotPwd
import com.evmenex.mystock.activities.pojo.response.RespLogon
import com.evmenex.mystock.activities.pojo.response.RespMessage
import com.evmenex.mystock.activities.pojo.response.RespMonthlyStatement
import com.evmenex.mystock.activities.pojo.response.RespNewOrder
import com.evmenex.mystock.activities.pojo.response.RespNews
import com.evmenex.mystock.activities.pojo.response.RespNewsType
import com.evmenex.mystock.activities.pojo.response.RespNotifications
import com.evmenex.mystock.activities.pojo.response.RespOSDetails
import com.evmenex.mystock.activities.pojo.response.RespOrderCancellation
import com.evmenex.mystock.activities.pojo.response.RespOrderHistory
import com.evmenex.mystock.activities.pojo.response.RespOrderModification
import com.evmenex.mystock.activities.pojo.response.RespOrderStatus
import com.evmenex.mystock.activities.pojo.response.RespPortfolio
import com.evmenex.mystock.activities.pojo.response.RespPriceAlert
import com.evmenex.mystock.activities.pojo.response.RespRealizedPortfolio
import com.evmenex.mystock.activities.pojo.response.RespRenameWatchlistGroup
import com.evmenex.mystock.activities.pojo.response.RespResearches
import com.evmenex.mystock.activities.pojo.response.RespResetPwd
import com.evmenex.mystock.activities.pojo.response.RespSSID
import com.evmenex.mystock.activities.pojo.response.RespStampDuty
import com.evmenex.mystock.activities.pojo.response.RespStkIdea
import com.evmenex.mystock.activities.pojo.response.RespUpdDevice
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistGroup
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock
import com.evmenex.mystock.activities.pojo.response.RespUpdatePriceAlert
import com.evmenex.mystock.activities.pojo.response.RespVerify
import com.evmenex.mystock.activities.pojo.response.RespWatchlistGroup
import retrofit2.http.FieldMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Endpoints for the stock service. Each path starts with a slash, so Retrofit resolves it from the
 * host root and any path in the base URL is dropped. The folder value fills the first segment and
 * is URL-encoded, so a slash inside it is escaped rather than adding a segment.
 */
interface StockApi {

    @POST("/{folder}/getSSID.aspx")
    fun getSsid(@Path("folder") folder: String): Observable<RespSSID>

    @POST("/{folder}/getNewsType.aspx")
    fun getNewsTypes(@Path("folder") folder: String): Observable<RespNewsType>

    @POST("/{folder}/getBrokerage.aspx")
    fun getBrokerage(@Path("folder") folder: String): Observable<RespBrokerage>

    @POST("/{folder}/getTrxnCost.aspx")
    fun getStampDuty(@Path("folder") folder: String): Observable<RespStampDuty>

    @POST("/{folder}/getEvent.aspx")
    fun getCampaigns(@Path("folder") folder: String): Observable<RespCampaign>

    /**
     * The password must already be encrypted by the caller because it is sent as given. All seven
     * fields are non-null, so every key is always present in the form.
     */
    @FormUrlEncoded
    @POST("/{folder}/doLogin.aspx")
    fun login(@Path("folder") folder: String, @Field("username") username: String, @Field("encryptedpassword") encryptedPassword: String, @Field("version") version: String, @Field("platform") platform: String, @Field("deviceid") deviceId: String, @Field("deviceuuid") deviceUuid: String, @Field("devicename") deviceName: String): Observable<RespLogon>

    /**
     * The reply is read as a raw String, which relies on the scalars converter being registered
     * before Gson.
     */
    @FormUrlEncoded
    @POST("/{folder}/logout.aspx")
    fun logout(@Path("folder") folder: String, @Field("username") userName: String): Observable<String>

    /**
     * The parameter is named usernam but goes on the wire as userid.
     */
    @FormUrlEncoded
    @POST("/{folder}/forgotPwd.aspx")
    fun forgotPassword(@Path("folder") folder: String, @Field("userid") usernam: String, @Field("email") email: String): Observable<RespForgotPwd>

    @FormUrlEncoded
    @POST("/{folder}/verifyPwdAns.aspx")
    fun verifyPasswordAnswers(@Path("folder") folder: String, @Field("userid") usernam: String, @Field("email") email: String, @Field("answer1") answer1: String, @Field("answer2") answer2: String, @Field("answer3") answer3: String): Observable<RespVerify>

    @FormUrlEncoded
    @POST("/{folder}/resetPwd.aspx")
    fun resetPassword(@Path("folder") folder: String, @Field("userid") userId: String, @Field("email") email: String, @Field("newpassword") newPassword: String): Observable<RespResetPwd>

    /**
     * This sends the same username and encryptedpassword keys as login, but without the device or
     * version fields.
     */
    @FormUrlEncoded
    @POST("/{folder}/authPwd.aspx")
    fun authenticatePassword(@Path("folder") folder: String, @Field("username") username: String, @Field("encryptedpassword") encryptedPassword: String): Observable<RespAuth>

    @FormUrlEncoded
    @POST("/{folder}/chgpwd.aspx")
    fun changePassword(@Path("folder") folder: String, @Field("userid") username: String, @Field("encryptedpassword") encryptedPassword: String, @Field("newpassword") newPassword: String): Observable<RespChgPwd>

    @FormUrlEncoded
    @POST("/{folder}/chgpin.aspx")
    fun changePin(@Path("folder") folder: String, @Field("userid") userId: String, @Field("encryptedpin") encryptedPin: String, @Field("newpin") newPin: String): Observable<RespChgPIN>

    /**
     * This reuses the response type of resetPassword. The request differs only in the path and the
     * newpin key.
     */
    @FormUrlEncoded
    @POST("/{folder}/resetPIN.aspx")
    fun resetPin(@Path("folder") folder: String, @Field("userid") userId: String, @Field("email") email: String, @Field("newpin") newPin: String): Observable<RespResetPwd>

    @FormUrlEncoded
    @POST("/{folder}/getAcctSummary.aspx")
    fun getAccountSummary(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String): Observable<RespAcctSummary>

    @FormUrlEncoded
    @POST("/{folder}/getAcctSummaryDtl.aspx")
    fun getAccountSummaryDetail(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String, @Field("type") type: String): Observable<RespAcctSummaryDtl>

    /**
     * Form keys are case-sensitive, so Search keeps its capital S. Page and itemperpage are Int
     * values and are encoded as decimal text.
     */
    @FormUrlEncoded
    @POST("/{folder}/getNewsList.aspx")
    fun getNewsList(@Path("folder") folder: String, @Field("Search") search: String, @Field("page") page: Int, @Field("itemperpage") itemPerPage: Int): Observable<RespNews>

    @FormUrlEncoded
    @POST("/{folder}/getResearchList.aspx")
    fun getResearches(@Path("folder") folder: String, @Field("Search") search: String, @Field("page") page: Int, @Field("itemperpage") itemPerPage: Int): Observable<RespResearches>

    @FormUrlEncoded
    @POST("/{folder}/getMonthStat.aspx")
    fun getMonthlyStatement(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String): Observable<RespMonthlyStatement>

    @FormUrlEncoded
    @POST("/{folder}/getContNote.aspx")
    fun getContractNote(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String): Observable<RespContractNote>

    /**
     * Unlike most account calls, this sends no userid and only identifies the account by client
     * and branch code.
     */
    @FormUrlEncoded
    @POST("/{folder}/getPortfolio.aspx")
    fun getPortfolio(@Path("folder") folder: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String): Observable<RespPortfolio>

    @FormUrlEncoded
    @POST("/{folder}/getAvailTradingLimit.aspx")
    fun getAvailableTradingLimit(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String?, @Field("branchcode") branchCode: String?): Observable<RespAvailTradingLimit>

    @FormUrlEncoded
    @POST("/{folder}/getOrderHistory.aspx")
    fun getOrderHistory(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String?, @Field("branchcode") branchCode: String?): Observable<RespOrderHistory>

    @FormUrlEncoded
    @POST("/{folder}/getRealizedPortfolio.aspx")
    fun getRealizedPortfolio(@Path("folder") folder: String, @Field("clientcode") clientCode: String, @Field("branchcode") branchCode: String): Observable<RespRealizedPortfolio>

    @FormUrlEncoded
    @POST("/{folder}/getAvailStockQty.aspx")
    fun getAvailableStockQty(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String?, @Field("branchcode") branchCode: String?, @Field("stockcode") stockCode: String?): Observable<RespAvailableQty>

    /**
     * The argument named userId is sent under the key username.
     */
    @FormUrlEncoded
    @POST("/{folder}/getStkIdea.aspx")
    fun getEvveDex(@Path("folder") folder: String, @Field("username") userId: String, @Field("category") category: String): Observable<RespStkIdea>

    /**
     * Six methods post to this same path and differ only in the map contents and the type the
     * reply is parsed into. Retrofit never checks that the map matches the method. If a map meant
     * for one action is sent through another method, the reply is parsed as the wrong type.
     */
    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun placeOrder(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespNewOrder>

    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun getConfirmedOrder(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespConfirmedOrder>

    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun getOrderDetails(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespOSDetails>

    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun modifyOrder(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespOrderModification>

    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun cancelOrder(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespOrderCancellation>

    @FormUrlEncoded
    @POST("/{folder}/mtjvg.aspx")
    fun getOrderStatus(@Path("folder") folder: String, @FieldMap params: Map<String, String>): Observable<RespOrderStatus>

    @FormUrlEncoded
    @POST("/{folder}/getUsrFavGroup.aspx")
    fun getWatchlistGroups(@Path("folder") folder: String, @Field("userid") userId: String): Observable<RespWatchlistGroup>

    /**
     * This is identical on the wire to updateWatchlistGroup: same path and same keys. The action
     * value decides what the server does. Only the parsed response type differs.
     */
    @FormUrlEncoded
    @POST("/{folder}/updUsrFavGroup.aspx")
    fun renameWatchlistGroup(@Path("folder") folder: String, @Field("userid") userId: String, @Field("action") action: String, @Field("groupid") groupId: String, @Field("groupname") groupName: String): Observable<RespRenameWatchlistGroup>

    @FormUrlEncoded
    @POST("/{folder}/updUsrFavGroup.aspx")
    fun updateWatchlistGroup(@Path("folder") folder: String, @Field("userid") userId: String, @Field("action") action: String, @Field("groupid") groupId: String, @Field("groupname") groupName: String): Observable<RespUpdWatchlistGroup>

    /**
     * As with the group calls, the action field selects the operation on this single path.
     */
    @FormUrlEncoded
    @POST("/{folder}/updUsrFavStock.aspx")
    fun updateWatchlistStock(@Path("folder") folder: String, @Field("userid") userId: String, @Field("action") action: String, @Field("groupid") groupId: String, @Field("stockcode") stockCode: String): Observable<RespUpdWatchlistStock>

    @FormUrlEncoded
    @POST("/{folder}/getDevice.aspx")
    fun getDevices(@Path("folder") folder: String, @Field("userid") userId: String): Observable<RespDevice>

    @FormUrlEncoded
    @POST("/{folder}/getAlert.aspx")
    fun getPriceAlert(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String): Observable<RespPriceAlert>

    @FormUrlEncoded
    @POST("/{folder}/getNotiSett.aspx")
    fun getNotificationSettings(@Path("folder") folder: String, @Field("userid") userId: String, @Field("deviceid") deviceId: String): Observable<RespNotifications>

    @FormUrlEncoded
    @POST("/{folder}/getNotiMsg.aspx")
    fun getNotificationMessages(@Path("folder") folder: String, @Field("userid") userId: String): Observable<RespMessage>

    /**
     * Field order does not matter. The page and itemperpage values paginate just as they do in the
     * news and research lists.
     */
    @FormUrlEncoded
    @POST("/{folder}/getBursaList.aspx")
    fun getAnnouncements(@Path("folder") folder: String, @Field("filter") filter: String, @Field("page") page: Int, @Field("stockcode") stockCode: String, @Field("itemperpage") itemPerPage: Int): Observable<RespAnnouncements>

    @FormUrlEncoded
    @POST("/{folder}/getEntitlement.aspx")
    fun getEntitlement(@Path("folder") folder: String, @Field("stockcode") stockCode: String): Observable<RespEntitlement>

    @FormUrlEncoded
    @POST("/{folder}/getBusiDone.aspx")
    fun getBusinessSummary(@Path("folder") folder: String, @Field("stockcode") stockCode: String): Observable<RespBusinessSummary>

    @FormUrlEncoded
    @POST("/{folder}/getFinancialReports.aspx")
    fun getFinancialReports(@Path("folder") folder: String, @Field("stockcode") stockCode: String): Observable<RespFinancial>

    @FormUrlEncoded
    @POST("/{folder}/updDevice.aspx")
    fun updateDevice(@Path("folder") folder: String, @Field("userid") userId: String, @Field("deviceid") deviceId: String, @Field("devicename") deviceName: String, @Field("deviceuuid") deviceUuid: String): Observable<RespUpdDevice>

    /**
     * Each notification toggle is sent as a String exactly as the caller formats it. All six keys
     * are always sent, so one update must carry every setting.
     */
    @FormUrlEncoded
    @POST("/{folder}/updNotiSett.aspx")
    fun updateNotificationSettings(@Path("folder") folder: String, @Field("userid") userId: String, @Field("deviceid") deviceId: String, @Field("tradedone") tradeDone: String, @Field("portfolioann") portfolioAnn: String, @Field("ipo") ipo: String, @Field("generalann") generalAnn: String, @Field("pricealert") priceAlert: String, @Field("order") order: String): Observable<RespNotifications>

    /**
     * One path serves every price-alert change, and action selects it. The target price goes as
     * text, so its formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("/{folder}/updAlert.aspx")
    fun updatePriceAlert(@Path("folder") folder: String, @Field("userid") userId: String, @Field("clientcode") clientCode: String, @Field("stockcode") stockCode: String, @Field("action") action: String, @Field("condition") condition: String, @Field("targetprice") targetPrice: String, @Field("status") status: String, @Field("alertid") alertId: String): Observable<RespUpdatePriceAlert>
}
