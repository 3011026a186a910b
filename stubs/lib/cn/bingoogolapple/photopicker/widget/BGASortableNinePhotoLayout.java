// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): a three-column grid of photo
// thumbnails (paths or URLs, loaded with Glide), each with a delete mark, plus an add tile while fewer than the
// maximum (9) are held; taps go to the Delegate. Photos are not reordered by dragging here.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends ViewGroup {
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                  String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition,
                                      int toPosition, ArrayList<String> models);
    }

    private static final int COLUMNS = 3;
    private static final int MAX_ITEM_COUNT = 9;

    private final int mGap;
    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The held list; setData starts a new one, so a list returned earlier keeps its photos. */
    public ArrayList<String> getData() {
        return mData;
    }

    public void setData(ArrayList<String> photos) {
        mData = new ArrayList<>();
        addMoreData(photos);
    }

    /** Appends up to the maximum count. */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            for (String p : photos) {
                if (mData.size() < MAX_ITEM_COUNT) mData.add(p);
            }
        }
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) mData.remove(position);
        rebuild();
    }

    public int getItemCount() {
        return mData.size();
    }

    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            addView(photoCell(i));
        }
        if (mData.size() < MAX_ITEM_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(0xFF999999);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) mDelegate.onClickAddNinePhotoItem(
                            BGASortableNinePhotoLayout.this, v, mData.size(), mData);
                }
            });
            addView(add);
        }
    }

    private View photoCell(final int position) {
        final String path = mData.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFDDDDDD);
        Glide.with(getContext()).load(path).into(image);
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setGravity(Gravity.CENTER);
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) mDelegate.onClickNinePhotoItem(
                        BGASortableNinePhotoLayout.this, v, position, path, mData);
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) mDelegate.onClickDeleteNinePhotoItem(
                        BGASortableNinePhotoLayout.this, v, position, path, mData);
            }
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows * cell + Math.max(0, rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + mGap);
            int y = getPaddingTop() + (i / COLUMNS) * (child.getMeasuredHeight() + mGap);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
