package com.obsario.xiaocece;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiClient;
import app.talk.view.ExpandableCharView;
import app.util.ImageLoader;
import com.obsario.xiaocece.ui.activity.DouImageActivity;
import com.obsario.xiaocece.ui.activity.EpidemicDynamicActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.SymbolBuilderActivity;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuToolsTest {
    private static final String OFFLINE = "网络错误，请检查网络连接";

    /**
     * Clicks the menu entry with this exact title. If no entry matches, next is null and
     * getComponent throws.
     */
    private static <T extends Activity> T open(String menu, Class<T> cls) {
        Backend.SERVER.port();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (LinearLayout column : new LinearLayout[]{main.leftColumn, main.rightColumn}) {
            for (int i = 0; i < column.getChildCount(); i++) {
                if (((TextView) column.getChildAt(i)).getText().toString().equals(menu)) {
                    column.getChildAt(i).performClick();
                }
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void symbolCategoriesLoadAndCharacterReachesConsole() {
        SymbolBuilderActivity a = open("符号生成", SymbolBuilderActivity.class);
        Backend.waitFor(() -> a.classifyList.getChildCount() == 3);
        ExpandableCharView stars = (ExpandableCharView) a.classifyList.getChildAt(0);
        assertEquals("星星", text(stars.titleText));
        stars.titleText.performClick();
        // Status 2 means the characters are loaded and shown (the toggle reads "收起"). Status 1
        // below is the failed state with a retry row.
        Backend.waitFor(() -> stars.status == 2);
        assertEquals("收起", text(stars.toggleText));
        LinearLayout row = (LinearLayout) stars.contentLayout.getChildAt(0);
        assertEquals(2, stars.contentLayout.getChildCount());
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        // Each clicked character is appended to the console in click order.
        assertEquals("★☆", a.consoleView.inputField.getText().toString());
        a.consoleView.previewView.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals("★☆", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制好啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadsShowRetryRowOrToast() {
        SymbolBuilderActivity a = open("符号生成", SymbolBuilderActivity.class);
        Backend.waitFor(() -> a.classifyList.getChildCount() == 3);
        ExpandableCharView hearts = (ExpandableCharView) a.classifyList.getChildAt(1);
        OkHttpClient client = ApiClient.getInstance().httpClient;
        // Every request fails as if offline until the original client is put back.
        ApiClient.getInstance().httpClient = client.newBuilder().addInterceptor(c -> {
            throw new IOException("offline");
        }).build();
        try {
            hearts.toggleText.performClick();
            Backend.waitFor(() -> hearts.status == 1);
            LinearLayout retry = (LinearLayout) hearts.contentLayout.getChildAt(0);
            assertEquals("加载失败,请重试", text(retry.getChildAt(0)));

            // Each of these screens must report the failed first load with a toast.
            for (Class<? extends Activity> cls : Arrays.asList(EpidemicDynamicActivity.class, SymbolBuilderActivity.class)) {
                ShadowToast.reset();
                Robolectric.buildActivity(cls).setup();
                Backend.waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
            }
            ShadowToast.reset();
            DouImageActivity dou = Robolectric.buildActivity(DouImageActivity.class).setup().get();
            Backend.waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
            // After a failed page load the button keeps its load-more text so the user can retry.
            assertEquals("点击加载更多", text(dou.moreText));

            // The client is restored before the retries so they reach the server. The finally
            // block restores it again if an assertion fails earlier.
            ApiClient.getInstance().httpClient = client;
            retry.performClick();
            Backend.waitFor(() -> hearts.status == 2);
            assertEquals("♥", text(((LinearLayout) hearts.contentLayout.getChildAt(0)).getChildAt(0)));
            dou.moreText.performClick();
            Backend.waitFor(() -> dou.imageList.getChildCount() == 10);
        } finally {
            ApiClient.getInstance().httpClient = client;
        }
    }

    @Test
    public void epidemicShowsNumbersAndNestedRegions() {
        EpidemicDynamicActivity a = open("疫情动态", EpidemicDynamicActivity.class);
        LinearLayout regions = a.meView.findViewById(R.id.epidemic_regions);
        Backend.waitFor(() -> regions.getChildCount() > 0);
        assertEquals("国内疫情", text(a.meView.findViewById(R.id.epidemic_title)));
        // The update time is shown to the hour, with the minutes fixed at 00.
        assertTrue(text(a.meView.findViewById(R.id.epidemic_time)).matches("更新于 \\d{4}-\\d\\d-\\d\\d \\d\\d:00"));
        assertEquals("现有确诊\n47\n较昨日 +5", text(a.meView.findViewById(R.id.epidemic_diagnosis)));
        assertEquals("累计确诊\n815\n较昨日 +9", text(a.meView.findViewById(R.id.epidemic_diagnosis_total)));
        assertEquals("疑似\n12\n较昨日 -3", text(a.meView.findViewById(R.id.epidemic_suspected)));
        assertEquals("海外疫情", text(a.otherView.findViewById(R.id.epidemic_title)));
        assertEquals("死亡\n105\n较昨日 +2", text(a.otherView.findViewById(R.id.epidemic_die)));
        // Region rows are nested. A province (3), a city (5) and a district (6) have growing left
        // padding.
        assertEquals(9, regions.getChildCount());
        assertEquals("广东　确诊 175　治愈 163　死亡 0", text(regions.getChildAt(3)));
        assertEquals("南山区　确诊 30　治愈 28　死亡 0", text(regions.getChildAt(6)));
        int indent = regions.getChildAt(5).getPaddingLeft();
        assertTrue(regions.getChildAt(3).getPaddingLeft() < indent && indent < regions.getChildAt(6).getPaddingLeft());
    }

    @Test
    public void douImagesListPageByPage() {
        DouImageActivity a = open("斗图", DouImageActivity.class);
        Backend.waitFor(() -> a.imageList.getChildCount() == 10);
        assertEquals("开心", text(a.imageList.getChildAt(0).findViewById(R.id.dou_name)));
        a.moreText.performClick();
        Backend.waitFor(() -> a.imageList.getChildCount() == 13);
        a.moreText.performClick();
        // The third page is empty: the count stays 13 and the button turns into a disabled end
        // message.
        Backend.waitFor(() -> "没有更多数据了".equals(text(a.moreText)));
        assertEquals(13, a.imageList.getChildCount());
        assertFalse(a.moreText.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingCachedImageAsksPermissionFirst() {
        DouImageActivity a = open("斗图", DouImageActivity.class);
        Backend.waitFor(() -> a.imageList.getChildCount() == 10);
        View image = a.imageList.getChildAt(0).findViewById(R.id.dou_image);
        // The first click only asks for storage permission and saves nothing. The permission is
        // granted before the second click.
        image.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Glide fetches once frames lay the list out, and keeps the source where getDiskCacheFile says.
        String url = Backend.SERVER.baseUrl() + "/img/dou1.png";
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            File file = ImageLoader.getDiskCacheFile(url);
            return file != null && file.exists();
        });
        // The stand-in resolver numbers inserts from 1; the saved picture is written to this stream.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        image.performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals("开心", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Checks that image bytes actually reached the registered stream.
        assertEquals(0xFF, saved.toByteArray()[0] & 0xFF);

        // Saving reads the cached file, so once it is deleted the save is refused with a message
        // to wait for the image to load.
        assertTrue(ImageLoader.getDiskCacheFile(url).delete());
        image.performClick();
        assertEquals("保存失败，请等图片加载完成", ShadowToast.getTextOfLatestToast());
    }
}
