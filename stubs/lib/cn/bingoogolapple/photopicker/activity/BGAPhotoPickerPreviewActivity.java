// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): pages through photos, each of
// which can be selected or deselected (up to the maximum); "完成" returns RESULT_OK, back RESULT_CANCELED, both
// with the selection.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(PhotoViews.EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            mIntent.putExtra(PhotoViews.EXTRA_MAX_CHOOSE_COUNT, count);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(PhotoViews.EXTRA_CURRENT_POSITION, position);
            return this;
        }

        /** true: the photo was just taken; it stays selected and only "完成" is offered. */
        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, fromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS);
    }

    private ArrayList<String> mPhotos;
    private ArrayList<String> mSelected;
    private int mMax;
    private ViewPager mPager;
    private TextView mTitle;
    private TextView mDone;
    private TextView mCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        mPhotos = in.getStringArrayListExtra(PhotoViews.EXTRA_PREVIEW_PHOTOS);
        if (mPhotos == null) mPhotos = new ArrayList<>();
        ArrayList<String> selected = in.getStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS);
        mSelected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        mMax = Math.max(1, in.getIntExtra(PhotoViews.EXTRA_MAX_CHOOSE_COUNT, 1));

        mTitle = PhotoViews.text(this, "", 0xFFFFFFFF);
        mDone = PhotoViews.text(this, "", 0xFF1AAD19);
        mCheck = PhotoViews.text(this, "", 0xFFFFFFFF);
        mPager = PhotoViews.pager(this, mPhotos, in.getIntExtra(PhotoViews.EXTRA_CURRENT_POSITION, 0));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                refresh();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, result());
                finish();
            }
        });
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(PhotoViews.bar(this, mTitle, mDone), PhotoViews.barParams(this));
        root.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!in.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false)) {
            root.addView(PhotoViews.bar(this, mCheck, null), PhotoViews.barParams(this));
        }
        setContentView(root);
        refresh();
    }

    private void toggleCurrent() {
        if (mPhotos.isEmpty()) return;
        String photo = mPhotos.get(mPager.getCurrentItem());
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mSelected.size() >= mMax) {
            Toast.makeText(this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(photo);
        }
        refresh();
    }

    private Intent result() {
        return new Intent().putStringArrayListExtra(PhotoViews.EXTRA_SELECTED_PHOTOS, mSelected);
    }

    private void refresh() {
        int index = mPager.getCurrentItem();
        mTitle.setText(mPhotos.isEmpty() ? "" : (index + 1) + "/" + mPhotos.size());
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
        boolean checked = !mPhotos.isEmpty() && mSelected.contains(mPhotos.get(index));
        mCheck.setText(checked ? "☑ 选择" : "☐ 选择");
        // Leaving by back also reports the current selection.
        setResult(RESULT_CANCELED, result());
    }
}
