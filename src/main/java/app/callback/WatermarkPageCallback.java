/*
 * OkHttp callback that scrapes a fetched video page into the activity's parseResult. A fixed link
 * pattern gives the description, a user-title block gives the name, and a video-poster style gives
 * the url, in that order. Success posts what 1 to the activity's main handler. Failures before the
 * description is stored go through the static notifyParseFailed, and later ones go through
 * sendParseFailedMessage.
 */
package app.callback;

import android.os.Message;

import com.obsario.xiaocece.ui.activity.VideoWatermarkActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.ItemData;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 去水印 页面事件
 *
 */
public class WatermarkPageCallback implements Callback {

    private final VideoWatermarkActivity activity;

    public WatermarkPageCallback(VideoWatermarkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        VideoWatermarkActivity.notifyParseFailed(activity);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // Any status other than 200 counts as failure; the response is closed here because its
        // body is never read.
        if (response.code() != 200) {
            response.close();
            VideoWatermarkActivity.notifyParseFailed(activity);
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            VideoWatermarkActivity.notifyParseFailed(activity);
            return;
        }
        // string() reads the whole body into memory and closes it.
        String html = body.string();
        if (html == null || html.length() == 0) {
            VideoWatermarkActivity.notifyParseFailed(activity);
            return;
        }
        String hrefRegex = "https://aweme.snssdk.com/aweme[^\\s]+&amp;line=0";
        Pattern pattern = Pattern.compile(hrefRegex);
        Matcher matcher = pattern.matcher(html);
        if (!matcher.find()) {
            VideoWatermarkActivity.notifyParseFailed(activity);
            return;
        }

        // parseResult is reused across parses and only the first parse creates it, so values from
        // an earlier page stay until they are overwritten.
        if (activity.parseResult == null) {//first time
            activity.parseResult = new ItemData();
        }
        // The first link match has playwm changed to play and its &amp;line=0 tail removed before
        // it is stored as the description.
        activity.parseResult.description = matcher.group().replace("playwm", "play").replace("&amp;line=0", "");
        // [\s\S]* is greedy, so the match runs to the last closing marker in the page; stripping
        // both markers leaves what lies between them as the name.
        pattern = Pattern.compile("<div class=\"user-title\">" +
                "[\\s\\S]*" +
                "</div><div class=\"user-avator\"");

        matcher = pattern.matcher(html);
        if (!matcher.find()) {
            activity.sendParseFailedMessage();
            return;
        }

        activity.parseResult.name = matcher.group().replace("<div class=\"user-title\">", "")
                .replace("</div><div class=\"user-avator\"", "");

        // The match must contain a scheme-style url with no whitespace inside
        // background-image:url(...).
        pattern = Pattern.compile("<div class=\"video-poster\" id=\"videoPoster\" style=" +
                "\"background-image:url"+
                "\\([a-zA-z]+://[^\\s]*\\)" +
                "\"></div><div class=\"video-mask\">");
        matcher = pattern.matcher(html);
        if (!matcher.find()) {
            activity.sendParseFailedMessage();
            return;
        }

        // Stripping the fixed prefix and suffix leaves only the text inside the parentheses as the
        // url.
        activity.parseResult.url = matcher.group().replace("<div class=\"video-poster\" id=\"videoPoster\" " +
                "style=\"background-image:url(", "")
                .replace(")\"></div><div class=\"video-mask\">", "");
        // Only what 1 is set; the handler reads the results from activity.parseResult.
        Message msg = new Message();
        msg.what = 1;
        activity.mainHandler.sendMessage(msg);
    }
}
