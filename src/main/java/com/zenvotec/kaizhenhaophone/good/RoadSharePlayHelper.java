/*
 * Turns road-share JSON into spoken traffic announcements. A push parses the body into
 * RoadShareMsgBean entries held in a singleton list, in one of two layouts chosen by the roadShare
 * flag, and then drains that list at once. Draining removes every entry but only speaks and posts
 * an event for type 2 or type 3 entries, so type-1 entries are parsed and then discarded. Speech
 * goes through TTSPlayManager's queue, and the matching text is posted on the default EventBus as
 * a RoadShareEvent.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.bean.RoadShareMsgBean;
import com.zenvotec.kaizhenhaophone.bean.event.RoadShareEvent;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoadSharePlayHelper {
    private static final String TAG = "RoadSharePlayHelper";
    /**
     * Set for the length of one parse; a push that arrives while it is set returns at once and its
     * body is dropped.
     */
    private boolean mPushingMsg;
    private static RoadSharePlayHelper instance;

    private ArrayList<RoadShareMsgBean> mMsgList;

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static RoadSharePlayHelper getInstance() {
        synchronized (RoadSharePlayHelper.class) {
            if (null == instance) {
                instance = new RoadSharePlayHelper();
            }
        }
        return instance;
    }

    private RoadSharePlayHelper() {
        if (mMsgList == null) {
            mMsgList = new ArrayList<>();
        }
    }

    public void pushRoadShareMsg(String msgBody, boolean roadShare) {
        YXLog.i(TAG, "pushRoadShareMsg roadShare=" + roadShare, true);
        // An empty or null body returns before the flag is set, so the flag cannot be left stuck.
        if (TextUtils.isEmpty(msgBody)) return;
        if (mPushingMsg) {
            return;
        }
        mPushingMsg = true;
        
        // A msgType of 1 selects the road-share layout; any other call uses the content layout,
        // type 2.
        int msgType = 0;
        if (roadShare)  msgType = 1;
        else  msgType = 2;

        if (mMsgList == null) {
            mMsgList = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(msgBody)) {
            if (msgType == 1) {
                try {
                    // A body that is not a JSON array, or an element that is not an object, throws
                    // and is logged below; entries added before the failure stay in the list and
                    // are still played.
                    JSONArray jsonArray = new JSONArray(msgBody);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_ob = (JSONObject) jsonArray.get(i);
                            RoadShareMsgBean msgInfo = new RoadShareMsgBean();
                            // Types 1 and 2 need a non-empty road and type 3 a non-empty end;
                            // optString yields "" for a missing key, so {"type":3,"end":"X"} is
                            // kept with an empty road, while {"type":1} is skipped.
                            if (json_ob.optInt("type") >= 1 && json_ob.optInt("type") <= 3) {
                                msgInfo.setType(json_ob.optInt("type"));

                                if (msgInfo.getType() == 1 || msgInfo.getType() == 2) {
                                    if (!TextUtils.isEmpty(json_ob.optString("road"))) {
                                        // 路况内容非空时继续处理
                                    } else {
                                        continue;
                                    }
                                } else if (msgInfo.getType() == 3) {
                                    if (TextUtils.isEmpty(json_ob.optString("end"))) {
                                        continue;
                                    }
                                }

                                // In this layout the start text is a fixed label rather than a
                                // JSON field, so the spoken line begins with it.
                                msgInfo.setStart("实时路况");
                                msgInfo.setRoad(json_ob.optString("road"));
                                msgInfo.setEnd(json_ob.optString("end"));
                                msgInfo.setRecvTime(System.currentTimeMillis());
                                
                                mMsgList.add(msgInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    YXLog.i(TAG, "pushRoadShareMsg " + e.toString(), true);
                }
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(msgBody);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_ob = (JSONObject) jsonArray.get(i);
                            RoadShareMsgBean msgInfo = new RoadShareMsgBean();
                            // Only types 1 and 2 pass here, and each needs a non-empty content,
                            // which also satisfies the start/content/end test;
                            // {"type":2,"start":"A","end":"B"} with no content is therefore
                            // skipped.
                            if (json_ob.optInt("type") >= 1 && json_ob.optInt("type") <= 2) {
                                msgInfo.setType(json_ob.optInt("type"));
                                if (!TextUtils.isEmpty(json_ob.optString("start")) ||
                                        !TextUtils.isEmpty(json_ob.optString("content")) ||
                                        !TextUtils.isEmpty(json_ob.optString("end"))) {
                                    if (msgInfo.getType() == 1 || msgInfo.getType() == 2) {
                                        if (TextUtils.isEmpty(json_ob.optString("content"))) {
                                            continue;
                                        }
                                    }
                                } else {
                                    continue;
                                }
                                msgInfo.setStart(json_ob.optString("start"));
                                msgInfo.setRoad(json_ob.optString("content"));
                                msgInfo.setEnd(json_ob.optString("end"));
                                msgInfo.setRecvTime(System.currentTimeMillis());

                                mMsgList.add(msgInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    YXLog.i(TAG, "pushRoadShareMsg " + e.toString(), true);
                }
            }
        }

        // Parse errors are caught above, so the flag is always cleared before draining.
        mPushingMsg = false;
        playNext();
    }

    private void playNext() {
        YXLog.i(TAG, "playNext", true);
        // Removing index i and stepping i back makes every pass read index 0, so the loop empties
        // the list in insertion order.
        for (int i = 0; i < mMsgList.size(); i++) {
            RoadShareMsgBean bean = mMsgList.get(i);
            mMsgList.remove(i);
            i--;

            if (bean.getType() == 2 || bean.getType() == 3) {
                // The three parts are joined with full-width commas and queued at level 111 with a
                // 180-second timeout; an empty road still yields two adjacent commas.
                String infoTTS = bean.getStart() + "，" + bean.getRoad() + "，" + bean.getEnd();
                TTSPlayManager.getInstance().Go2PlayTTS(111, infoTTS, 180, false);
                EventBus.getDefault().post(new RoadShareEvent(infoTTS));
            }
        }
    }
}
