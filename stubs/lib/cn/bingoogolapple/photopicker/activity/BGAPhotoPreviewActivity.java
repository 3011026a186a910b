// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): pages through photos (paths or
// URLs); with a save directory, "保存" copies the current photo there.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {
    private static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /** null: no save button. */
        public IntentBuilder saveImgDir(File dir) {
            mIntent.putExtra(EXTRA_SAVE_IMG_DIR, dir);
            return this;
        }

        public IntentBuilder previewPhoto(String photo) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo);
            return previewPhotos(photos);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(PhotoViews.EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(PhotoViews.EXTRA_CURRENT_POSITION, position);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    private ArrayList<String> mPhotos;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(PhotoViews.EXTRA_PREVIEW_PHOTOS);
        if (mPhotos == null) mPhotos = new ArrayList<>();
        final File saveDir = (File) getIntent().getSerializableExtra(EXTRA_SAVE_IMG_DIR);
        int position = getIntent().getIntExtra(PhotoViews.EXTRA_CURRENT_POSITION, 0);

        final TextView title = PhotoViews.text(this, "", 0xFFFFFFFF);
        TextView save = saveDir == null ? null : PhotoViews.text(this, "保存", 0xFFFFFFFF);
        mPager = PhotoViews.pager(this, mPhotos, position);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                title.setText((index + 1) + "/" + mPhotos.size());
            }
        });
        title.setText(mPhotos.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mPhotos.size());
        if (save != null) {
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPhotos.isEmpty()) save(mPhotos.get(mPager.getCurrentItem()), saveDir);
                }
            });
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(PhotoViews.bar(this, title, save), PhotoViews.barParams(this));
        root.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void save(final String photo, final File dir) {
        final Context app = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = new File(String.valueOf(Uri.parse(photo).getPath())).getName();
                if (name.isEmpty()) name = Integer.toHexString(photo.hashCode()) + ".jpg";
                File target = new File(dir, name);
                boolean ok;
                try {
                    File source = new File(photo).exists() ? new File(photo)
                            : Glide.with(app).downloadOnly().load(photo).submit().get();
                    dir.mkdirs();
                    copy(source, target);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final String msg = ok ? "图片已保存到 " + target.getAbsolutePath() : "图片保存失败";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static void copy(File from, File to) throws Exception {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
