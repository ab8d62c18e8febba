package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import app.cache.key.StringSignature;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.signature.EmptySignature;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.XccApplication;

import java.io.File;

/**
 * Static helpers that read the image cache and load URLs into ImageViews, falling back to the same
 * placeholder resource.
 */
public class ImageLoader {

    /**
     * 获取图片在磁盘缓存中的文件
     *
     * @param url 图片地址
     * @return 缓存目录不存在时返回 null
     */
    public static File getDiskCacheFile(String url) {
        Context context = XccApplication.getInstance();
        File cacheDir = context.getCacheDir();

        // Returns null until this cache directory exists, for example before any image has been
        // cached.
        File cacheManagerDir = new File(cacheDir.getPath() + File.separator + "image_manager_disk_cache");
        if (!cacheManagerDir.exists() || !cacheManagerDir.isDirectory()) {
            return null;
        }

        // The key is computed from the URL plus the value from EmptySignature.obtain(), so the same URL
        // can map to a different file if that value changes.
        String key = new SafeKeyGenerator().getSafeKey(new StringSignature(url, EmptySignature.obtain()));

        // 缓存文件名为 key 加 ".0" 后缀
        String realFileName = key + ".0";

        // The file is not checked for existence; callers must test it.
        return new File(cacheManagerDir, realFileName);

    }

    /**
     * 加载图片
     *
     * @param activity Activity
     * @param url      图片地址
     * @param view     ImageView
     */
    public static void loadActivityImage(Activity activity, String url, ImageView view) {
        // A finishing activity is skipped so nothing is loaded into a view that is going away.
        if (activity.isFinishing()) {
            return;
        }
        // An empty url shows only the placeholder resource.
        if (AppUtils.isEmpty(url)) {
            Glide.with(activity)
                    .load(Integer.valueOf(R.drawable.default_avatar))
                    .into(view);
        } else {
            Glide.with(activity).load(url)
                    .placeholder(R.drawable.default_avatar)
                    .into(view);
        }
    }

    /**
     * 加载图片
     *
     * @param context Context
     * @param url     图片地址
     * @param view    ImageView
     */
    public static void loadImage(Context context, String url, ImageView view) {
        // A null context returns without touching the view, which keeps its current image.
        if (context == null) {
            return;
        }
        if (AppUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.default_avatar))
                    .into(view);
        } else {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.default_avatar)
                    .into(view);
        }
    }


    /**
     * 加载图片
     *
     * @param context        Context
     * @param url            图片地址
     * @param requestOptions 磁盘缓存策略
     * @param view           ImageView
     */
    public static void loadImageWithRequest(Context context, String url, DiskCacheStrategy requestOptions, ImageView view) {
        if (context == null) {
            return;
        }
        if (AppUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.default_avatar))
                    .into(view);
        } else {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.default_avatar)
                    .diskCacheStrategy(requestOptions)
                    .into(view);
        }
    }
}
