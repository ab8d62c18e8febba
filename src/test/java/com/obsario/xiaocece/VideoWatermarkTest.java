package com.obsario.xiaocece;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.VideoWatermarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.net.ApiClient;
import app.util.SystemUtils;
import stubs.video.VideoSite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWatermarkTest {
    static final VideoSite SITE = VideoSite.start(0);

    /** Routes the site's hosts to the stand-in, then opens the screen from the main menu. */
    private static VideoWatermarkActivity open() {
        Backend.SERVER.port();
        ApiClient client = ApiClient.getInstance();
        client.httpClient = client.httpClient.newBuilder().addInterceptor(SITE.route()).build();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 4 of rightColumn is the entry that starts VideoWatermarkActivity; it changes if
        // the menu order changes.
        main.rightColumn.getChildAt(4).performClick();
        return Robolectric.buildActivity(VideoWatermarkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so startsWith and equals in the waits
        // never meet a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastedShareTextParsesAndDownloadsTheVideo() {
        VideoWatermarkActivity a = open();
        // The link sits inside surrounding share text; the paste button brings it into the input,
        // and parsing must pick the URL out.
        SystemUtils.copyToClipboard("7.15 复制打开抖音，看看【演示用户的作品】 " + VideoSite.SHARE_URL + " 复制此链接，直接观看视频！");
        a.findViewById(R.id.a_video_watermark_paste).performClick();
        a.findViewById(R.id.a_video_watermark_parse).performClick();
        View download = a.findViewById(R.id.a_video_watermark_download);
        // Parsing is asynchronous, so download stays disabled right after the click.
        assertFalse(download.isEnabled());
        Backend.waitFor(download::isEnabled);
        assertEquals(VideoSite.AUTHOR, a.nameView.getText().toString());
        assertEquals(SITE.posterUrl(), a.parseResult.url);
        // parseResult.url is expected to hold the poster and description the play link.
        assertEquals("https://aweme.snssdk.com/aweme/v1/play/?video_id=" + VideoSite.VIDEO_ID, a.parseResult.description);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first insert into the shadow resolver is expected to get id 1, so the saved bytes
        // land in this stream.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        download.performClick();
        Backend.waitFor(() -> toast().startsWith("下载完成"));
        // The display name is made by the app, so it is read back from the insert rather than
        // predicted.
        String name = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Video.Media.DISPLAY_NAME);
        assertEquals("下载完成：" + name, toast());
        assertEquals("100%", a.progressView.getText().toString());
        assertArrayEquals(SITE.video, saved.toByteArray());
    }

    @Test
    public void textWithoutLinkAndPageWithoutPlayLinkAreRefused() {
        VideoWatermarkActivity a = open();
        a.inputView.setText("复制打开抖音，看看【演示用户的作品】");
        a.findViewById(R.id.a_video_watermark_parse).performClick();
        // A text without a link is refused at once, with no request and no wait.
        assertEquals("没有找到链接", toast());

        // Per the test name, this link leads to a page without a play link.
        a.inputView.setText("看看 https://v.douyin.com/gone01/ 复制此链接");
        a.findViewById(R.id.a_video_watermark_parse).performClick();
        Backend.waitFor(() -> toast().equals("解析失败"));
        // A failed parse leaves no result and keeps download disabled.
        assertNull(a.parseResult);
        assertFalse(a.findViewById(R.id.a_video_watermark_download).isEnabled());
    }
}
