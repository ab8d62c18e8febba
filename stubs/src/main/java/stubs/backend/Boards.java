// Stand-in for the app's backend, which cannot be had here: the leave board, feedback and plan
// (clock-in habit) endpoints, all kept in memory.
package stubs.backend;

import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class Boards {
    static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    static final class Leave {
        long id;
        long userId;
        long time;
        String details;
        int basePraise;
        final Set<Long> praisers = new HashSet<Long>();
    }

    static final class Feedback {
        long id;
        long userId;
        long time;
        String title;
        String details;
        int state;
    }

    static final class Reply {
        long id;
        long feedbackId;
        long userId;
        long time;
        String details;
        String remark;
    }

    static final class Plan {
        long id;
        long userId;
        String name;
        String describe;
        String frequency;
        LocalDate start;
        LocalDate end;
        int target;
        int type;
        final List<Long> clocks = new ArrayList<Long>();
    }

    private final BackendServer s;
    private final List<Leave> leaves = new ArrayList<Leave>();
    private final List<Feedback> feedbacks = new ArrayList<Feedback>();
    private final List<Reply> replies = new ArrayList<Reply>();
    private final List<Plan> plans = new ArrayList<Plan>();

    Boards(BackendServer s, JsonObject seed) {
        this.s = s;
        long now = s.loadTime;
        for (JsonElement e : seed.getAsJsonArray("leaves")) {
            JsonObject o = e.getAsJsonObject();
            Leave l = new Leave();
            l.id = s.newId();
            l.userId = o.get("user").getAsLong();
            l.details = o.get("details").getAsString();
            l.basePraise = o.get("praise").getAsInt();
            l.time = now - o.get("ago").getAsLong() * 60000L;
            leaves.add(l);
        }
        for (JsonElement e : seed.getAsJsonArray("feedbacks")) {
            JsonObject o = e.getAsJsonObject();
            Feedback f = new Feedback();
            f.id = s.newId();
            f.userId = o.get("user").getAsLong();
            f.title = o.get("title").getAsString();
            f.details = o.get("details").getAsString();
            f.state = o.get("state").getAsInt();
            f.time = now - o.get("ago").getAsLong() * 60000L;
            feedbacks.add(f);
            for (JsonElement re : o.getAsJsonArray("replies")) {
                JsonObject ro = re.getAsJsonObject();
                addReply(f, 0, ro.get("remark").getAsString(), ro.get("details").getAsString(),
                        now - ro.get("ago").getAsLong() * 60000L);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject o = e.getAsJsonObject();
            Plan p = new Plan();
            p.id = s.newId();
            p.userId = o.get("user").getAsLong();
            p.name = o.get("name").getAsString();
            p.describe = o.get("describe").getAsString();
            p.start = BackendServer.today().plusDays(o.get("startDays").getAsLong());
            p.end = BackendServer.today().plusDays(o.get("endDays").getAsLong());
            p.target = o.get("targetNum").getAsInt();
            p.type = o.get("frequencyType").getAsInt();
            p.frequency = o.get("frequency").getAsString();
            plans.add(p);
        }
        s.route("/xccapp/leave/list", this::leaveList);
        s.route("/xccapp/leave/praise", this::praise);
        s.route("/xccapp/leave/add", this::leaveAdd);
        s.route("/xccapp/feedback/add", this::feedbackAdd);
        s.route("/xccapp/feedback/list", this::feedbackList);
        s.route("/xccapp/feedback/info", this::feedbackInfo);
        s.route("/xccapp/feedback/revert", this::revert);
        s.route("/xccapp/feedback/revert/list", this::revertList);
        s.route("/xccapp/plan/list", this::planList);
        s.route("/xccapp/plan/add", this::planAdd);
        s.route("/xccapp/plan/info", this::planInfo);
        s.route("/xccapp/plan/clock", this::clock);
        s.route("/xccapp/plan/delete", this::planDelete);
    }

    // ---- leave board ----

    private JsonObject leaveJson(Leave l, BackendServer.User me) {
        return obj("id", l.id, "userId", l.userId, "userInfo", s.userInfo(s.users.get(l.userId), false),
                "details", l.details, "praise", l.basePraise + l.praisers.size(),
                "praiseStatus", me != null && l.praisers.contains(me.id) ? 1 : 0, "createTime", l.time);
    }

    private JsonElement leaveList(BackendServer.Req r) {
        BackendServer.User me = s.optionalUser(r);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = leaves.size() - 1; i >= 0; i--) {
            all.add(leaveJson(leaves.get(i), me));
        }
        all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return BackendServer.page(all, r.num("page", 0));
    }

    private JsonElement praise(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        long type = r.num("type", -1);
        Leave found = null;
        for (Leave l : leaves) {
            if (l.id == r.num("id", -1)) {
                found = l;
            }
        }
        if (found == null) {
            throw refuse("留言不存在");
        }
        if (type == 1) {
            found.praisers.add(me.id);
            r.msg = "点赞成功";
        } else if (type == 0) {
            found.praisers.remove(me.id);
            r.msg = "已取消点赞";
        } else {
            throw refuse("点赞类型错误");
        }
        return leaveJson(found, me);
    }

    private JsonElement leaveAdd(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        if (r.str("details").isEmpty()) {
            throw refuse("留言内容不能为空");
        }
        Leave l = new Leave();
        l.id = s.newId();
        l.userId = me.id;
        l.details = r.str("details");
        l.time = System.currentTimeMillis();
        leaves.add(l);
        r.msg = "留言成功";
        return leaveJson(l, me);
    }

    // ---- feedback ----

    private static JsonObject feedbackJson(Feedback f) {
        String[] states = {"待处理", "处理中", "已处理"};
        return obj("id", f.id, "title", f.title, "details", f.details, "state", f.state,
                "stateStr", f.state >= 0 && f.state < states.length ? states[f.state] : "未知", "createTime", f.time);
    }

    private Feedback feedbackOf(BackendServer.User me, long id) {
        for (Feedback f : feedbacks) {
            if (f.id == id && f.userId == me.id) {
                return f;
            }
        }
        return null;
    }

    private Reply addReply(Feedback f, long userId, String remark, String details, long time) {
        Reply re = new Reply();
        re.id = s.newId();
        re.feedbackId = f.id;
        re.userId = userId;
        re.remark = remark;
        re.details = details;
        re.time = time;
        replies.add(re);
        return re;
    }

    private static JsonObject replyJson(Reply re) {
        return obj("id", re.id, "feedbackId", re.feedbackId, "details", re.details, "userId", re.userId,
                "remark", re.remark, "createTime", re.time);
    }

    private JsonElement feedbackAdd(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        if (r.str("details").isEmpty()) {
            throw refuse("反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.id = s.newId();
        f.userId = me.id;
        f.title = r.str("title");
        f.details = r.str("details");
        f.time = System.currentTimeMillis();
        feedbacks.add(f);
        r.msg = "反馈成功";
        return feedbackJson(f);
    }

    private JsonElement feedbackList(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            if (feedbacks.get(i).userId == me.id) {
                mine.add(feedbackJson(feedbacks.get(i)));
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray a = new JsonArray();
        mine.forEach(a::add);
        return a;
    }

    private JsonElement feedbackInfo(BackendServer.Req r) {
        Feedback f = feedbackOf(s.user(r), r.num("id", -1));
        if (f == null) {
            r.msg = "反馈不存在";
            return null;
        }
        return feedbackJson(f);
    }

    private JsonElement revert(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        Feedback f = feedbackOf(me, r.num("feedbackId", -1));
        if (f == null) {
            throw refuse("反馈不存在");
        }
        if (r.str("details").isEmpty()) {
            throw refuse("回复内容不能为空");
        }
        r.msg = "回复成功";
        return replyJson(addReply(f, me.id, me.name, r.str("details"), System.currentTimeMillis()));
    }

    private JsonElement revertList(BackendServer.Req r) {
        Feedback f = feedbackOf(s.user(r), r.num("feedbackId", -1));
        JsonArray a = new JsonArray();
        for (Reply re : replies) {
            if (f != null && re.feedbackId == f.id) {
                a.add(replyJson(re));
            }
        }
        return a;
    }

    // ---- plans ----

    private Plan planOf(BackendServer.User me, long id) {
        for (Plan p : plans) {
            if (p.id == id && p.userId == me.id) {
                return p;
            }
        }
        return null;
    }

    private JsonElement planList(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        JsonArray a = new JsonArray();
        for (Plan p : plans) {
            if (p.userId == me.id) {
                a.add(obj("id", p.id, "name", p.name));
            }
        }
        return a;
    }

    private static LocalDate date(String text, String missing) {
        String[] parts = text.split("-");
        try {
            if (parts.length == 3) {
                return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
        } catch (NumberFormatException | DateTimeException e) {
            // falls through to the refusal
        }
        throw refuse(missing);
    }

    private JsonElement planAdd(BackendServer.Req r) {
        BackendServer.User me = s.user(r);
        Plan p = new Plan();
        p.name = r.str("name");
        if (p.name.isEmpty()) {
            throw refuse("计划名称不能为空");
        }
        p.start = date(r.str("startTime"), "请选择开始时间");
        p.end = date(r.str("endTime"), "请选择结束时间");
        if (p.end.isBefore(p.start)) {
            throw refuse("结束时间不能早于开始时间");
        }
        p.target = (int) r.num("targetNum", 0);
        if (p.target < 1 || p.target > 100) {
            throw refuse("每日目标次数应为1到100");
        }
        p.type = (int) r.num("frequencyType", 0);
        if (p.type < 0 || p.type > 2) {
            throw refuse("打卡频率错误");
        }
        p.id = s.newId();
        p.userId = me.id;
        p.describe = r.str("describe");
        p.frequency = r.str("frequency");
        plans.add(p);
        r.msg = "添加成功";
        return obj("id", p.id, "name", p.name);
    }

    /** Type 0 = every day; 1 = weekly on the listed days (0 = Sunday, "1,3,0"); 2 = N days a month. */
    private static String frequencyText(Plan p) {
        if (p.type == 2) {
            long n;
            try {
                n = Long.parseLong(p.frequency);
            } catch (NumberFormatException e) {
                n = 0;
            }
            return n > 0 ? "每月" + n + "天" : "每月";
        }
        if (p.type == 0) {
            return "每天";
        }
        Set<Integer> days = new TreeSet<Integer>();
        for (String d : p.frequency.split(",")) {
            if (d.trim().matches("[0-6]")) {
                days.add((Integer.parseInt(d.trim()) + 6) % 7);
            }
        }
        StringBuilder text = new StringBuilder("每周");
        for (int d : days) {
            text.append(text.length() > 2 ? "、" : "").append(WEEK[(d + 1) % 7]);
        }
        return text.toString();
    }

    private JsonObject habit(Plan p) {
        LocalDate today = BackendServer.today();
        int todayCount = 0;
        int lastDayCount = 0;
        Set<LocalDate> days = new HashSet<LocalDate>();
        Long last = p.clocks.isEmpty() ? null : p.clocks.get(p.clocks.size() - 1);
        for (long t : p.clocks) {
            days.add(BackendServer.day(t));
            todayCount += BackendServer.day(t).equals(today) ? 1 : 0;
            lastDayCount += BackendServer.day(t).equals(BackendServer.day(last)) ? 1 : 0;
        }
        JsonObject log = last == null ? null
                : obj("clockTime", last, "content", "完成打卡", "remark", "当天第" + lastDayCount + "次");
        return obj("name", p.name, "describe", p.describe, "clockTarget", "每天打卡" + p.target + "次",
                "clockFrequency", frequencyText(p), "clockFrequencyType", p.type, "targetNum", p.target,
                "alreadyClockNum", todayCount, "clockStatus", todayCount >= p.target ? 1 : 0,
                "clockDay", days.size(), "newClockLog", log, "startDate", BackendServer.millis(p.start),
                "endDate", BackendServer.millis(p.end),
                "endDayNum", Math.max(0, ChronoUnit.DAYS.between(today, p.end)));
    }

    private JsonElement planInfo(BackendServer.Req r) {
        Plan p = planOf(s.user(r), r.num("planId", -1));
        if (p == null) {
            r.msg = "计划不存在";
            return null;
        }
        return habit(p);
    }

    private JsonElement clock(BackendServer.Req r) {
        Plan p = planOf(s.user(r), r.num("planId", -1));
        if (p == null) {
            throw refuse("计划不存在");
        }
        if (habit(p).get("clockStatus").getAsInt() == 1) {
            throw refuse("今天的目标已完成");
        }
        p.clocks.add(System.currentTimeMillis());
        r.msg = "打卡成功";
        return habit(p);
    }

    private JsonElement planDelete(BackendServer.Req r) {
        Plan p = planOf(s.user(r), r.num("planId", -1));
        if (p == null) {
            throw refuse("计划不存在");
        }
        plans.remove(p);
        r.msg = "删除成功";
        return null;
    }
}
