/*
 * Shows a horizontal row of menu entries in a transparent popup and reports which one was tapped.
 * The constructor binds the views, then init builds an adapter over an empty list, so entries
 * appear only after setData supplies a list. A tap looks up the entry at that position, passes it
 * to the listener set through setSelectListener if there is one, and closes the popup.
 * setMenuBackground restyles the whole row.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.ChatMenuBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatMenuPop extends BasePopupWindow {

    RecyclerView mRlvMenu;
    private MenuTypeAdapter mAdapter;
    private SelectListener mSelectListener;

    public ChatMenuPop(Context context) {
        super(context);
        // This must run before init, which uses mRlvMenu. Without it that field would still be
        // null.
        ButterKnife.bind(this, getContentView());
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_menu);
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);

        List<ChatMenuBean> menuBeans = new ArrayList<>();
        mAdapter = new MenuTypeAdapter(R.layout.item_rlv_chat_menu, menuBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvMenu.setLayoutManager(manager);
        mRlvMenu.setAdapter(mAdapter);
        // The listener runs first, then dismiss closes the popup on every tap, whether or not a
        // listener is set.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatMenuBean menuBean = (ChatMenuBean) adapter.getItem(position);
                if (null != mSelectListener) {
                    mSelectListener.onSelectFinish(menuBean);
                }
                dismiss();
            }
        });
    }

    public void setData(List<ChatMenuBean> datas) {
        // Replaces every shown entry with the given list instead of appending to it.
        mAdapter.replaceData(datas);
    }

    static class MenuTypeAdapter extends BaseQuickAdapter<ChatMenuBean, BaseViewHolder> {

        MenuTypeAdapter(int layoutId, List<ChatMenuBean> menuBeans) {
            super(layoutId, menuBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMenuBean data) {
            helper.setText(R.id.tv_menu_name, data.getMenuName());
            ImageView icon = helper.getView(R.id.iv_menu_icon);
            icon.setImageResource(data.getMenuImgId());
        }
    }


    public void setSelectListener(SelectListener listener) {
        this.mSelectListener = listener;
    }

    public interface SelectListener {
        void onSelectFinish(ChatMenuBean menuBean);
    }

    public void setMenuBackground(int resId) {
        mRlvMenu.setBackgroundResource(resId);
    }
}
