/*
 * Read-only popup showing sign-off details. It displays two labelled amounts and a three-column
 * grid of images loaded through ImageLoader. setData fills the labels and turns a ';'-separated
 * path string into the grid's items, keeping the raw string so an image tap can report it with the
 * tapped position. Confirm only dismisses. setData writes to the bound views without null checks,
 * so it must be called before the binding is cleared.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * @ClassName WaybillSignInfoPop
 * @Description 运单签收详情
 */
public class WaybillSignInfoPop extends BasePopupWindow {
    @BindView(R.id.tv_1)
    TextView        mTv1;
    @BindView(R.id.tv_2)
    TextView        mTv2;
    @BindView(R.id.rlv_img)
    RecyclerView    mRlvImg;

    /**
     * Created in init from the row layout item_rlv_waybill_sign_img, with each row showing one
     * image.
     */
    private ImageAdapter mImageAdapter;
    /**
     * The raw string from the latest setData call, or null before the first call. It is passed
     * unchanged to image click listeners.
     */
    private String imgString;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_waybill_sign);
    }

    public WaybillSignInfoPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
        mImageAdapter = new ImageAdapter(getContext(), R.layout.item_rlv_waybill_sign_img);

        // Three columns: seven images lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRlvImg.setLayoutManager(manager);
        mRlvImg.setAdapter(mImageAdapter);

        // The listener gets the whole raw imagePaths string rather than the clicked item, together with
        // the clicked position.
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                if (mOnImageClickListener != null) {
                    // position indexes the filtered list, not the ';' pieces of imgString. For
                    // example, with "a;;b;", tapping b gives position 1, while the raw string's
                    // piece 1 is empty.
                    mOnImageClickListener.onImageClick(imgString, position);
                }
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * An empty or null amount leaves only the label. For example, freightCollected "120" shows "实收运费：120元", and
     * freightCollected "" shows "实收运费：".
     */
    public void setData(String freightCollected, String transportCost, String imagePaths) {
        if (TextUtils.isEmpty(freightCollected)) {
            mTv1.setText("实收运费：");
        } else {
            mTv1.setText("实收运费：" + freightCollected + "元");
        }

        if (TextUtils.isEmpty(transportCost)) {
            mTv2.setText("运输成本：");
        } else {
            mTv2.setText("运输成本：" + transportCost + "元");
        }

        // The string is stored before filtering, so listeners get it exactly as it was passed,
        // empty pieces included.
        imgString = imagePaths;
        // imagePaths is a ';'-separated list of image paths, and empty pieces are dropped. For example,
        // "a;;b;" shows two images.
        String[] strings = TextUtils.split(imagePaths, ";");
        List<String> list = new ArrayList<>();
        for (String string : strings) {
            if (!TextUtils.isEmpty(string)) {
                list.add(string);
            }
        }
        // setNewData replaces the previous images, so each call shows only the paths from this
        // call.
        mImageAdapter.setNewData(list);
    }


    /**
     * A static nested class, so the adapter holds no reference to the popup, only the context it
     * needs for ImageLoader.
     */
    private static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context mContext;

        ImageAdapter(Context context, int layoutResId) {
            super(layoutResId);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView view = helper.getView(R.id.iv_img);
            // Loads each path into the row's iv_img view. Rows are recycled, so every bind reloads
            // the image.
            ImageLoader.LoadImage(mContext, item, view);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String datas, int position);
    }

    /**
     * Null until set, and while it is null image taps are ignored.
     */
    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }
}
