// Part of the backend replacement (see BackendServer): talk groups beyond ChatApi and ChannelApi. Company-group
// categories (seed "companyGroupLabels", naming their groups), group info by id, creating a group with a numeric
// passphrase within the VIP group limit (queryMyVipInfo.do's groupNum), contacts with an account, sharing a
// passphrase by SMS (Db.smsOutbox), the owner's settings, members, ownership and dissolving. Groups live in
// Db.groups; member changes go to the IM replacement (Db.tellIm).
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class ChatGroupApi {

    private final BackendServer s;
    private final Random random = new Random();

    ChatGroupApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        List<Map<String, Object>> labels = new ArrayList<>();
        if (s.db.seed.has("companyGroupLabels")) {
            for (JsonElement e : s.db.seed.getAsJsonArray("companyGroupLabels")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> label = new HashMap<>();
                for (String key : new String[]{"selectIconUrl", "unSelectIconUrl"}) label.put(key, o.get(key).getAsString());
                label.put("groupID", o.get("groupID").getAsInt());
                labels.add(label);
                for (JsonElement name : o.getAsJsonArray("groups")) {
                    for (Map<String, Object> g : s.db.groups.values()) {
                        if (name.getAsString().equals(g.get("groupName"))) g.put("labelID", label.get("groupID"));
                    }
                }
            }
        }
        s.route("getCompanyGroupLabelListZH.do", req -> {
            s.db.user(req);
            return labels;
        });
        s.route("getGroupCompanyGroupListZH.do", req -> {
            // groupID: a category, 0 for all (the keyword search); the rows as getCompanyGroupListZH.do gives them
            int label = req.num("groupID", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : (List<?>) s.handler("getCompanyGroupListZH.do").handle(req)) {
                @SuppressWarnings("unchecked") Map<String, Object> bean = (Map<String, Object>) o;
                if (label == 0 || Integer.valueOf(label).equals(s.db.groups.get(bean.get("groupID")).get("labelID"))) list.add(bean);
            }
            return list;
        });
        s.route("queryGroupInfoByid.do", req -> {
            s.db.user(req);
            Map<String, Object> g = group(req.num("groupId", -1));
            Map<String, Object> bean = new HashMap<>();
            for (String key : new String[]{"groupID", "groupName", "word", "groupType", "wfGroupId", "notice"}) bean.put(key, g.get(key));
            bean.put("groupTotalNum", members(g).size());
            List<String> heads = new ArrayList<>();
            for (Integer m : members(g).keySet()) {
                Map<String, Object> u = s.db.users.get(m);
                if (u != null && u.get("profile") != null && heads.size() < 9) heads.add((String) u.get("profile"));
            }
            bean.put("headIcoLlist", heads);
            return bean;
        });
        s.route("addGroupZH.do", req -> {
            int uid = uid(req);
            String name = req.need("groupName");
            int have = 0;
            for (Map<String, Object> g : s.db.groups.values()) {
                if (members(g).containsKey(uid)) have++;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> vip = (Map<String, Object>) s.handler("queryMyVipInfo.do").handle(req);
            if (have >= (Integer) vip.get("groupNum")) throw new BackendServer.Refused("聊天频道已达上限不能再创建");
            String word;
            do {
                word = String.valueOf(100000 + random.nextInt(900000));
            } while (byWord(word) != null);
            Map<String, Object> g = s.db.newGroup(uid, name, word);
            g.put("groupType", req.num("type", 1));
            g.put("maxSpeaker", Math.max(1, Math.min(3, req.num("maxSpeaker", 1))));
            if (req.num("currentChannel", 0) == 1) s.db.currentChannels.put(uid, new int[]{2, (Integer) g.get("groupID")});
            Map<String, Object> bean = new HashMap<>();
            bean.put("word", word);
            return bean;
        });
        s.route("queryContactZH.do", req -> {
            // Which of the phones have an account: those only, with the asker's friendship.
            int uid = uid(req);
            List<Map<String, Object>> list = new ArrayList<>();
            JsonElement phones = req.body.get("phoneList");
            if (phones == null || !phones.isJsonArray()) throw new BackendServer.Refused("参数错误");
            for (JsonElement p : phones.getAsJsonArray()) {
                // matched without a +86 prefix or separators; answered as given, as the callers match it
                String digits = p.getAsString().replaceAll("\\D", "");
                Map<String, Object> u = s.db.userByPhone(digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits);
                if (u == null) continue;
                Map<String, Object> bean = new HashMap<>();
                bean.put("name", u.get("nickName"));
                bean.put("phone", p.getAsString());
                bean.put("imageUrl", u.get("profile"));
                bean.put("isChat", 1);
                Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
                bean.put("isFriend", mine != null && mine.containsKey((Integer) u.get("uid")) ? 1 : 0);
                list.add(bean);
            }
            return list;
        });
        s.route("shareChatGroupWordZH.do", req -> {
            Map<String, Object> me = s.db.user(req);
            Map<String, Object> g = byWord(req.need("word"));
            if (g == null || !members(g).containsKey((Integer) me.get("uid"))) throw new BackendServer.Refused("口令错误，未找到该群");
            String text = me.get("nickName") + "邀请您加入对讲频道「" + g.get("groupName") + "」，口令" + g.get("word");
            for (String phone : req.need("userIds").split(";")) {
                if (phone.trim().isEmpty()) continue;
                Map<String, String> sms = new HashMap<>();
                sms.put("phone", phone.trim());
                sms.put("text", text);
                s.db.smsOutbox.add(sms);
            }
            return null;
        });
        s.route("setGroupNameZH.do", req -> {
            owned(req, "groupId").put("groupName", req.need("newName"));
            return null;
        });
        s.route("setGroupNotice.do", req -> {
            owned(req, "grouopID").put("notice", req.need("notice"));
            return null;
        });
        s.route("setGroupNickNameZH.do", req -> {
            member(req).put("nickName", req.need("nickName"));
            return null;
        });
        s.route("setGroupTopZH.do", req -> {
            Map<String, Object> set = member(req);
            boolean top = !Integer.valueOf(1).equals(set.get("isTop"));
            set.put("isTop", top ? 1 : 0);
            return new BackendServer.Raw(BackendServer.envelope(1, top ? "置顶成功" : "已取消置顶", null));
        });
        s.route("modifyPTTGroupNum.do", req -> {
            Map<String, Object> g = owned(req, "groupId");
            int num = req.num("num", 0);
            Object max = s.db.user(req).get("maxSpeaker");
            if (num < 1 || num > (max == null ? 1 : (Integer) max)) throw new BackendServer.Refused("抢麦人数超出范围");
            g.put("maxSpeaker", num);
            return null;
        });
        s.route("delGroupZH.do", req -> {
            Map<String, Object> g = owned(req, "groupId");
            Integer id = (Integer) g.get("groupID");
            s.db.groups.remove(id);
            s.db.groupMutes.remove(id);
            for (Integer m : members(g).keySet()) dropCurrent(m, id);
            s.db.tellIm(g);
            return new BackendServer.Raw(BackendServer.envelope(1, "频道已解散", null));
        });
        s.route("exitGroupZH.do", req -> {
            int uid = uid(req);
            member(req);
            Map<String, Object> g = group(req.num("groupId", -1));
            if (Integer.valueOf(uid).equals(g.get("ownerUid"))) throw new BackendServer.Refused("群主请先转让群主或解散频道");
            leave(g, uid);
            s.db.tellIm(g);
            return new BackendServer.Raw(BackendServer.envelope(1, "已退出频道", null));
        });
        s.route("multiplePersonJoinGroupZH.do", req -> {
            int uid = uid(req);
            Map<String, Object> g = owned(req, "groupId");
            Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
            List<Integer> ids = ids(req.need("invitedPersonId"));
            for (Integer id : ids) {
                if (mine == null || !mine.containsKey(id)) throw new BackendServer.Refused("只能邀请好友加入");
            }
            for (Integer id : ids) s.db.joinGroup((Integer) g.get("groupID"), id);
            return null;
        });
        s.route("delGroupMemberZH.do", req -> {
            Map<String, Object> g = owned(req, "groupId");
            for (Integer id : ids(req.need("userIds"))) {
                if (id.equals(g.get("ownerUid"))) throw new BackendServer.Refused("不能移除群主");
                leave(g, id);
            }
            s.db.tellIm(g);
            return null;
        });
        s.route("transferGroupOwnerZH.do", req -> {
            Map<String, Object> g = owned(req, "groupId");
            int to = req.num("toUserId", -1);
            if (!members(g).containsKey(to)) throw new BackendServer.Refused("该用户不在频道中");
            g.put("ownerUid", to);
            return null;
        });
        s.route("getSingleGroupMemberMute.do", req -> {
            int groupId = req.num("groupID", -1);
            int memberId = req.num("memberID", -1);
            if (!members(group(groupId)).containsKey(memberId)) throw new BackendServer.Refused("该用户不在频道中");
            Map<String, Object> u = s.db.users.get(memberId);
            Map<String, Object> bean = new HashMap<>();
            bean.put("uid", memberId);
            bean.put("name", u == null ? "" : u.get("nickName"));
            bean.put("imgUrl", u == null ? null : u.get("profile"));
            s.db.putMute(bean, groupId, memberId);
            return bean;
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    private Map<String, Object> group(int id) throws BackendServer.Refused {
        Map<String, Object> g = s.db.groups.get(id);
        if (g == null) throw new BackendServer.Refused("频道不存在");
        return g;
    }

    /** The group the key names, when the asker owns it. */
    private Map<String, Object> owned(BackendServer.Request req, String key) throws BackendServer.Refused {
        int uid = uid(req);
        Map<String, Object> g = group(req.num(key, -1));
        if (!Integer.valueOf(uid).equals(g.get("ownerUid"))) throw new BackendServer.Refused("只有群主才能操作");
        return g;
    }

    /** The asker's own settings in the group "groupId". */
    private Map<String, Object> member(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> set = members(group(req.num("groupId", -1))).get(uid(req));
        if (set == null) throw new BackendServer.Refused("您不在该群中");
        return set;
    }

    private Map<String, Object> byWord(String word) {
        for (Map<String, Object> g : s.db.groups.values()) {
            if (word.equals(g.get("word"))) return g;
        }
        return null;
    }

    private void leave(Map<String, Object> g, int uid) {
        Integer id = (Integer) g.get("groupID");
        members(g).remove(uid);
        Map<Integer, Long> mutes = s.db.groupMutes.get(id);
        if (mutes != null) mutes.remove(uid);
        dropCurrent(uid, id);
    }

    private void dropCurrent(int uid, int groupId) {
        int[] cur = s.db.currentChannels.get(uid);
        if (cur != null && cur[0] == 2 && cur[1] == groupId) s.db.currentChannels.remove(uid);
    }

    /** Uids sent as "12;34;". */
    private static List<Integer> ids(String list) throws BackendServer.Refused {
        List<Integer> out = new ArrayList<>();
        try {
            for (String id : list.split(";")) {
                if (!id.trim().isEmpty()) out.add(Integer.parseInt(id.trim()));
            }
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Map<String, Object>> members(Map<String, Object> g) {
        return (Map<Integer, Map<String, Object>>) g.get("members");
    }
}
