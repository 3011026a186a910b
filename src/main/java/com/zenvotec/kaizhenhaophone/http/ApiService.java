/*
 * Declares the app's HTTP calls as Retrofit annotations: login and account, chat friends and
 * groups, payments, energy and coin rewards, load sharing, device navigation, shop orders,
 * waybills and uploads. Retrofit builds the implementation, and each method returns an RxJava
 * Observable that sends its request only when subscribed. Most methods POST a Map that the
 * registered converter serializes as the body. The multipart methods send a part map plus file
 * parts, and three GET methods put their arguments in the query string. Replies are parsed either
 * into BaseBean, typed or raw, or whole into a specific bean.
 */
package com.zenvotec.kaizhenhaophone.http;

import com.zenvotec.kaizhenhaophone.bean.AccountInfoBean;
import com.zenvotec.kaizhenhaophone.bean.AddAccountInfoBean;
import com.zenvotec.kaizhenhaophone.bean.AreaAlertListBean;
import com.zenvotec.kaizhenhaophone.bean.BannerBean;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.BlueToothBean;
import com.zenvotec.kaizhenhaophone.bean.BluetoothInfoBean;
import com.zenvotec.kaizhenhaophone.bean.CallUsableBean;
import com.zenvotec.kaizhenhaophone.bean.CarPosBean;
import com.zenvotec.kaizhenhaophone.bean.CarSimulation;
import com.zenvotec.kaizhenhaophone.bean.CarTypeBean;
import com.zenvotec.kaizhenhaophone.bean.CarbonLuckDrawInfoBean;
import com.zenvotec.kaizhenhaophone.bean.CommonQuestionBean;
import com.zenvotec.kaizhenhaophone.bean.CompanyGroupSort;
import com.zenvotec.kaizhenhaophone.bean.CouponBean;
import com.zenvotec.kaizhenhaophone.bean.DeviceConfBean;
import com.zenvotec.kaizhenhaophone.bean.DeviceWifiBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinListBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinNumBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyListBean;
import com.zenvotec.kaizhenhaophone.bean.EnergySrcDetailBean;
import com.zenvotec.kaizhenhaophone.bean.ExchangeLisBean;
import com.zenvotec.kaizhenhaophone.bean.FuelBattleInfoBean;
import com.zenvotec.kaizhenhaophone.bean.FuelBattleRewardInfoBean;
import com.zenvotec.kaizhenhaophone.bean.FuelSummaryBean;
import com.zenvotec.kaizhenhaophone.bean.GeoBean;
import com.zenvotec.kaizhenhaophone.bean.GoodsDetailBean;
import com.zenvotec.kaizhenhaophone.bean.GoodsListBean;
import com.zenvotec.kaizhenhaophone.bean.GroupMemberMuteBean;
import com.zenvotec.kaizhenhaophone.bean.InvitListBean;
import com.zenvotec.kaizhenhaophone.bean.LabourInfoBean;
import com.zenvotec.kaizhenhaophone.bean.LikeBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareCommentBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareListBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareRankingBean;
import com.zenvotec.kaizhenhaophone.bean.LoginBean;
import com.zenvotec.kaizhenhaophone.bean.LuckyCodeBean;
import com.zenvotec.kaizhenhaophone.bean.MessageBean;
import com.zenvotec.kaizhenhaophone.bean.MessageListBean;
import com.zenvotec.kaizhenhaophone.bean.MyLoadShareBean;
import com.zenvotec.kaizhenhaophone.bean.MyLoadShareRankingBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.MyWalletBean;
import com.zenvotec.kaizhenhaophone.bean.OftenTripBean;
import com.zenvotec.kaizhenhaophone.bean.OftenTripDetailBean;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineAppBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineVideoBean;
import com.zenvotec.kaizhenhaophone.bean.OperationVideoBean;
import com.zenvotec.kaizhenhaophone.bean.PackageBean;
import com.zenvotec.kaizhenhaophone.bean.PayBean;
import com.zenvotec.kaizhenhaophone.bean.PayDetailBean;
import com.zenvotec.kaizhenhaophone.bean.PayRecordBean;
import com.zenvotec.kaizhenhaophone.bean.PlaybillBean;
import com.zenvotec.kaizhenhaophone.bean.PosBean;
import com.zenvotec.kaizhenhaophone.bean.QrcodeBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionDetailBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionListBean;
import com.zenvotec.kaizhenhaophone.bean.RedPackageResutBean;
import com.zenvotec.kaizhenhaophone.bean.RunSummaryBean;
import com.zenvotec.kaizhenhaophone.bean.SWaohBean;
import com.zenvotec.kaizhenhaophone.bean.SetMessageBean;
import com.zenvotec.kaizhenhaophone.bean.SignProtocolBean;
import com.zenvotec.kaizhenhaophone.bean.SignWayBillBean;
import com.zenvotec.kaizhenhaophone.bean.SingleTripDetailBean;
import com.zenvotec.kaizhenhaophone.bean.SplashInfoBean;
import com.zenvotec.kaizhenhaophone.bean.SupplyConfBean;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBean;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBeanNew;
import com.zenvotec.kaizhenhaophone.bean.TripBean;
import com.zenvotec.kaizhenhaophone.bean.UploadFileBean;
import com.zenvotec.kaizhenhaophone.bean.UploadLogBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.VehicleBean;
import com.zenvotec.kaizhenhaophone.bean.VersionUpdateBean;
import com.zenvotec.kaizhenhaophone.bean.VipBuyRecordBean;
import com.zenvotec.kaizhenhaophone.bean.VipPayBean;
import com.zenvotec.kaizhenhaophone.bean.WXpayBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillTrackListBean;
import com.zenvotec.kaizhenhaophone.bean.WithdrawalRecordBean;
import com.zenvotec.kaizhenhaophone.bean.WxLoginInfo;
import com.zenvotec.kaizhenhaophone.bean.WxUserInfo;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnEnergyBeanMallBanner;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnEnergyBeanMallList;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnMyEnergyBeanInfo;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnMyExchangeInfo;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatAddGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatContactBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatJonGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatTokenBean;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.FollowFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.NearUserBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ServiceObjectBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CarbonCoinActivityInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CarbondDrawBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityCartOrderBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityDetailBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityPropertyBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CountAmountBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.ExchangeCarbonBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.FreightModeBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.MyHelpInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.MyOrdernum;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.OrderBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.sendCarbonCoinKResult;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.PttUseInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * No class implements this interface by hand; Retrofit's create call returns a proxy that reads
 * each method's annotations to build the request. Paths such as "createQrcode.do" are relative and
 * are resolved against the base URL given to the builder. A path starting with a slash would
 * instead replace any path segment of that base, so new paths should keep the same form.
 */
public interface ApiService {

    /**
     * Fields of an interface are implicitly public, static and final, so these strings are
     * compile-time constants that callers inline and must recompile to pick up a change. No
     * request annotation in this interface refers to them, so a Retrofit instance takes its host
     * only from its builder.
     */
    String SERVER_ADDRESS_DEBUG = "http://172.16.80.229:8080/";

    /**
     * Both server constants end in a slash, which matters because Retrofit rejects a base URL
     * whose path does not end in one.
     */
    String SERVER_ADDRESS_RELEASE = "http://mobile.release-host.example:8080/";
    /**
     * These two hold complete endpoint URLs ending in a .do path and no trailing slash, so as they
     * stand they cannot be used as a Retrofit base URL. They share the same port and path and
     * differ only in naming the host by name or by numeric address.
     */
    String SERVERADRESS = "http://gateway.protocol-host.example:52021/getProtocolAddress.do";
    String SERVERADRESS_IP = "http://203.0.113.10:52021/getProtocolAddress.do";
    /**
     * The IM constants are bare host names with no scheme or port. The TURN constants use the
     * "turn:" scheme with host and port, the form ICE server URIs take. The debug and release TURN
     * values are identical, so choosing between them changes nothing.
     */
    String IM_SERVER_HOST_DEBUG = "im.debug-host.example";
    String TURN_HOST_DEBUG = "turn:turn.release-host.example:3478";
    String IM_SERVER_HOST_RELEASE = "im.release-host.example";
    String TURN_HOST_RELEASE = "turn:turn.release-host.example:3478";

    /**
     * The returned Observable is cold: nothing is sent until it is subscribed, and each new
     * subscription sends the POST again. Sharing one Observable among several subscribers
     * therefore repeats the request. The converter maps the whole reply into QrcodeBean, with no
     * BaseBean wrapper around it.
     */
    @POST("createQrcode.do")
    Observable<QrcodeBean> createQrcode(@Body Map<String, Object> map);

    /**
     * The map's entries are serialized by whichever converter factory the Retrofit instance
     * registers. With a JSON converter, a map holding "a" mapped to 1 is sent as {"a":1}. Passing
     * null instead of a map makes Retrofit deliver an IllegalArgumentException to the subscriber,
     * and no request is sent.
     */
    @POST("getQrcodeInfo.do")
    Observable<QrcodeBean> getQrcodeInfo(@Body Map<String, Object> map);

    /**
     * Query parameters are appended in declaration order, so geocode("k", "x", false, "json")
     * requests geocode/regeo?key=k&location=x&batch=false&output=json. The boolean is written in
     * its string form. A null String argument leaves that parameter out entirely rather than
     * sending it empty. The Java parameter named type fills "output".
     */
    @GET("geocode/regeo")
    Observable<GeoBean> geocode(@Query("key") String key, @Query("location") String location,
                                @Query("batch") boolean batch,
                                @Query("output") String type);


    /**
     * Retrofit passes the full parameterized return type to the converter. A converter that
     * honours generics therefore builds the list elements as CarPosBean instances rather than
     * untyped maps. Changing the type argument changes what the reply is parsed into.
     */
    @POST("getCarPostionList.do")
    Observable<BaseBean<List<CarPosBean>>> getCarPostionList(@Body Map<String, Object> map);

    @POST("queryEnergyDetailK.do")
    Observable<BaseBean<EnergyBean>> queryEnergyDetailK(@Body Map<String, Object> map);

    @POST("queryUserInfoByWfFriendId.do")
    Observable<BaseBean<NearUserBean>> queryUserInfoByWfFriendId(@Body Map<String, Object> map);

    @POST("queryUserByPhoneCarNum.do")
    Observable<BaseBean<NearUserBean>> queryUserByPhoneCarNum(@Body Map<String, Object> map);

    /**
     * Mute data comes in two shapes. This call yields a list for a whole group, while
     * getSingleGroupMemberMute below yields one GroupMemberMuteBean.
     */
    @POST("getGroupMemberMuteList.do")
    Observable<BaseBean<List<GroupMemberMuteBean>>> getGroupMemberMuteList(@Body Map<String, Object> map);
    /**
     * The four energy-bean mall calls return Dn types directly, with no BaseBean around them, so
     * each reply body is parsed entirely into that class. Wrapping one in BaseBean would change
     * which class reads the top level of the reply.
     */
    @POST("myEnergyBeanInfoK.do")
    Observable<DnMyEnergyBeanInfo> getEnergyBeanInfo(@Body Map<String, Object> map);

    @POST("energyBeanMallBannerK.do")
    Observable<DnEnergyBeanMallBanner> energyBeanMallBanner(@Body Map<String, Object> map);

    @POST("energyBeanMallListK.do")
    Observable<DnEnergyBeanMallList> energyBeanMallList(@Body Map<String, Object> map);

    @POST("myExchangeInfoK.do")
    Observable<DnMyExchangeInfo> getMyExchangeInfo(@Body Map<String, Object> map);
    @POST("getSingleGroupMemberMute.do")
    Observable<BaseBean<GroupMemberMuteBean>> getSingleGroupMemberMute(@Body Map<String, Object> map);

    @POST("getLikeInfo.do")
    Observable<BaseBean<LikeBean>> getLikeInfo(@Body Map<String, Object> map);

    @POST("getSupplyConfK.do")
    Observable<BaseBean<SupplyConfBean>> getSupplyConfK(@Body Map<String, Object> map);

    /**
     * A raw BaseBean return type gives the converter the class with no type argument, so any
     * payload in the reply is not mapped to a specific bean. Callers of this method and of every
     * other raw BaseBean method can use only the wrapper's own fields.
     */
    @POST("setSupplyConfK.do")
    Observable<BaseBean> setSupplyConfK(@Body Map<String, Object> map);

    @POST("getCarSimulationListK.do")
    Observable<BaseBean<List<CarSimulation>>> getCarSimulationListK(@Body Map<String, Object> map);

    @POST("getLuckyCodeInfoK.do")
    Observable<BaseBean<LuckyCodeBean>> getLuckyCodeInfoK(@Body Map<String, Object> map);

    /**
     * This call and getTaskCenter2 use different paths and differ in shape. The first yields one
     * TaskCenterBean, the second a list of TaskCenterBeanNew, so moving a caller between them
     * changes its parsing as well as its URL.
     */
    @POST("getTaskCenterK.do")
    Observable<BaseBean<TaskCenterBean>> getTaskCenter(@Body Map<String, Object> map);

    @POST("getTaskCenterK2.do")
    Observable<BaseBean<List<TaskCenterBeanNew>>> getTaskCenter2(@Body Map<String, Object> map);

    @POST("getMyWalletK.do")
    Observable<BaseBean<MyWalletBean>> getMyWallet(@Body Map<String, Object> map);

    @POST("getIntvitRewardK.do")
    Observable<BaseBean> getIntvitRewardK(@Body Map<String, Object> map);

    @POST("getinvitListK.do")
    Observable<BaseBean<List<InvitListBean>>> getinvitListK(@Body Map<String, Object> map);

    /**
     * Saving a location and reading saved ones back use separate calls. This one returns a raw
     * BaseBean, and getCollectLocation returns a list of PosBean.
     */
    @POST("collectLocationZH.do")
    Observable<BaseBean> collectLocationZH(@Body Map<String, Object> map);

    @POST("getCollectLocation.do")
    Observable<BaseBean<List<PosBean>>> getCollectLocation(@Body Map<String, Object> map);

    /**
     * Only the annotation path reaches the server, never the method name. This reader and the
     * writer searchLocationRecord below differ in path only by the "get" prefix, and both carry
     * PosBean data.
     */
    @POST("getSearchLocationRecord.do")
    Observable<BaseBean<List<PosBean>>> getsearchLocationRecord(@Body Map<String, Object> map);

    @POST("searchLocationRecord.do")
    Observable<BaseBean> searchLocationRecord(@Body Map<String, Object> map);

    @POST("unBindVehicle.do")
    Observable<BaseBean> unBindVehicle(@Body Map<String, Object> map);

    @POST("modifyUserInfo.do")
    Observable<BaseBean> modifyUserInfo(@Body Map<String, Object> map);

    @POST("setCarPlayContentK.do")
    Observable<BaseBean> setCarPlayContentK(@Body Map<String, Object> map);

    /**
     * Packages are read in two shapes: this call returns a list, and getMyPackage returns a single
     * PackageBean.
     */
    @POST("getPackageListZH.do")
    Observable<BaseBean<List<PackageBean>>> getPackageList(@Body Map<String, Object> map);

    /**
     * 点击埋点上报
     *
     * @return Observable
     */
    @POST("pressedUpload.do")
    Observable<BaseBean> trackClick(@Body Map<String, Object> map);

    /**
     * Like trackClick above, this returns a raw BaseBean. Because the Observable is cold, a
     * tracking call that nobody subscribes to is never sent, so fire-and-forget use still needs a
     * subscribe.
     */
    @POST("durationUpload.do")
    Observable<BaseBean> trackTime(@Body Map<String, Object> map);

    @POST("queryLabourInfo.do")
    Observable<BaseBean<LabourInfoBean>> queryLabourInfo(@Body Map<String, Object> map);

    @POST("getGoodsListK.do")
    Observable<BaseBean<List<GoodsListBean>>> getGoodsListK(@Body Map<String, Object> map);

    @POST("firstVoiceDailyK.do")
    Observable<BaseBean> firstVoiceDaily(@Body Map<String, Object> map);

    @POST("getGoodsDetailK.do")
    Observable<BaseBean<GoodsDetailBean>> getGoodsDetailK(@Body Map<String, Object> map);

    @POST("exchangeGoodsK.do")
    Observable<BaseBean> exchangeGoods(@Body Map<String, Object> map);

    @POST("getMyHelpInfoK.do")
    Observable<BaseBean<MyHelpInfoBean>> getMyHelpInfoK(@Body Map<String, Object> map);

    /**
     * The suffixes in these paths, such as ZH, K and P, are literal parts of the server path and
     * Retrofit adds nothing to them. They must be copied exactly when adding a sibling call.
     */
    @POST("userInfoP.do")
    Observable<BaseBean<UserInfo>> userInfo(@Body Map<String, Object> map);

    /**
     * purchasePackageK, renewalPackage, updatePackage, addOnlineAppOrderK, addOrder and buyVip all
     * share BaseBean of PayBean as their response type. addWeChatOrder instead parses its reply
     * whole into WXpayBean.
     */
    @POST("purchasePackageK.do")
    Observable<BaseBean<PayBean>> purchasePackageK(@Body Map<String, Object> map);

    @POST("renewalPackageK.do")
    Observable<BaseBean<PayBean>> renewalPackage(@Body Map<String, Object> map);

    @POST("getEnergySrcDetail.do")
    Observable<BaseBean<EnergySrcDetailBean>> getEnergySrcDetail(@Body Map<String, Object> map);

    @POST("uploadPhoneInfoZH.do")
    Observable<BaseBean> uploadPhoneInfoZH(@Body Map<String, Object> map);

    /**
     * This call and getTokenZH further down both return ChatTokenBean, but from different paths,
     * so the caller's choice decides which server endpoint issues the token.
     */
    @POST("getSubTokenZH.do")
    Observable<BaseBean<ChatTokenBean>> getSubTokenZH(@Body Map<String, Object> map);

    @POST("addFriendZH.do")
    Observable<BaseBean> addFriendZH(@Body Map<String, Object> map);

    @POST("delFriendZH.do")
    Observable<BaseBean> delFriendZH(@Body Map<String, Object> map);

    @POST("queryContactZH.do")
    Observable<BaseBean<List<ChatContactBean>>> queryContactZH(@Body Map<String, Object> map);

    @POST("getChatGroupListZH.do")
    Observable<BaseBean<List<ChatGroupListBean>>> getChatGroupListZH(@Body Map<String, Object> map);

    @POST("queryFriendListZH.do")
    Observable<BaseBean<List<ChatFriendBean>>> queryFriendListZH(@Body Map<String, Object> map);

    @POST("queryFollowFriendListZH.do")
    Observable<BaseBean<FollowFriendBean>> queryFollowFriendListZH(@Body Map<String, Object> map);

    @POST("getCompanyGroupListZH.do")
    Observable<BaseBean<List<CompanyGroupBean>>> getCompanyGroupListZH(@Body Map<String, Object> map);

    @POST("getCompanyGroupLabelListZH.do")
    Observable<BaseBean<List<CompanyGroupSort>>> getCompanyGroupLabelListZH(@Body Map<String, Object> map);

    @POST("queryUserJoinedGroup.do")
    Observable<BaseBean<List<CompanyGroupBean>>> queryUserJoinedGroup(@Body Map<String, Object> map);

    @POST("queryServiceObjectList.do")
    Observable<BaseBean<List<ServiceObjectBean>>> queryServiceObjectList(@Body Map<String, Object> map);

    @POST("setFriendNote.do")
    Observable<BaseBean> setFriendNote(@Body Map<String, Object> map);

    @POST("setFriendFollow.do")
    Observable<BaseBean> setFriendFollow(@Body Map<String, Object> map);

    @POST("queryGroupInfoByid.do")
    Observable<BaseBean<ChatGroupListBean>> queryGroupInfoByid(@Body Map<String, Object> map);

    @POST("getGroupCompanyGroupListZH.do")
    Observable<BaseBean<List<CompanyGroupBean>>> getGroupCompanyGroupListZH(@Body Map<String, Object> map);

    @POST("getPayDetailZH.do")
    Observable<BaseBean<PayDetailBean>> getPayDetail(@Body Map<String, Object> map);

    /**
     * Unlike the PayBean calls, this reply is not unwrapped from BaseBean; the converter reads the
     * whole body into WXpayBean.
     */
    @POST("addWechatPayOrderInfoZH.do")
    Observable<WXpayBean> addWeChatOrder(@Body Map<String, Object> map);

    @POST("getPayList.do")
    Observable<BaseBean<List<PayRecordBean>>> getPayList(@Body Map<String, Object> map);

    @POST("withdrawal.do")
    Observable<BaseBean> withdrawal(@Body Map<String, Object> map);

    /**
     * withdrawal posts a request with a raw BaseBean reply, and this call reads the history back
     * as a list of WithdrawalRecordBean.
     */
    @POST("withdrawalRecord.do")
    Observable<BaseBean<List<WithdrawalRecordBean>>> withdrawalRecord(@Body Map<String, Object> map);

    @POST("addGroupZH.do")
    Observable<BaseBean<ChatAddGroupBean>> addGroupZH(@Body Map<String, Object> map);

    @POST("getAllCarType.do")
    Observable<BaseBean<List<CarTypeBean>>> getAllCarType(@Body Map<String, Object> map);

    @POST("changeDeviceZH.do")
    Observable<BaseBean> changeDeviceZH(@Body Map<String, Object> map);

    @POST("modifyPasswordZH.do")
    Observable<BaseBean> modifyPasswordZH(@Body Map<String, Object> map);

    @POST("modifyPhoneZH.do")
    Observable<BaseBean> modifyPhoneZH(@Body Map<String, Object> map);

    @POST("checkPhone.do")
    Observable<BaseBean> checkPhone(@Body Map<String, Object> map);

    @POST("checkPasswordZH.do")
    Observable<BaseBean> checkPasswordZH(@Body Map<String, Object> map);

    @POST("cancelAccount.do")
    Observable<BaseBean> cancelAccount(@Body Map<String, Object> map);

    @POST("checkSuperCode.do")
    Observable<BaseBean> checkSuperCode(@Body Map<String, Object> map);

    @POST("checkUpateVerson.do")
    Observable<BaseBean<VersionUpdateBean>> checkUpateVerson(@Body Map<String, Object> map);

    /**
     * This call and getDevicePrepareNav each return a single PosBean. startDeviceNav and
     * finishDeviceNavigate, further down, return only a raw BaseBean.
     */
    @POST("getDeviceNavigating.do")
    Observable<BaseBean<PosBean>> getDeviceNavigating(@Body Map<String, Object> map);

    @POST("getDevicePrepareNav.do")
    Observable<BaseBean<PosBean>> getDevicePrepareNav(@Body Map<String, Object> map);

    @POST("queryQuestionDetail.do")
    Observable<BaseBean<QuestionDetailBean>> queryQuestionDetail(@Body Map<String, Object> map);

    @POST("joinGroupZH.do")
    Observable<BaseBean<ChatJonGroupBean>> joinGroupZH(@Body Map<String, Object> map);

    @POST("joinCompanyGroup.do")
    Observable<BaseBean> joinCompanyGroup(@Body Map<String, Object> map);

    @POST("multiplePersonJoinGroupZH.do")
    Observable<BaseBean> multiplePersonJoinGroupZH(@Body Map<String, Object> map);

    @POST("modifyCarNum.do")
    Observable<BaseBean> modifyCarNum(@Body Map<String, Object> map);

    @POST("setGroupNameZH.do")
    Observable<BaseBean> setGroupNameZH(@Body Map<String, Object> map);

    @POST("shareChatGroupWordZH.do")
    Observable<BaseBean> shareChatGroupWordZH(@Body Map<String, Object> map);

    @POST("delGroupZH.do")
    Observable<BaseBean> delGroupZH(@Body Map<String, Object> map);

    @POST("exitGroupZH.do")
    Observable<BaseBean> exitGroupZH(@Body Map<String, Object> map);

    @POST("setGroupNickNameZH.do")
    Observable<BaseBean> setGroupNickNameZH(@Body Map<String, Object> map);

    @POST("setGroupTopZH.do")
    Observable<BaseBean> setGroupTopZH(@Body Map<String, Object> map);

    @POST("setPrivateVoiceZH.do")
    Observable<BaseBean> setPrivateVoiceZH(@Body Map<String, Object> map);

    @POST("setGroupVoiceZH.do")
    Observable<BaseBean> setGroupVoiceZH(@Body Map<String, Object> map);

    @POST("setChatPrivateZH.do")
    Observable<BaseBean> setChatPrivateZH(@Body Map<String, Object> map);

    @POST("setChatGroupZH.do")
    Observable<BaseBean> setChatGroupZH(@Body Map<String, Object> map);

    @POST("SMSCodeZH.do")
    Observable<BaseBean> sendSMSCode(@Body Map<String, Object> map);

    /**
     * login, wxLogin and wxBindPhone all return BaseBean of LoginBean, so their replies share one
     * parsed shape. sendSMSCode posts to SMSCodeZH.do.
     */
    @POST("loginZHPhone.do")
    Observable<BaseBean<LoginBean>> login(@Body Map<String, Object> map);

    @POST("forgetPwdZH.do")
    Observable<BaseBean> forgetPwdZH(@Body Map<String, Object> map);

    /**
     * Only the add call returns a typed payload, AddAccountInfoBean. The edit and delete calls
     * below return raw BaseBean.
     */
    @POST("addKeepAccountInfoK.do")
    Observable<BaseBean<AddAccountInfoBean>> addKeepAccountInfo(@Body Map<String, Object> map);

    @POST("editKeepAccountInfoK.do")
    Observable<BaseBean> editKeepAccountInfo(@Body Map<String, Object> map);

    @POST("getKeepAccountInfoK.do")
    Observable<BaseBean<AccountInfoBean>> getKeepAccountInfo(@Body Map<String, Object> map);

    @POST("deleteKeepAccountInfoK.do")
    Observable<BaseBean> deleteKeepAccountInfoK(@Body Map<String, Object> map);

    @POST("getPlaybillK.do")
    Observable<BaseBean<PlaybillBean>> getPlaybillK(@Body Map<String, Object> map);

    @POST("sharePlaybillK.do")
    Observable<BaseBean> sharePlaybillK(@Body Map<String, Object> map);

    @POST("getMessageListK.do")
    Observable<BaseBean<List<MessageListBean>>> getMessageListK(@Body Map<String, Object> map);

    @POST("getMessageK.do")
    Observable<BaseBean<List<MessageBean>>> getMessageK(@Body Map<String, Object> map);

    @POST("getHomeMessage.do")
    Observable<BaseBean<List<MessageBean>>> getHomeMessage(@Body Map<String, Object> map);

    @POST("getHomeBanner.do")
    Observable<BaseBean<List<BannerBean>>> getHomeBanner(@Body Map<String, Object> map);

    @POST("getCommonQuestion.do")
    Observable<BaseBean<CommonQuestionBean>> getCommonQuestion(@Body Map<String, Object> map);

    @POST("getMyPackageK.do")
    Observable<BaseBean<PackageBean>> getMyPackage(@Body Map<String, Object> map);

    @POST("shareQuestion.do")
    Observable<BaseBean> shareQuestion(@Body Map<String, Object> map);

    @POST("confirmSignWayBill.do")
    Observable<BaseBean> confirmSignWayBill(@Body Map<String, Object> map);

    @POST("getEnergyCoinK.do")
    Observable<BaseBean<EnergyCoinNumBean>> getEnergyCoinK(@Body Map<String, Object> map);
    /**
     * exchangeCarbonEnergyK and exchangeCarbonK further down post to different paths, and both
     * return raw BaseBean.
     */
    @POST("exchangeCarbonEnergyK.do")
    Observable<BaseBean> exchangeCarbonEnergyK(@Body Map<String, Object> map);

    @POST("getExchangeListK.do")
    Observable<BaseBean<ExchangeLisBean>> getExchangeListK(@Body Map<String, Object> map);

    /**
     * The method name ends in K while the path ends in P. Only the path is sent, so renaming the
     * method leaves the request unchanged.
     */
    @POST("modifyVehicleP.do")
    Observable<BaseBean> modifyVehicleK(@Body Map<String, Object> map);

    @POST("addVehicleK.do")
    Observable<BaseBean<VehicleBean>> addVehicleK(@Body Map<String, Object> map);

    /**
     * Each argument becomes a query parameter under its annotated name; for example, grantType is
     * sent as grant_type. The reply is parsed whole into WxLoginInfo, not BaseBean.
     */
    @GET("oauth2/access_token")
    Observable<WxLoginInfo> getWeChatAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * This call takes an access_token and an openid. When those come from the token reply,
     * getWeChatAccessToken must complete before this request is built.
     */
    @GET("userinfo")
    Observable<WxUserInfo> getWeChatUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    @POST("wxLoginZHPhone.do")
    Observable<BaseBean<LoginBean>> wxLogin(@Body Map<String, Object> map);

    @POST("wxBindPhoneZHPhone.do")
    Observable<BaseBean<LoginBean>> wxBindPhone(@Body Map<String, Object> map);

    /**
     * The Home variants share response types with their plain counterparts. getKWeekSummary and
     * getKWeekSummaryHome both yield RunSummaryBean, and getKFuelDetail and getKFuelDetailHome
     * both yield FuelSummaryBean.
     */
    @POST("getKWeekSummary.do")
    Observable<BaseBean<RunSummaryBean>> getKWeekSummary(@Body Map<String, Object> map);

    @POST("getKFuelDetail.do")
    Observable<BaseBean<FuelSummaryBean>> getKFuelDetail(@Body Map<String, Object> map);

    @POST("getKWeekSummaryHome.do")
    Observable<BaseBean<RunSummaryBean>> getKWeekSummaryHome(@Body Map<String, Object> map);

    @POST("getKFuelDetailHome.do")
    Observable<BaseBean<FuelSummaryBean>> getKFuelDetailHome(@Body Map<String, Object> map);

    @POST("getCallUsable.do")
    Observable<BaseBean<CallUsableBean>> getCallUsable(@Body Map<String, Object> map);

    @POST("getMessageSetK.do")
    Observable<BaseBean<List<SetMessageBean>>> getMessageSetK(@Body Map<String, Object> map);

    @POST("setMessageK.do")
    Observable<BaseBean> setMessageK(@Body Map<String, Object> map);

    @POST("queryNeedflow.do")
    Observable<BaseBean> queryNeedflow(@Body Map<String, Object> map);

    /**
     * The user's own load shares arrive as one MyLoadShareBean. The general feed from
     * getLoadShareList is a list of LoadShareListBean.
     */
    @POST("getMyLoadShareList.do")
    Observable<BaseBean<MyLoadShareBean>> getMyLoadShareList(@Body Map<String, Object> map);

    @POST("getMyLoadShareRanking.do")
    Observable<BaseBean<List<MyLoadShareRankingBean>>> getMyLoadShareRanking(@Body Map<String, Object> map);

    @POST("getLoadShareList.do")
    Observable<BaseBean<List<LoadShareListBean>>> getLoadShareList(@Body Map<String, Object> map);

    @POST("preferLoadShare.do")
    Observable<BaseBean> preferLoadShare(@Body Map<String, Object> map);

    @POST("commentLoadShare.do")
    Observable<BaseBean> commentLoadShare(@Body Map<String, Object> map);

    @POST("getLoadShareCommentList.do")
    Observable<BaseBean<List<LoadShareCommentBean>>> getLoadShareCommentList(@Body Map<String, Object> map);

    @POST("deleteLoadShare.do")
    Observable<BaseBean> deleteLoadShare(@Body Map<String, Object> map);

    @POST("deleteComment.do")
    Observable<BaseBean> deleteComment(@Body Map<String, Object> map);

    @POST("likeLoadShare.do")
    Observable<BaseBean> likeLoadShare(@Body Map<String, Object> map);

    @POST("publishLoadShare.do")
    Observable<BaseBean> publishLoadShare(@Body Map<String, Object> map);

    /**
     * Each PartMap entry becomes a form-data part named by its key. The file must be built with
     * its own name, for example via MultipartBody.Part.createFormData, because Retrofit forbids a
     * name on a MultipartBody.Part parameter. A null file adds no part, while a null map or map
     * value raises an error.
     */
    @Multipart
    @POST("sendVoiceLoadShare.do")
    Observable<BaseBean> sendVoiceLoadShare(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

    /**
     * The text variant sends an ordinary map body, while the voice variant above needs multipart
     * for its file.
     */
    @POST("sendTextLoadShare.do")
    Observable<BaseBean> sendTextLoadShare(@Body Map<String, Object> map);

    @POST("getRedPacketK.do")
    Observable<BaseBean<RedPackageResutBean>> getRedPacketK(@Body Map<String, Object> map);

    @POST("getOnlineAppOrderListK.do")
    Observable<BaseBean<List<OnlineAppBean>>> getOnlineAppOrderListK(@Body Map<String, Object> map);

    @POST("addOnlineAppOrderK.do")
    Observable<BaseBean<PayBean>> addOnlineAppOrderK(@Body Map<String, Object> map);

    @POST("getOnlineVideoOrderListK.do")
    Observable<BaseBean<List<OnlineVideoBean>>> getOnlineVideoOrderListK(@Body Map<String, Object> map);

    @POST("addOnlineOrderVehicleK.do")
    Observable<BaseBean> addOnlineOrderVehicleK(@Body Map<String, Object> map);

    @POST("setAvailQuestion.do")
    Observable<BaseBean> setAvailQuestion(@Body Map<String, Object> map);

    @POST("modifyPTTGroupNum.do")
    Observable<BaseBean> modifyPTTGroupNum(@Body Map<String, Object> map);

    /**
     * The list call yields OftenTripBean entries and the detail call a single OftenTripDetailBean.
     * Any key in the detail request's map must come from the list data the caller already holds.
     */
    @POST("oftenTripList.do")
    Observable<BaseBean<List<OftenTripBean>>> oftenTripList(@Body Map<String, Object> map);

    @POST("oftenTripDetail.do")
    Observable<BaseBean<OftenTripDetailBean>> oftenTripDetail(@Body Map<String, Object> map);

    //车联网
    @POST("getBluetoothInfo.do")
    Observable<BaseBean<BluetoothInfoBean>> getBluetoothInfo(@Body Map<String, Object> map);

    //车联网
    @POST("setBluetooth.do")
    Observable<BaseBean> setBluetooth(@Body Map<String, Object> map);

    //设置状态
    @POST("openOilChatPTT.do")
    Observable<BaseBean> openOilChatPTT(@Body Map<String, Object> map);

    /**
     * This reads the state that openOilChatPTT sets; switchOilChatPTT further down is a separate
     * write with a raw reply.
     */
    @POST("getOilChatPTT.do")
    Observable<BaseBean<OilChatPTTBean>> getOilChatPTT(@Body Map<String, Object> map);

    @POST("completeTask.do")
    Observable<BaseBean> completeTask(@Body Map<String, Object> map);

    //临近用户
    @POST("queryNearUser.do")
    Observable<BaseBean<List<NearUserBean>>> queryNearUser(@Body Map<String, Object> map);

    //上报位置
    @POST("sendLocationZH.do")
    Observable<BaseBean> sendLocationZH(@Body Map<String, Object> map);

    /**
     * The shop calls from addOrder through cancelOrder, and getCommodityPropertyList further down,
     * use bare paths without the .do suffix used elsewhere. Retrofit sends them exactly as
     * written.
     */
    @POST("addOrder")
    Observable<BaseBean<PayBean>> addOrder(@Body Map<String, Object> map);

    @POST("addCart")
    Observable<BaseBean> addCart(@Body Map<String, Object> map);

    /**
     * Cart contents and the cart total come from separate calls. getCountAmount returns a
     * CountAmountBean apart from this list of CommodityCartOrderBean.
     */
    @POST("getCartList")
    Observable<BaseBean<List<CommodityCartOrderBean>>> getCartList(@Body Map<String, Object> map);

    @POST("getCountAmount")
    Observable<BaseBean<CountAmountBean>> getCountAmount(@Body Map<String, Object> map);

    @POST("modifyCart")
    Observable<BaseBean> modifyCart(@Body Map<String, Object> map);

    @POST("deleteCart")
    Observable<BaseBean> deleteCart(@Body Map<String, Object> map);

    @POST("getOrderList")
    Observable<BaseBean<List<OrderBean>>> getOrderList(@Body Map<String, Object> map);

    /**
     * getOrderList returns the orders themselves, while this call yields a MyOrdernum summary.
     */
    @POST("getOrderNum")
    Observable<BaseBean<MyOrdernum>> getOrderNum(@Body Map<String, Object> map);

    @POST("getCommodityList")
    Observable<BaseBean<List<CommodityBean>>> getCommodityList(@Body Map<String, Object> map);

    @POST("getCommodityDetail")
    Observable<BaseBean<CommodityDetailBean>> getCommodityDetail(@Body Map<String, Object> map);

    @POST("getFreightModeList")
    Observable<BaseBean<List<FreightModeBean>>> getFreightModeList(@Body Map<String, Object> map);

    /**
     * sureOrder and cancelOrder return only a raw BaseBean, so the caller learns the outcome only
     * from the wrapper's own fields.
     */
    @POST("sureOrder")
    Observable<BaseBean> sureOrder(@Body Map<String, Object> map);

    @POST("cancelOrder")
    Observable<BaseBean> cancelOrder(@Body Map<String, Object> map);

    //查询告警信息
    @POST("queryAreaAlertP.do")
    Observable<AreaAlertListBean> queryAreaAlertP(@Body Map<String, Object> map);

    //查询对讲使用信息
    @POST("queryPttUseInfo.do")
    Observable<BaseBean<PttUseInfoBean>> queryPttUseInfo(@Body Map<String, Object> map);

    //修改对讲状态
    @POST("setCurrentChannel.do")
    Observable<BaseBean> setCurrentChannel(@Body Map<String, Object> map);

    //查询VIP列表
    @POST("queryVipList.do")
    Observable<BaseBean<List<VipListBean>>> queryVipList(@Body Map<String, Object> map);

    //购买VIP
    @POST("buyVip.do")
    Observable<BaseBean<PayBean>> buyVip(@Body Map<String, Object> map);

    //查询购买记录
    @POST("queryBuyVipRecord.do")
    Observable<BaseBean<List<VipBuyRecordBean>>> queryBuyVipRecord(@Body Map<String, Object> map);

    //查询我的VIP信息
    @POST("queryMyVipInfo.do")
    Observable<BaseBean<MyVipBean>> queryMyVipInfo(@Body Map<String, Object> map);

    //查询预下单码信息
    @POST("queryPreOrderCodeInfo.do")
    Observable<BaseBean<VipPayBean>> queryPreOrderCodeInfo(@Body Map<String, Object> map);

    //查询运单列表
    @POST("waybillList.do")
    Observable<BaseBean<List<WaybillBean>>> waybillList(@Body Map<String, Object> map);

    //查询单次行程列表
    @POST("singleTripList.do")
    Observable<BaseBean<List<TripBean>>> singleTripList(@Body Map<String, Object> map);

    //查询单次行程详情
    @POST("singleTripDetail.do")
    Observable<BaseBean<SingleTripDetailBean>> singleTripDetail(@Body Map<String, Object> map);

    //查询运单轨迹
    @POST("waybillTrack.do")
    Observable<BaseBean<WaybillTrackListBean>> waybillTrack(@Body Map<String, Object> map);

    //确认装货
    @POST("confirmLoadWayBill.do")
    Observable<BaseBean> confirmLoadWayBill(@Body Map<String, Object> map);

    //查询节油大赛开关状态
    @POST("getFuelBattleInfo.do")
    Observable<BaseBean<FuelBattleInfoBean>> getFuelBattleInfo(@Body Map<String, Object> map);

    //开启节油大赛
    @POST("openFuelBattle.do")
    Observable<BaseBean> openFuelBattle(@Body Map<String, Object> map);

    //查询节油大赛奖励状态
    @POST("getFuelBattleRewardInfo.do")
    Observable<BaseBean<FuelBattleRewardInfoBean>> getFuelBattleRewardInfo(@Body Map<String, Object> map);

    //切换对讲
    @POST("switchOilChatPTT.do")
    Observable<BaseBean> switchOilChatPTT(@Body Map<String, Object> map);

    //查询蓝牙电压
    @POST("queryBlueToothVoltage.do")
    Observable<BaseBean<BlueToothBean>> queryBlueToothVoltage(@Body Map<String, Object> map);

    //节能币活动
    @POST("getCarbonCoinActivityInfoK.do")
    Observable<BaseBean<CarbonCoinActivityInfoBean>> getCarbonCoinActivityInfoK(@Body Map<String, Object> map);

    @POST("getCarbonListK.do")
    Observable<BaseBean<ExchangeCarbonBean>> getCarbonListK(@Body Map<String, Object> map);

    /**
     * The payload type is String. With a JSON converter, the data position must hold a JSON
     * string; an object or array there makes parsing fail, and the error reaches onError.
     */
    @POST("getOperationGuide.do")
    Observable<BaseBean<String>> getOperationGuide(@Body Map<String, Object> map);

    @POST("getCarbonLuckDrawInfoK.do")
    Observable<BaseBean<CarbonLuckDrawInfoBean>> getCarbonLuckDrawInfoK(@Body Map<String, Object> map);

    @POST("getCarbondDrawK.do")
    Observable<BaseBean<CarbondDrawBean>> getCarbondDrawK(@Body Map<String, Object> map);

    /**
     * Of the carbon-coin calls here, only sendCarbonCoinK and getCarbondDrawK return typed
     * results; exchangeCarbonK returns raw BaseBean.
     */
    @POST("sendCarbonCoinK.do")
    Observable<BaseBean<sendCarbonCoinKResult>> sendCarbonCoinK(@Body Map<String, Object> map);

    @POST("exchangeCarbonK.do")
    Observable<BaseBean> exchangeCarbonK(@Body Map<String, Object> map);

    //查询coupon详情
    @POST("getCouponDetailK.do")
    Observable<BaseBean<CouponBean>> getCouponDetail(@Body Map<String, Object> map);

    //查询我的coupon列表
    @POST("myCouponList.do")
    Observable<BaseBean<List<CouponBean>>> myCouponList(@Body Map<String, Object> map);

    //查询我的coupon详情
    @POST("myCouponDetail.do")
    Observable<BaseBean<CouponBean>> myCouponDetail(@Body Map<String, Object> map);

    @POST("setNoShowEdit.do")
    Observable<BaseBean> setNoShowEdit(@Body Map<String, Object> map);

    //查询SWaoh
    @POST("querySWaohInfo.do")
    Observable<BaseBean<SWaohBean>> querySWaohInfo(@Body Map<String, Object> map);

    //查询签收协议
    @POST("getReceiveProtocol.do")
    Observable<BaseBean<SignProtocolBean>> getReceiveProtocol(@Body Map<String, Object> map);

    //查询选择的签收内容
    @POST("querySignWayBill.do")
    Observable<BaseBean<SignWayBillBean>> querySignWayBill(@Body Map<String, Object> map);

    //新增签收内容
    @Multipart
    @POST("uploadReceiveSign.do")
    Observable<BaseBean> uplodaReceiveSign(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * This call returns a list of UploadPhotoBean even though it takes one file part.
     * uploadSinglePhotoNew at the end returns a single UploadPhotoBean.
     */
    @Multipart
    @POST("uploadPhoto.do")
    Observable<BaseBean<List<UploadPhotoBean>>> uploadPhoto(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

    /**
     * Part names for the file come only from how the MultipartBody.Part was built, since the
     * annotation carries none.
     */
    @Multipart
    @POST("uploadFile.do")
    Observable<BaseBean<List<UploadFileBean>>> uploadFile(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

    /**
     * 上传头像ID
     */
    @POST("upHeadPhotoID.do")
    Observable<BaseBean> upHeadPhotoID(@Body Map<String, Object> map);

    /**
     * 上传多张图片
     */
    @Multipart
    @POST("uploadMultiPhoto.do")
    Observable<BaseBean<List<UploadPhotoBean>>> uploadMultiPhoto(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> photos);

    @POST("browseOperationVideo.do")
    Observable<BaseBean> browseOperationVideo(@Body Map<String, Object> map);

    @POST("callGoodsOwner.do")
    Observable<BaseBean> callGoodsOwner(@Body Map<String, Object> map);

    @POST("delGroupMemberZH.do")
    Observable<BaseBean> delGroupMemberZH(@Body Map<String, Object> map);

    @POST("deleteMyLoadShare.do")
    Observable<BaseBean> deleteMyLoadShare(@Body Map<String, Object> map);

    @POST("feedBackZH.do")
    Observable<BaseBean> feedback(@Body Map<String, Object> map);

    @POST("finishDeviceNavigate.do")
    Observable<BaseBean> finishDeviceNavigate(@Body Map<String, Object> map);

    @POST("getCommodityPropertyList")
    Observable<BaseBean<List<CommodityPropertyBean>>> getCommodityPropertyList(@Body Map<String, Object> map);

    /**
     * This reads the configuration that setDeviceConfK further down writes; the two share no
     * response type, since the write returns raw BaseBean.
     */
    @POST("getDeviceConfK.do")
    Observable<BaseBean<DeviceConfBean>> getDeviceConfK(@Body Map<String, Object> map);

    @POST("getDeviceWifiState.do")
    Observable<BaseBean<DeviceWifiBean>> getDeviceWifiState(@Body Map<String, Object> map);

    @POST("getGroupMemberListZH.do")
    Observable<BaseBean<List<ChatGroupMemberBean>>> getGroupMemberListZH(@Body Map<String, Object> map);

    /**
     * The detail reply uses the same LoadShareListBean type as each element of getLoadShareList,
     * so one item's data can be parsed the same way in both places.
     */
    @POST("getLoadShareDetail.do")
    Observable<BaseBean<LoadShareListBean>> getLoadShareDetail(@Body Map<String, Object> map);

    /**
     * The general ranking yields LoadShareRankingBean entries, and getMyLoadShareRanking yields
     * MyLoadShareRankingBean, so the two cannot share a list parser.
     */
    @POST("getLoadShareRanking.do")
    Observable<BaseBean<List<LoadShareRankingBean>>> getLoadShareRanking(@Body Map<String, Object> map);

    @POST("getSplashInfo.do")
    Observable<BaseBean<SplashInfoBean>> getSplashInfo(@Body Map<String, Object> map);

    /**
     * getTaskRewardK and getTaskRewardK2 both return raw BaseBean and differ only in path.
     */
    @POST("getTaskRewardK.do")
    Observable<BaseBean> getTaskRewardK(@Body Map<String, Object> map);

    @POST("getTaskRewardK2.do")
    Observable<BaseBean> getTaskRewardK2(@Body Map<String, Object> map);

    @POST("getTokenZH.do")
    Observable<BaseBean<ChatTokenBean>> getTokenZH(@Body Map<String, Object> map);

    @POST("joinCarTeam.do")
    Observable<BaseBean> joinCarTeam(@Body Map<String, Object> map);

    /**
     * Logging out is a raw BaseBean call like the others, so it sends nothing unless subscribed.
     */
    @POST("logout.do")
    Observable<BaseBean> logout(@Body Map<String, Object> map);

    @POST("muteGroupMember.do")
    Observable<BaseBean> muteGroupMember(@Body Map<String, Object> map);

    @POST("openEnergyPoolK.do")
    Observable<BaseBean> openEnergyPoolK(@Body Map<String, Object> map);

    /**
     * This returns a list of QuestionListBean, while getCommonQuestion returns one
     * CommonQuestionBean from a different path.
     */
    @POST("queryCommonQuestion.do")
    Observable<BaseBean<List<QuestionListBean>>> queryCommonQuestion(@Body Map<String, Object> map);

    /**
     * queryEnergyCoinK yields an EnergyCoinListBean, whereas getEnergyCoinK earlier yields an
     * EnergyCoinNumBean; the two are different reads.
     */
    @POST("queryEnergyCoinK.do")
    Observable<BaseBean<EnergyCoinListBean>> queryEnergyCoinK(@Body Map<String, Object> map);

    @POST("queryEnergyListK.do")
    Observable<BaseBean<EnergyListBean>> queryEnergyListK(@Body Map<String, Object> map);

    /**
     * Operation videos are read here. Views, shares and "avail" marks are posted by
     * browseOperationVideo, shareOperationVideo and setAvailOperationVideo, each with a raw reply.
     */
    @POST("queryOperationVideo.do")
    Observable<BaseBean<List<OperationVideoBean>>> queryOperationVideo(@Body Map<String, Object> map);

    @POST("readMessageK.do")
    Observable<BaseBean> readMessageK(@Body Map<String, Object> map);

    @POST("setAvailOperationVideo.do")
    Observable<BaseBean> setAvailOperationVideo(@Body Map<String, Object> map);

    @POST("setDeviceConfK.do")
    Observable<BaseBean> setDeviceConfK(@Body Map<String, Object> map);

    @POST("setGroupNotice.do")
    Observable<BaseBean> setGroupNotice(@Body Map<String, Object> map);

    @POST("setOnlineAppOrderStatusK.do")
    Observable<BaseBean> setOnlineAppOrderStatusK(@Body Map<String, Object> map);

    @POST("shareOperationVideo.do")
    Observable<BaseBean> shareOperationVideo(@Body Map<String, Object> map);

    @POST("startDeviceNav.do")
    Observable<BaseBean> startDeviceNav(@Body Map<String, Object> map);

    @POST("transferGroupOwnerZH.do")
    Observable<BaseBean> transferGroupOwnerZH(@Body Map<String, Object> map);

    @POST("updatePackageK.do")
    Observable<BaseBean<PayBean>> updatePackage(@Body Map<String, Object> map);

    @POST("updateTheFirstAccount.do")
    Observable<BaseBean> updateTheFirstAccount(@Body Map<String, Object> map);

    @POST("uploadIDIdentificat.do")
    Observable<BaseBean> uploadIDIdentificat(@Body Map<String, Object> map);

    /**
     * The log upload reply is parsed whole into UploadLogBean rather than through BaseBean.
     */
    @Multipart
    @POST("uploadLogP.do")
    Observable<UploadLogBean> uploadLog(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

    @POST("uploadPttTalkTime.do")
    Observable<BaseBean> uploadPttTalkTime(@Body Map<String, Object> map);

    /**
     * This is the single-result counterpart of uploadPhoto. It uses the same part rules, but its
     * payload is one UploadPhotoBean instead of a list.
     */
    @Multipart
    @POST("uploadSinglePhotoNew.do")
    Observable<BaseBean<UploadPhotoBean>> uploadSinglePhotoNew(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

}
