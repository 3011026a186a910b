/*
 * Wraps the SpUtil key-value store in static getter and setter pairs, each tied to one literal
 * key, so the rest of the app can read and write login state, session and account identifiers,
 * feature switches, counters, saved time strings and server endpoints without repeating key names.
 * The boolean and number getters pass a default for keys never written: false or 0, except for two
 * keys that use -1 and 1. The three endpoint getters return a stored override if one exists and a
 * built-in address if not, and in debug builds a debug address replaces both. A map and a bitmap
 * are encoded to strings (JSON, and Base64 of PNG bytes) before they are stored. logout resets a
 * chosen subset of keys plus one in-memory flag.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zenvotec.kaizhenhaophone.App;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSpUtil {

    public static void setBanner(String banner){
        SpUtil.setString("PREFERENCES_HOME_BANNER", banner);
    }

    public static String getBanner(){
        return SpUtil.getString("PREFERENCES_HOME_BANNER");
    }


    public static void setIsLogin(Boolean isLogin) {
        SpUtil.setBoolean("PREFERENCES_IS_LOGIN", isLogin);
    }

    public static boolean getIsLogin() {
        return SpUtil.getBoolean("PREFERENCES_IS_LOGIN", false);
    }

    /**
     * The id is stored as its decimal text, so getUid returns a String that callers must convert
     * themselves. A null Integer is concatenated as the text "null", and logout stores "0" here.
     */
    public static void setUid(Integer uid) {
        SpUtil.setString("PREFERENCES_UID", uid + "");
    }

    public static String getUid() {
        return SpUtil.getString("PREFERENCES_UID");
    }

    public static void setSession(String session) {
        SpUtil.setString("PREFERENCES_SESSION", session);
    }

    public static String getSession() {
        return SpUtil.getString("PREFERENCES_SESSION");
    }

    public static void setWeChatOpenid(String weChatOpenid) {
        SpUtil.setString("wechat_openid", weChatOpenid);
    }

    public static String getWeChatOpenid() {
        return SpUtil.getString("wechat_openid");
    }

    public static void setWeChatNickname(String weChatNickName) {
        SpUtil.setString("wechat_nickName", weChatNickName);
    }

    public static String getWeChatNickName() {
        return SpUtil.getString("wechat_nickName");
    }

    public static void setWFClientId(String clientid) {
        SpUtil.setString("wfclientid", clientid);
    }

    public static String getWFClientId() {
        return SpUtil.getString("wfclientid");
    }

    public static void setWFToken(String token) {
        SpUtil.setString("wftoken", token);
    }

    public static String getWFToken() {
        return SpUtil.getString("wftoken");
    }


    public static void setWeChatShareActivity(String id) {
        SpUtil.setString("wechat_share_activity", id);
    }

    public static String getWeChatShareActivity() {
        return SpUtil.getString("wechat_share_activity");
    }

    public static void setUserName(String userName) {
        SpUtil.setString("username", userName);
    }

    public static String getUserName() {
        return SpUtil.getString("username");
    }


    public static void setUserInfo(String info) {
        SpUtil.setString("PREFERENCES_USER_INFO", info);
    }

    public static String getUserInfo() {
        return SpUtil.getString("PREFERENCES_USER_INFO");
    }



    public static void setOnlineVideoInfo(String videoinfo) {
        SpUtil.setString("BUNDLE_ONLINEVIDEOINFO", videoinfo);
    }

    public static String getOnlineVideoInfo() {
        return SpUtil.getString("BUNDLE_ONLINEVIDEOINFO");
    }



    public static void setOnlineAppInfo(String appinfo) {
        SpUtil.setString("BUNDLE_ONLINEAPPINFO", appinfo);
    }

    public static String getOnlineAppInfo() {
        return SpUtil.getString("BUNDLE_ONLINEAPPINFO");
    }

    public static void setOpenEnergyPool(int openEnergyPool) {
        SpUtil.setInt("PREFERENCES_OPENENERGYPOLL", openEnergyPool);
    }

    public static int getOpenEnergyPool() {
        return SpUtil.getInt("PREFERENCES_OPENENERGYPOLL", 0);
    }

    public static int getLeaderIndex() {
        return SpUtil.getInt("PREFERENCES_LEADER_CURRENT_INDEX", 0);
    }

    public static void setLeaderIndex(int index) {
        SpUtil.setInt("PREFERENCES_LEADER_CURRENT_INDEX", index);
    }

    public static void setIsCheckAgree(Boolean isAgree) {
        SpUtil.setBoolean("PREFERENCES_IS_CHECK_AGREE", isAgree);
    }

    public static boolean getIsCheckAgree() {
        return SpUtil.getBoolean("PREFERENCES_IS_CHECK_AGREE", false);
    }

    public static void setChatFriendEmpty(Boolean isEmpty) {
        SpUtil.setBoolean("PREFERENCES_FRIEND_EMPTY", isEmpty);
    }

    public static boolean getChatFriendEmpty() {
        return SpUtil.getBoolean("PREFERENCES_FRIEND_EMPTY", false);
    }

    public static void setChatGroupEmpty(Boolean isEmpty) {
        SpUtil.setBoolean("PREFERENCES_GROUP_EMPTY", isEmpty);
    }

    public static boolean getChatGroupEmpty() {
        return SpUtil.getBoolean("PREFERENCES_GROUP_EMPTY", false);
    }

    public static void setFirstVoiceSend(Boolean isFirstFrame) {
        SpUtil.setBoolean("PREFERENCES_FIRST_VOICE", isFirstFrame);
    }

    /**
     * Unlike the other boolean getters this one returns a boxed Boolean; an unset key still reads
     * as false.
     */
    public static Boolean getFirstVoiceSend() {
        return SpUtil.getBoolean("PREFERENCES_FIRST_VOICE", false);
    }

    /**
     * Delegates to SpUtil.clear, which decides how much is removed. logout below instead
     * overwrites a fixed list of keys one at a time.
     */
    public static void clear() {
        SpUtil.clear();
    }


    public static void setServerAddress(String serverAddress) {
        SpUtil.setString("SERVER_ADDRESS_RELEASE", serverAddress);
    }

    public static String getServerAddress() {
        // The isNullString result is used only for its length. When it is non-zero, the raw stored
        // string is read again and returned; when it is zero, for example after logout wrote "",
        // the built-in release address is used.
        String serverAddress = CommonUtil.isNullString(SpUtil.getString("SERVER_ADDRESS_RELEASE"));
        if (serverAddress.length() > 0) {
            serverAddress = SpUtil.getString("SERVER_ADDRESS_RELEASE");
        } else {
            serverAddress = "http://mobile.appserver.example:8080/";
        }

        /**
         * 注：调试模式下总是获取该接口
         */
        if (AppUtil.isDebug()) {
             // This assignment runs after the stored-or-default choice, so in debug builds a value
             // saved by setServerAddress is read but never returned.
             serverAddress = "http://172.16.80.229:8080/";
        }
        return serverAddress;
    }


    public static void setImServerAddress(String imServerAddress) {
        SpUtil.setString("IMSERVER_ADDRESS_RELEASE", imServerAddress);
    }

    public static String getImServerAddress() {
        // Uses the same stored, then default, then debug order as getServerAddress. The result is
        // a host name with no scheme or port, unlike the HTTP base URL above.
        String serverAddress = CommonUtil.isNullString(SpUtil.getString("IMSERVER_ADDRESS_RELEASE"));
        if (serverAddress.length() > 0) {
            serverAddress = SpUtil.getString("IMSERVER_ADDRESS_RELEASE");
        } else {
            serverAddress = "im.appserver.example";
        }

        /**
         * 注：调试模式下总是获取该接口
         */
        if (AppUtil.isDebug()) {
            serverAddress = "im.testserver.example";
        }
        return serverAddress;
    }


    public static void setTurnServerAddress(String seturnServerAddress) {
        SpUtil.setString("TURN_ADDRESS_RELEASE", seturnServerAddress);
    }

    public static String getTurnServerAddress() {
        // Follows the same pattern, but the debug value equals the built-in default. In debug
        // builds the result is therefore always that default, even when an override is stored.
        String serverAddress = CommonUtil.isNullString(SpUtil.getString("TURN_ADDRESS_RELEASE"));
        if (serverAddress.length() > 0) {
            serverAddress = SpUtil.getString("TURN_ADDRESS_RELEASE");
        } else {
            serverAddress = "turn:turn.appserver.example:3478";
        }

        /**
         * 注：调试模式下总是获取该接口
         */
        if (AppUtil.isDebug()) {
            serverAddress = "turn:turn.appserver.example:3478";
        }
        return serverAddress;
    }


    public static void setWechatImagePath(String path){
        SpUtil.setString("BUNDLE_WECHAT_IMAGE_PATH", path);
    }

    public static String getWechatImagePath(){
        return SpUtil.getString("BUNDLE_WECHAT_IMAGE_PATH");
    }


    /**
     * The time setters and getters in this block keep whatever string the caller formats; nothing
     * is parsed or checked on write or on read.
     */
    public static void setSharedTime(String time){
        SpUtil.setString("BUNDLE_SHARED_TIME",time);
    }
    public static String getSHaredTime(){
        return SpUtil.getString("BUNDLE_SHARED_TIME");
    }

    public static void setCarBonHelpTime(String time){
        SpUtil.setString("BUNDLE_CARBON_HELP_TIME",time);
    }
    public static String getCarBonHelpTime(){
        return SpUtil.getString("BUNDLE_CARBON_HELP_TIME");
    }


    public static void setFuelBattleTime(String time){
        SpUtil.setString("BUNDLE_FULEBATTLE_TIME",time);
    }
    public static String getFuelBattleTime(){
        return SpUtil.getString("BUNDLE_FULEBATTLE_TIME");
    }





    public static void setCarBonGetTime(String time){
        SpUtil.setString("BUNDLE_CARBON_GET_TIME",time);
    }
    public static String getCarBonGetTime(){
        return SpUtil.getString("BUNDLE_CARBON_GET_TIME");
    }
    
    
    

    public static  void setGuideTime(String time){
        SpUtil.setString("BUNDLE_GUIDE_TIME",time);
    }


    public static  String getGuideTime(){
        return SpUtil.getString("BUNDLE_GUIDE_TIME");
    }


    public static void setCartNum(int num){
        SpUtil.setInt("BUNDLE_CART_NUM",num);
    }

    public static int getCartNum(){
        return SpUtil.getInt("BUNDLE_CART_NUM",0) ;
    }


    public static void setGuideCancle(boolean iscancle){
        SpUtil.setBoolean("BUNDLE_GUIDE_CANCLE",iscancle);
    }


    public static boolean getGuideCancle(){
        return SpUtil.getBoolean("BUNDLE_GUIDE_CANCLE",false);
    }



    /**
     * Puts every map entry into one JSONObject. An entry whose put throws JSONException is
     * dropped, and the remaining entries are still stored. A null map throws before anything is
     * written.
     */
    public static void setLocationCity(Map<String, String> cityName) {
        JSONArray ja = new JSONArray();
        Iterator<Map.Entry<String, String>> iter = cityName.entrySet().iterator();
        JSONObject item = new JSONObject();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            try {
                item.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        // The single object is wrapped in a one-element array, which is the shape getLocationCity
        // walks. For example, a map {a=1, b=2} is saved as a one-element array holding
        // {"a":"1","b":"2"}, with keys in map iteration order.
        ja.put(item);
        SpUtil.setString("BUNDLE_CITY", ja.toString());
    }

    /**
     * Parses the stored array and merges the keys of every object in it into one HashMap. With the
     * data written by setLocationCity there is exactly one object, so the original map comes back
     * with its values as strings.
     */
    public static Map<String, String> getLocationCity() {
        Map<String, String> cityName = new HashMap<>();
        String json = SpUtil.getString("BUNDLE_CITY");
        try {
            JSONArray ja = new JSONArray(json);
            for(int i=0;i<ja.length();i++){
                JSONObject item=ja.getJSONObject(i);
                JSONArray names=item.names();
                if(names!=null){
                    for(int j=0;j<names.length();j++){
                        String key=names.getString(j);
                        // getString turns a non-string JSON value into its text. If a key appears
                        // in several objects, the value from the later object overwrites the
                        // earlier one.
                        cityName.put(key,item.getString(key));
                    }
                }

            }
        } catch (JSONException e) {
            // If the text cannot be parsed, the error is only logged and the caller gets whatever
            // entries were collected before the failure. That is an empty map when the array
            // itself could not be read.
            e.printStackTrace();
        }
        return cityName;
    }

    /**
     * Overwrites the account, session and per-user keys listed below with "0", "", 0 or false
     * instead of deleting them, so the getters return those values rather than their defaults.
     * Keys not listed here, such as the TURN address, splash data, the agreement flags and the
     * guide times, keep their values.
     */
    public static void logout() {
        AppSpUtil.setUid(0);
        AppSpUtil.setSession("");
        AppSpUtil.setIsLogin(false);
        AppSpUtil.setUserInfo("");
        AppSpUtil.setUserName("");
        AppSpUtil.setWeChatNickname("");
        AppSpUtil.setWeChatOpenid("");
        AppSpUtil.setOpenEnergyPool(0);
        AppSpUtil.setLeaderIndex(0);
        AppSpUtil.setFirstVoiceSend(false);
        AppSpUtil.setOnlineVideoInfo("");
        AppSpUtil.setOnlineAppInfo("");
        // Writing empty strings to these two endpoint keys makes getServerAddress and
        // getImServerAddress fall back to their built-in addresses on the next call.
        AppSpUtil.setServerAddress("");
        AppSpUtil.setImServerAddress("");
        AppSpUtil.setCarBonHelpTime("");
        AppSpUtil.setCarBonGetTime("");
        AppSpUtil.setCartNum(0);
        AppSpUtil.setFuelBattleTime("");
        // App.showFloat is an in-memory static flag, not a stored key, so it is reset here next to
        // the persisted values.
        App.showFloat = false;
        setFirstCall(false);
        // setFirstVavi writes the same key that getFirstNavi reads, so after logout both first-run
        // flags read false.
        setFirstVavi(false);
    }


    public static void setUserNote(String value){
        SpUtil.setString("PREFERENCES_USER_NOTE",value);
    }

    public static String getUserNote(){
       return SpUtil.getString("PREFERENCES_USER_NOTE");
    }


    public static void setChatNeedDisconnect(boolean valu){
        SpUtil.setBoolean("PREFERENCES_CHAT_NEED_DISCONNECT",valu);
    }

    public static boolean getChatNeedDisconnect(){
        return SpUtil.getBoolean("PREFERENCES_CHAT_NEED_DISCONNECT", false);
    }


    public static void setJGLogin(int valu){
        SpUtil.setInt("PREFERENCES_JG_LOGIN",valu);
    }

    public static int getJGLogin(){
        return SpUtil.getInt("PREFERENCES_JG_LOGIN",0);
    }


    public static void setUserAggree(int valu){
        SpUtil.setInt("PREFERENCES_USER_AGREE",valu);
    }

    public static int getUserAggree(){
        return SpUtil.getInt("PREFERENCES_USER_AGREE",0);
    }



    public static void setOpenPtt(int valu){
        SpUtil.setInt("PREFERENCES_OPEN_PTT",valu);
    }

    public static int getOpenPtt(){
        // This is the only int getter whose default is 1, so a key that was never written reads as
        // 1 rather than 0.
        return SpUtil.getInt("PREFERENCES_OPEN_PTT",1);
    }


    public static void setOperation(String value){
        SpUtil.setString("BUNDLE_OPERATION",value);
    }


    public static String getOperation(){
        return SpUtil.getString("BUNDLE_OPERATION");
    }



    public static void setFirstCall(boolean value){
        SpUtil.setBoolean("BUNDLE_FIRSTCALL",value);
    }

    public static boolean getFirstCall(){
        return SpUtil.getBoolean("BUNDLE_FIRSTCALL",false);
    }


    public static void setFirstVavi(boolean value){
        SpUtil.setBoolean("BUNDLE_FIRSTVAVI",value);
    }

    public static boolean getFirstNavi(){
        return SpUtil.getBoolean("BUNDLE_FIRSTVAVI",false);
    }


    /**
     * A null bitmap stores an empty string, which getSplashImage turns back into null. Any bitmap
     * written here replaces the previous image.
     */
    public static void setSplashImage(Bitmap bitmap){
        if (bitmap==null){
            SpUtil.setString("BUNDLE_SPLASH_IMAGE","");
            return;
        }
        ByteArrayOutputStream saos = new ByteArrayOutputStream();
        // PNG is lossless, so Android's Bitmap.compress ignores the quality argument of 80 for
        // this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, saos);
        // Base64.DEFAULT inserts line breaks into the text. getSplashImage decodes with the same
        // flag, so the two calls must stay in step.
        String headimg = Base64.encodeToString(saos.toByteArray(), Base64.DEFAULT);
        SpUtil.setString("BUNDLE_SPLASH_IMAGE",headimg);
    }

    public static Bitmap getSplashImage(){
        String value=SpUtil.getString("BUNDLE_SPLASH_IMAGE");
        // A missing or empty stored string means no splash image, and the method returns null
        // without decoding.
        if (CommonUtil.isNullString(value).length()==0){
            return null;
        }
        byte[] tmp = Base64.decode(value,Base64.DEFAULT);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // callers must handle null here as well.
        Bitmap bitmap= BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
        return bitmap;
    }

    public static void setSplashVersion(String value){
        SpUtil.setString("BUNDLE_SPLASH_VERSION",value);
    }

    public static String getSplashVersion(){
        return SpUtil.getString("BUNDLE_SPLASH_VERSION");
    }

    public static void setSplashLastSHowTime(String time){
        SpUtil.setString("BUNDLE_SPLASH_LAST_SHOWTIME",time);
    }

    public static String getSplashLastSHowTime(){
        return SpUtil.getString("BUNDLE_SPLASH_LAST_SHOWTIME");
    }

    public static void setSplashLink(String link){
        SpUtil.setString("BUNDLE_SPLASH_LINK",link);
    }

    public static String getSplashLink(){
        return SpUtil.getString("BUNDLE_SPLASH_LINK");
    }

    public static void setSplashShowTime(int time){
        SpUtil.setInt("BUNDLE_SPLASH_CONTINUESHOWTIME",time);
    }

    public static int getSplashShowTime(){
        return SpUtil.getInt("BUNDLE_SPLASH_CONTINUESHOWTIME",0);
    }

    public static void setGroupNum(int count){
        SpUtil.setInt("PREFERENCES_GROUP_NUM",count);
    }

    public static int getGroupNum(){
        return SpUtil.getInt("PREFERENCES_GROUP_NUM",0);
    }

    public static void setTalkTime(int count){
        SpUtil.setInt("PREFERENCES_RECORD_TIME",count);
    }

    /**
     * With isadd true, the method returns the stored count plus one without writing it back. For
     * example, a stored 4 gives 5 while the store still holds 4, so the caller must pass the new
     * value to setTalkTime to keep it.
     */
    public static int getTalkTime(boolean isadd){
        int count=0;
        if (isadd){
            count=SpUtil.getInt("PREFERENCES_RECORD_TIME",0)+1;
        }else{
            count=SpUtil.getInt("PREFERENCES_RECORD_TIME",0);
        }
        return count;
    }

    public static void setHaveGroupNum(int value){
        SpUtil.setInt("PREFERENCES_HAVE_GROUP_NUM",value);
    }

    public static int getHaveGroupNum(){
        return SpUtil.getInt("PREFERENCES_HAVE_GROUP_NUM",0);
    }

    public static void setVipLevel(int value){
        SpUtil.setInt("PREFERENCES_VIP_LEVEL",value);
    }

    public static int getVipLevel(){
        return SpUtil.getInt("PREFERENCES_VIP_LEVEL",0);
    }

    public static void setShowBackRun(int value){
        SpUtil.setInt("PREFERENCES_SHOW_BACK_RUN",value);
    }

    public static int getShowBackRun(){
        return SpUtil.getInt("PREFERENCES_SHOW_BACK_RUN",0);
    }


    public static void setShowFloatPtt(boolean value){
        SpUtil.setBoolean("PREFERENCES_SHOW_FLOAT_PTT",value);
    }

    public static boolean getShowFloatPtt(){
        return SpUtil.getBoolean("PREFERENCES_SHOW_FLOAT_PTT",false);
    }


    public static void setFloatPttDialog(int value){
        SpUtil.setInt("PREFERENCES_FLOAT_PTT_DIALOG",value);
    }

    public static int getFloatPttDialog(){
        return SpUtil.getInt("PREFERENCES_FLOAT_PTT_DIALOG",0);
    }

    public static void setAreaAlertTime(long time) {
        SpUtil.setLong("PREFS_AREA_ALERT_TIME", time);
    }

    public static long getAreaAlertTime() {
        return SpUtil.getLong("PREFS_AREA_ALERT_TIME", 0);
    }

    public static void setAreaDataUpdateTime(long time) {
        SpUtil.setLong("PREFS_AREA_DATA_UPDATE_TIME", time);
    }

    public static long getAreaDataUpdateTime() {
        // The default here is -1, not the 0 used by getAreaAlertTime, so a key that was never
        // written can be told apart from a stored time of 0.
        return SpUtil.getLong("PREFS_AREA_DATA_UPDATE_TIME", -1);
    }

    public static void setCheckCodeTime(String value){
        SpUtil.setString("PREFERENCES_CHECK_CODE",value);
    }

    public static String getCheckCodeTime(){
        return SpUtil.getString("PREFERENCES_CHECK_CODE");
    }

}
