package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.callback.BaseToolbarActivity;

import com.obsario.xiaocece.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片黑白
 */
public class ImageBlackAndWhiteActivity extends BaseToolbarActivity {
    public ImageView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_black_white);
        initViews();
        titleView.setText(getText(R.string.menu_image_black_white));
        previewView = findViewById(R.id.a_image_black_white_preview);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_image_black_white_choose:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
        }
    }

    /**
     * The picked image is drawn with saturation 0, shown and saved to the pictures collection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            source = null;
        }
        if (source == null) {
            showResToast(R.string.image_save_failed);
            return;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        previewView.setImageBitmap(result);
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), result, "xcc_" + System.currentTimeMillis(), null);
        showResToast(url == null ? R.string.image_save_failed : R.string.image_saved);
    }
}
