// Stand-in for the app's backend, which cannot be had here: the menu tools' endpoints (symbol
// categories, epidemic figures, meme images), which need no token.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Tools {
    private static final String[] COUNTS = {"diagnosisTotalNum", "cureTotalNum", "dieTotalNum"};

    private final BackendServer s;
    private final JsonArray chars;
    private final JsonObject epidemic;
    private final JsonArray douImgs;

    Tools(BackendServer s, JsonObject seed) {
        this.s = s;
        chars = seed.getAsJsonArray("chars");
        epidemic = seed.getAsJsonObject("epidemic");
        douImgs = seed.getAsJsonArray("douImgs");
        s.route("/xccapp/char/sort/list", this::sortList);
        s.route("/xccapp/char/list", this::charList);
        s.route("/api/comm/epidemic/condition", this::condition);
        s.route("/xccapp/douImg/list", this::douImgList);
    }

    private JsonElement sortList(BackendServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : chars) {
            JsonObject o = e.getAsJsonObject();
            a.add(obj("id", o.get("id").getAsLong(), "name", o.get("name").getAsString()));
        }
        return a;
    }

    private JsonElement charList(BackendServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : chars) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsLong() == r.num("charClassifyId", -1)) {
                for (JsonElement c : o.getAsJsonArray("chars")) {
                    a.add(obj("text", c.getAsString()));
                }
            }
        }
        return a;
    }

    /** Fills a region's missing totals from its children (recursively); leaves get an empty childList. */
    private static void sumUp(JsonObject region) {
        if (!region.has("childList")) {
            region.add("childList", new JsonArray());
        }
        long[] sums = new long[COUNTS.length];
        for (JsonElement e : region.getAsJsonArray("childList")) {
            sumUp(e.getAsJsonObject());
            for (int i = 0; i < COUNTS.length; i++) {
                sums[i] += e.getAsJsonObject().get(COUNTS[i]).getAsLong();
            }
        }
        for (int i = 0; i < COUNTS.length; i++) {
            if (!region.has(COUNTS[i])) {
                region.addProperty(COUNTS[i], sums[i]);
            }
        }
    }

    /** A summary from its seed: totals come from placeList, current cases = total - cured - dead. */
    private JsonObject summary(JsonObject seed) {
        JsonObject o = seed.deepCopy();
        JsonObject all = new JsonObject();
        all.add("childList", o.getAsJsonArray("placeList"));
        sumUp(all);
        for (String key : COUNTS) {
            if (!o.has(key)) {
                o.add(key, all.get(key));
            }
        }
        if (!o.has("diagnosisNum")) {
            o.addProperty("diagnosisNum", o.get("diagnosisTotalNum").getAsLong()
                    - o.get("cureTotalNum").getAsLong() - o.get("dieTotalNum").getAsLong());
        }
        o.addProperty("mapImgUrl", s.img(o.remove("mapImg").getAsString()));
        o.addProperty("renewalTime", s.loadTime - s.loadTime % 3600000L);
        return o;
    }

    private JsonElement condition(BackendServer.Req r) {
        return obj("me", summary(epidemic.getAsJsonObject("me")), "other", summary(epidemic.getAsJsonObject("other")));
    }

    private JsonElement douImgList(BackendServer.Req r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = 0; i < douImgs.size(); i++) {
            JsonObject o = douImgs.get(i).getAsJsonObject();
            all.add(obj("name", o.get("name").getAsString(), "url", s.img("dou" + (i + 1)),
                    "description", o.get("description").getAsString()));
        }
        return BackendServer.page(all, r.num("page", 0));
    }
}
