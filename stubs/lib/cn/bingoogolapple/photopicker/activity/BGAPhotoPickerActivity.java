// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): a grid of the images found in
// the MediaStore and in the given camera file directory (newest first); tapping selects up to the maximum and
// "完成" returns the chosen paths (RESULT_OK). Taking a photo is not offered (a camera is a device).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Directory whose images are listed too; null for none. */
        public IntentBuilder cameraFileDir(File dir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, dir);
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            mIntent.putExtra(PhotoViews.EXTRA_MAX_CHOOSE_COUNT, count);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        /** true: image loading pauses while the grid flings. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pause);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS);
    }

    private final List<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMax;
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> selected = in.getStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS);
        mSelected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        mMax = Math.max(1, in.getIntExtra(PhotoViews.EXTRA_MAX_CHOOSE_COUNT, 1));
        final boolean pauseOnScroll = in.getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false);
        loadPhotos((File) in.getSerializableExtra(EXTRA_CAMERA_FILE_DIR));

        mDone = PhotoViews.text(this, "", 0xFF1AAD19);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS, mSelected));
                finish();
            }
        });
        final BaseAdapter adapter = new PhotoAdapter();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPhotos.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (pauseOnScroll && scrollState == SCROLL_STATE_FLING) {
                    Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                } else {
                    Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(PhotoViews.bar(this, PhotoViews.text(this, "所有图片", 0xFFFFFFFF), mDone),
                PhotoViews.barParams(this));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        refreshDone();
    }

    private void loadPhotos(File dir) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) mPhotos.add(path);
            }
        } catch (RuntimeException e) {
            // No storage permission or no media provider: the directory below is still listed.
        }
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        List<File> images = new ArrayList<>(Arrays.asList(files));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        int insert = 0;
        for (File f : images) {
            String name = f.getName().toLowerCase();
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
            if (f.isFile() && image && !mPhotos.contains(f.getAbsolutePath())) {
                mPhotos.add(insert++, f.getAbsolutePath());
            }
        }
    }

    private void toggle(String photo) {
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mSelected.size() >= mMax) {
            Toast.makeText(this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(photo);
        }
        refreshDone();
    }

    private void refreshDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(parent.getContext());
                mark.setTextColor(0xFFFFFFFF);
                mark.setTextSize(18);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            String photo = mPhotos.get(position);
            Glide.with(BGAPhotoPickerActivity.this).load(photo).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(mSelected.contains(photo) ? "☑" : "☐");
            return cell;
        }
    }
}
