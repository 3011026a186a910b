// Part of the backend replacement (see BackendServer): the state all areas share, in memory. A user is a
// map holding the fields userInfoP.do answers (UserInfo's JSON names) plus server-only keys ("password").
// Each area keeps its own further state in its *Api class.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Db {
    /** Where the IM replacement listens (0 = not started); TURN is a device-side relay with no server here. */
    public int imPort;
    public int turnPort = 3478;
    /** The IM replacement, for tokens and group members (null when not started). */
    public com.zenvotec.stubs.im.ImServer im;

    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private int nextUid = 10001;

    /** Fixed reference data a real server would hold: stubs/data/backend.json. */
    public final JsonObject seed;

    /** Service-centre questions by questionId (seed "questions"), with their browse/avail/share counters. */
    public final Map<Integer, Map<String, Object>> questions = new LinkedHashMap<>();
    /** "questionId:uid" of each user who marked a question helpful. */
    public final Set<String> questionAvails = new HashSet<>();
    /** Group mutes (muteGroupMember.do): groupID -> member uid -> end of the mute (ms). */
    public final Map<Integer, Map<Integer, Long>> groupMutes = new HashMap<>();

    Db() {
        InputStream in = Db.class.getResourceAsStream("/stubs/backend.json");
        seed = in == null ? new JsonObject()
                : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("questions")) {
            for (JsonElement e : seed.getAsJsonObject("questions").getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> q = new HashMap<>();
                q.put("questionId", o.get("questionId").getAsInt());
                q.put("typeId", o.get("typeId").getAsInt());
                q.put("title", o.get("title").getAsString());
                q.put("content", o.get("content").getAsString());
                q.put("strImgUrls", o.get("strImgUrls").getAsString());
                q.put("browseNum", 0);
                q.put("availNum", 0);
                q.put("shareNum", 0);
                questions.put((Integer) q.get("questionId"), q);
            }
        }
    }

    /** Ms left of a member's group mute; 0 when not muted (an ended mute is dropped). */
    public long muteLeft(int groupId, int memberUid) {
        Map<Integer, Long> mutes = groupMutes.get(groupId);
        Long end = mutes == null ? null : mutes.get(memberUid);
        if (end == null) return 0;
        long left = end - System.currentTimeMillis();
        if (left <= 0) mutes.remove(memberUid);
        return Math.max(0, left);
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone != null && phone.equals(u.get("phone"))) return u;
        }
        return null;
    }

    /** A new account for a phone number, as the server makes one at the first login. */
    public Map<String, Object> newUser(String phone) {
        int uid = nextUid++;
        Map<String, Object> u = new HashMap<>();
        u.put("uid", uid);
        u.put("account", phone); // the IM id: the app's screens read a friend's IM id as his phone number
        u.put("phone", phone);
        u.put("nickName", "司机" + phone.substring(Math.max(0, phone.length() - 4)));
        u.put("role", 1);
        u.put("trafficReport", 1);
        u.put("openFuelBattle", 0);
        u.put("openSimulation", 0);
        u.put("openEnergyPool", 1);
        u.put("maxSpeaker", 1);
        u.put("bindCarList", new ArrayList<Map<String, Object>>());
        users.put(uid, u);
        return u;
    }

    /** The user the request's "uid" names; refused like a lost login when unknown. */
    public Map<String, Object> user(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> u = users.get(req.num("uid", -1));
        if (u == null) throw new BackendServer.Refused("用户不存在，请重新登录");
        return u;
    }

    // --- Talk channels and messages (ChannelApi) ---

    /** Friendships: uid -> friend uid -> this user's settings for the friend (playVoice, isFollow, isPrivate). */
    public final Map<Integer, Map<Integer, Map<String, Object>>> friends = new HashMap<>();
    /** Groups by groupID: groupName, word, ownerUid, wfGroupId, groupType, members (uid -> member settings). */
    public final Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
    private int nextGroupId = 1;
    /** Current talk channel per uid: {type (1 friend, 2 group), channelId}. */
    public final Map<Integer, int[]> currentChannels = new HashMap<>();
    /** Messages per uid, oldest first (MessageListBean's fields plus msgType). */
    public final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    private int nextMsgId = 1;
    /** Message switches per uid, under SetMessageBean's field names. */
    public final Map<Integer, Map<String, Object>> messageSets = new HashMap<>();

    /** Makes two users friends (both ways) and tells the second one. */
    public void befriend(int uid, int friendUid) {
        link(uid, friendUid);
        link(friendUid, uid);
        Map<String, Object> u = users.get(uid);
        addMessage(friendUid, 9, (u == null ? "用户" + uid : u.get("nickName")) + "加您为好友");
    }

    private void link(int uid, int friendUid) {
        Map<Integer, Map<String, Object>> mine = friends.get(uid);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            friends.put(uid, mine);
        }
        if (!mine.containsKey(friendUid)) {
            Map<String, Object> set = new HashMap<>();
            set.put("playVoice", 1);
            set.put("isFollow", 0);
            set.put("isPrivate", 0);
            mine.put(friendUid, set);
        }
    }

    /** A new talk group with its owner as the only member. */
    public Map<String, Object> newGroup(int ownerUid, String name, String word) {
        int id = nextGroupId++;
        Map<String, Object> g = new HashMap<>();
        g.put("groupID", id);
        g.put("groupName", name);
        g.put("word", word);
        g.put("ownerUid", ownerUid);
        g.put("groupType", 1);
        g.put("wfGroupId", "g" + id);
        g.put("members", new LinkedHashMap<Integer, Map<String, Object>>());
        groups.put(id, g);
        if (ownerUid > 0) joinGroup(id, ownerUid); // company groups (ChatApi) have no owner
        return g;
    }

    /** Adds a member (no-op when already in) and tells the IM replacement the new member list. */
    @SuppressWarnings("unchecked")
    public void joinGroup(int groupId, int uid) {
        Map<String, Object> g = groups.get(groupId);
        Map<Integer, Map<String, Object>> members = (Map<Integer, Map<String, Object>>) g.get("members");
        if (!members.containsKey(uid)) {
            Map<String, Object> set = new HashMap<>();
            set.put("playVoice", 1);
            set.put("isTop", 0);
            set.put("oilChatGroup", 0);
            members.put(uid, set);
        }
        tellIm(g);
    }

    /** Tells the IM replacement a group's member list as it stands (none once the group is dissolved). */
    @SuppressWarnings("unchecked")
    public void tellIm(Map<String, Object> g) {
        if (im == null) return;
        List<String> accounts = new ArrayList<>();
        if (groups.containsKey((Integer) g.get("groupID"))) {
            for (Integer m : ((Map<Integer, Map<String, Object>>) g.get("members")).keySet()) {
                Map<String, Object> u = users.get(m);
                if (u != null) accounts.add((String) u.get("account"));
            }
        }
        im.setGroupMembers((String) g.get("wfGroupId"), accounts);
    }

    /** A new unread message of the given type for a user (the message centre lists it). */
    public void addMessage(int uid, int msgType, String content) {
        List<Map<String, Object>> list = messages.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(uid, list);
        }
        Map<String, Object> m = new HashMap<>();
        m.put("msgID", nextMsgId++);
        m.put("msgType", msgType);
        m.put("msgContent", content);
        m.put("msgTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.put("isRead", 0);
        list.add(m);
    }

    // --- Accounts (AccountApi) ---

    /** SMS codes issued and not yet used, by phone (the SMS gateway's outbox: what the user reads). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat authorisation codes the WeChat app handed out (code -> openid), each good for one token. */
    public final Map<String, String> wxCodes = new HashMap<>();
    /** WeChat access tokens given out (token -> openid). */
    public final Map<String, String> wxTokens = new HashMap<>();

    /** The user with this phone or account name, or null. */
    public Map<String, Object> userByLogin(String login) {
        for (Map<String, Object> u : users.values()) {
            if (login != null && (login.equals(u.get("phone")) || login.equals(u.get("account")))) return u;
        }
        return null;
    }

    /** How a password is kept ("password" key): SHA-256 hex. */
    public static String pwdHash(String pwd) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    // --- Usage statistics (TrackApi) ---

    /** Tracked clicks and page durations, in arrival order: uid, eventId, kind ("click" or "time"), duration (s). */
    public final List<Map<String, Object>> tracks = java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    // --- Waybills, goods sources and uploads (WaybillApi) ---

    /** The drivers' waybills by waybillId (seed "waybills"): WaybillBean's fields plus driverPhone, shipper, track, sign. */
    public final Map<Integer, JsonObject> waybills = new LinkedHashMap<>();
    /** Uploaded files by id, as UploadPhotoBean reads them (id, fileId, url). */
    public final Map<Integer, Map<String, Object>> uploads = new LinkedHashMap<>();
    /** The signed receiving protocol per uid (its upload). */
    public final Map<Integer, Map<String, Object>> receiveSigns = new HashMap<>();
    /** Goods-owner calls in order, "uid:goodsID". */
    public final List<String> goodsCalls = new ArrayList<>();

    // --- Energy-bean mall (ShopApi) ---

    /** Mall goods by goodsId (seed "energyMallGoods"), with their stock and exchange window. */
    public final Map<Integer, JsonObject> mallGoods = new LinkedHashMap<>();
    /** Energy-bean balance per uid, in hundredths: {beans} (carbon coins are the energy wallet's). */
    public final Map<Integer, int[]> mallWallets = new HashMap<>();
    /** Exchange orders per uid, oldest first (OrderRecordsList's fields). */
    public final Map<Integer, List<Map<String, Object>>> exchanges = new HashMap<>();

    public int[] mallWallet(int uid) {
        return mallWallets.computeIfAbsent(uid, k -> new int[1]);
    }

    int exchangeCount() {
        int n = 0;
        for (List<Map<String, Object>> l : exchanges.values()) n += l.size();
        return n;
    }
    // --- Road-condition shares (LoadShareApi) ---

    /** Shares by shareId: the fields publishLoadShare stores plus adCode, "likers" (uids) and "comments". */
    public final Map<Integer, Map<String, Object>> loadShares = new LinkedHashMap<>();
    public int nextShareId = 1;
    public int nextCommentId = 1;
    /** Likes on ranked users (likeLoadShare.do): "typeId:userId:likerUid". */
    public final Set<String> rankLikes = new HashSet<>();
    // --- Home grid (HomeGridApi, UploadApi) ---

    /** Fuel records (keep account), oldest first: accountId, carId, phone, time, fuel, money, mileage, oil, imageUrl. */
    public final List<Map<String, Object>> fuelRecords = new ArrayList<>();
    /** Trips the car units reported, oldest first: deviceId, carNum, startTime, endTime ("yyyy-MM-dd HH:mm:ss"),
     *  time, drive, oil, saveOil, avgSpeed, slon/slat/elon/elat (degrees x 1e6). */
    public final List<Map<String, Object>> trips = new ArrayList<>();
    /** Paid online device orders, oldest first, in OnlineAppBean's fields plus uid (stausArray: status history). */
    public final List<Map<String, Object>> onlineOrders = new ArrayList<>();
    /** Courier tracking events per waybill number, oldest first: time, context, status. */
    public final Map<String, List<Map<String, Object>>> expressEvents = new HashMap<>();
    /** Uploaded files by id. */
    public final Map<Integer, byte[]> files = new HashMap<>();
    // --- Home: car units, trips and QR codes (HomeApi) ---

    /** What each car unit reports, by deviceId: deviceOn, voltage, btConnected/btConnectName/btConnectMac,
     *  wifiOpen, hotConnected, the bound speaker (btBindMac, btBindName) and its settings (DeviceConfBean names). */
    public final Map<String, Map<String, Object>> carUnits = new HashMap<>();
    /** Driving days the car units upload: uid, date (yyyy-MM-dd), hightMile, normalMile, hightSpeed,
     *  normalSpeed, runFuel, idleFuel. */
    public final List<Map<String, Object>> drivingDays = new ArrayList<>();
    /** Personal and group QR codes by codeid: infoid, type (1 user, 2 group), validDate (yyyy-MM-dd, optional). */
    public final Map<Integer, Map<String, Object>> qrcodes = new HashMap<>();
    /** Online-video orders waiting for their vehicle: orderNo -> uid. */
    public final Map<String, Integer> videoOrders = new HashMap<>();
    // --- Chat (ChatApi) ---

    /** PTT plan per uid as a purchase leaves it: isPtt, starDate, endDate (yyyy-MM-dd), pttAuthorized,
     *  remainingTime (s). A user without one has no PTT. */
    public final Map<Integer, Map<String, Object>> pttPlans = new HashMap<>();
    // --- Energy pool and carbon coins (EnergyApi) ---

    /** A user's energy account as the server holds it. */
    public static class EnergyWallet {
        /** Trips with the energy driving earned (tripId, time, energy kg, drive km, slon..elat, isInvalid, likeNum). */
        public final List<Map<String, Object>> trips = new ArrayList<>();
        /** Carbon coins waiting in the pool to be collected: coinId, coinNum, coinType, time. */
        public final List<Map<String, Object>> pendingCoins = new ArrayList<>();
        public int coins;
        /** Red-packet cash taken, yuan. */
        public double income;
        /** Carbon energy (碳气值) from friends' help, and the helpers' head image URLs. */
        public int carbonEnergy;
        public final List<String> helpers = new ArrayList<>();
        /** Red-packet points taken, "circleIndex:index". */
        public final Set<String> redPacketsTaken = new HashSet<>();
        /** Coin records, newest last: url, name, money (signed), time, left. */
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** Task states by "taskId:step": 0 to do, 1 done (reward to take), 2 reward taken. */
        public final Map<String, Integer> tasks = new HashMap<>();
        /** Reward-taken times of tasks, "yyyy-MM-dd" by "taskId:step". */
        public final Map<String, String> taskTaken = new HashMap<>();
        /** Invited users: id, name, carNum, phoneNum, status (1 not active, 2 reward to take, 3 taken). */
        public final List<Map<String, Object>> invites = new ArrayList<>();
        /** Lucky codes bought this period, as icon ids "a,b,c". */
        public final List<String> luckyCodes = new ArrayList<>();
    }

    public final Map<Integer, EnergyWallet> wallets = new HashMap<>();

    public EnergyWallet wallet(int uid) {
        EnergyWallet w = wallets.get(uid);
        if (w == null) {
            w = new EnergyWallet();
            wallets.put(uid, w);
        }
        return w;
    }

    // --- Orders (PayApi, VipApi), VIP and wallet (VipApi) ---

    /** Orders by award id: uid, type (23 VIP, else a package pay type), money (BigDecimal yuan), time (ms),
     *  paid (set only by the payment notice, which never comes here), payTime; VIP orders add vipId, buyType. */
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    private int nextAwardId = 1;
    /** Wallet records per uid, oldest first: name, money (yuan, negative for a withdrawal), time, type (1 in, 2 out). */
    public final Map<Integer, List<Map<String, Object>>> cashRecords = new HashMap<>();
    /** Withdrawals per uid, oldest first (WithdrawalRecordBean's fields). */
    public final Map<Integer, List<Map<String, Object>>> withdrawals = new HashMap<>();

    public Map<String, Object> newOrder(int uid, int type, java.math.BigDecimal money) {
        Map<String, Object> o = new HashMap<>();
        o.put("awardId", nextAwardId++);
        o.put("uid", uid);
        o.put("type", type);
        o.put("money", money);
        o.put("time", System.currentTimeMillis());
        o.put("paid", false);
        orders.put((Integer) o.get("awardId"), o);
        return o;
    }
    // --- Mine area (MineApi) ---

    /** Why each cancelled account (uid) left. */
    public final Map<Integer, String> cancelReasons = new HashMap<>();
    /** Feedback received: uid, content, images, contact, chatUid (a reported user). */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The demo content each user's car unit was last told to play, by uid. */
    public final Map<Integer, String> carPlays = new HashMap<>();
    // --- Driving mode (DriveApi) ---

    /** Last reported position by uid: lon and lat (WGS-84, x1e6), time and at (received, ms). */
    public final Map<Integer, Map<String, Object>> positions = new java.util.concurrent.ConcurrentHashMap<>();
    /** Live weather text by district or city adcode (AMap weather replacement). */
    public final Map<String, String> weather = new HashMap<>();
    /** Area alerts: id, type, tag, lon and lat (GCJ-02, x1e6) and changed (millis). */
    public final List<Map<String, Object>> areaAlerts = new ArrayList<>();
    /** Uploaded log zips: uid and entries (the names inside the zip). */
    public final List<Map<String, Object>> logUploads = new java.util.concurrent.CopyOnWriteArrayList<>();

    // --- Navigation (NaviApi) ---

    /** Search history and favourite places by uid, newest first: lon, lat (x1e6), title, address. */
    public final Map<Integer, List<Map<String, Object>>> searchRecords = new HashMap<>();
    public final Map<Integer, List<Map<String, Object>>> favouritePlaces = new HashMap<>();

    // --- Chat groups (ChatGroupApi) ---

    /** Texts the SMS gateway sent (its outbox), oldest first: phone, text. */
    public final List<Map<String, String>> smsOutbox = new ArrayList<>();

    /** Puts a member's group mute into a bean: isMute and the time left as muteDay, muteHour, muteMinute. */
    public void putMute(Map<String, Object> bean, int groupId, int uid) {
        long minutes = (muteLeft(groupId, uid) + 59999) / 60000;
        bean.put("isMute", minutes > 0 ? 1 : 0);
        bean.put("muteDay", minutes / 1440);
        bean.put("muteHour", minutes % 1440 / 60);
        bean.put("muteMinute", minutes % 60);
    }
}
