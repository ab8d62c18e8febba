package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xcc.app.model.PageRequest;

import app.api.DouImgApi;
import app.callback.BaseToolbarActivity;
import app.callback.DouImageClickListener;
import app.config.AppConfig;
import app.dialog.ApiResponse;
import app.model.ItemData;
import app.util.ImageLoader;
import com.obsario.xiaocece.R;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 斗图: meme images page by page; tapping one saves it from Glide's disk cache to the pictures
 * collection.
 */
public class DouImageActivity extends BaseToolbarActivity {
    public LinearLayout imageList;
    public TextView moreText;
    public PageRequest pageRequest = new PageRequest();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dou_image);
        initViews();

        titleView.setText(R.string.menu_dou_image);
        imageList = findViewById(R.id.dou_list);
        moreText = findViewById(R.id.dou_more);
        loadPage();
    }

    /**
     * Requests the page of pageRequest; the footer stays disabled until the answer arrives.
     */
    public void loadPage() {
        // Disabling the footer stops a second request for the same page before the answer arrives.
        moreText.setEnabled(false);
        moreText.setText(R.string.loading_more);
        TypeToken<ApiResponse<List<ItemData>>> typeToken = new TypeToken<ApiResponse<List<ItemData>>>() {
        };
        request(DouImgApi.LIST, pageRequest, typeToken, new MessageCallback<ApiResponse<List<ItemData>>>() {
            @Override
            public void prepareMessage(Message message) {
                message.what = 0;
            }

            @Override
            public void prepareResult(Message message, ApiResponse<List<ItemData>> result) {
                message.what = 1;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dou_more) {
            loadPage();
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            // A failed page can be asked again from the footer.
            case 0:
                showToast(String.valueOf(msg.obj));
                moreText.setText(R.string.dou_more);
                moreText.setEnabled(true);
                break;

            // An empty page ends the list; the footer stays disabled.
            case 1:
                List<ItemData> items = (List<ItemData>) msg.obj;
                if (items.isEmpty()) {
                    moreText.setText(R.string.no_more_data);
                    break;
                }
                for (ItemData item : items) {
                    View row = getLayoutInflater().inflate(R.layout.adapter_dou_image, imageList, false);
                    ImageView image = row.findViewById(R.id.dou_image);
                    ((TextView) row.findViewById(R.id.dou_name)).setText(item.name);
                    image.setOnClickListener(new DouImageClickListener(this, item));
                    // Loading the image here fills the disk cache that saveImage copies from.
                    ImageLoader.loadActivityImage(this, item.url, image);
                    imageList.addView(row);
                }
                // The page advances only after a non-empty answer, so after a failure the footer
                // asks for the same page again.
                pageRequest.setPage(pageRequest.getPage() + 1);
                moreText.setText(R.string.dou_more);
                moreText.setEnabled(true);
                break;
        }
    }

    /**
     * Asks for the permissions that AppConfig.permissionGroups ties to "dou" when they are missing;
     * otherwise copies the cached file of the image into the pictures collection.
     */
    public void saveImage(ItemData item) {
        // permissionGroups maps each permission to tags. Every permission tagged "dou" is needed.
        List<String> perms = new ArrayList<String>();
        for (Map.Entry<String, String[]> group : AppConfig.permissionGroups.entrySet()) {
            if (Arrays.asList(group.getValue()).contains("dou")) {
                perms.add(group.getKey());
            }
        }
        String[] permissions = perms.toArray(new String[0]);
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // Nothing is saved after the grant; the user taps the image again.
            EasyPermissions.requestPermissions(this, getString(R.string.dou_permission), 1, permissions);
            return;
        }

        // The file exists only once Glide has cached the image.
        File file = ImageLoader.getDiskCacheFile(item.url);
        String uri = null;
        if (file != null && file.exists()) {
            try {
                // insertImage returns null when it cannot add the image. A missing file is left to
                // the same failure toast.
                uri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), item.name, item.description);
            } catch (FileNotFoundException e) {
            }
        }
        showResToast(uri != null ? R.string.dou_saved : R.string.dou_save_failed);
    }
}
