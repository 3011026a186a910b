/*
 * Popup for entering sign-off details: two text entries and a sortable photo grid. Tapping the
 * grid's add item hides the keyboard, asks for external storage read and write permission, and on
 * grant passes the current photo count to the listener's addClick. The caller is then expected to
 * supply chosen paths back through setImagePaths. Confirm reads the trimmed texts and the photo
 * list, dismisses, hands them to onConfirm and then resets the form with clear. Views are bound in
 * the constructor, and the grid delegate is set in init.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * @ClassName WaybillSignInfoEditPop
 * @Description 签收信息弹窗
 */
public class WaybillSignInfoEditPop extends BasePopupWindow implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Filled by ButterKnife.bind in the constructor and set to null by the binding's unbind, which
     * is why setImagePaths and clear check for null.
     */
    @BindView(R.id.et_1)
    EditText         mEt1;
    @BindView(R.id.et_2)
    EditText         mEt2;

    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout mPhotoLayout;

    /**
     * Optional. While it is null, confirm still dismisses and clears, and a granted permission
     * leads to no further action.
     */
    private OnClickListener mOnClickListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_waybill_sign_edit);
    }

    public WaybillSignInfoEditPop(Context context) {
        super(context);
        // Binding uses getContentView, the view built from onCreateContentView, so it must follow
        // super and come before init, which uses mPhotoLayout.
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
        // Passing false asks BasePopupWindow not to reposition the popup when the soft keyboard
        // opens.
        setAdjustInputMethod(false);
        // Routes the grid's add, delete, exchange and tap events to the Delegate methods below.
        mPhotoLayout.setDelegate(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // All inputs are read before dismiss and clear, so the listener gets what was entered
        // rather than the emptied form.
        String freightCollected = mEt1.getText().toString().trim();
        String transportCost = mEt2.getText().toString().trim();
        ArrayList<String> list = mPhotoLayout.getData();
        dismiss();
        if (mOnClickListener != null) {
            mOnClickListener.onConfirm(list, freightCollected, transportCost);
        }
        // Runs after the callback, so the next showing starts with empty fields and no photos.
        clear();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // The keyboard is closed first so it does not stay over the picker that the caller opens.
        if (KeyboardUtils.isSoftInputVisible(getContext())) {
            KeyboardUtils.hideSoftInput(getContext());
        }

        XXPermissions.with(getContext())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (mOnClickListener != null) {
                            // The count is taken when permission is granted, not when the add item
                            // was tapped. For example, with 3 photos in the grid the listener
                            // receives addClick(3).
                            int count = mPhotoLayout.getData().size();
                            mOnClickListener.addClick(count);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent. The user then gets a toast
                        // and the app's permission settings screen; any other denial only shows a
                        // failure toast.
                        if (quick) {  //被永久拒绝授权，请手动授予权限
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Removes the photo at the tapped index i, so later photos shift down by one.
        mPhotoLayout.removeItem(i);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {

    }

    //添加图片
    public void setImagePaths(ArrayList<String> paths) {
        if (mPhotoLayout != null) {
            // Appends to the photos already in the grid rather than replacing them.
            mPhotoLayout.addMoreData(paths);
        }
    }

    public void clear() {
        if (mEt1 != null) {
            mEt1.setText("");
        }
        if (mEt2 != null) {
            mEt2.setText("");
        }
        if (mPhotoLayout != null) {
            // Replacing the data with an empty list empties the grid. Any list passed to onConfirm
            // was fetched earlier with getData.
            mPhotoLayout.setData(new ArrayList<>());
        }
    }

    public interface OnClickListener {

        void addClick(int count);

        void onConfirm(ArrayList<String> list, String freightCollected, String transportCost);
    }

    public void setOnClickListener(OnClickListener listener){
        this.mOnClickListener = listener;
    }
}
