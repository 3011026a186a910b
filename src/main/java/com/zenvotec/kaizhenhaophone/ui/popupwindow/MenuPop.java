package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Vertical list of named choices shown under an anchor (add menus, distance and speaker-count
 * pickers). Picking one reports its TypeBean to the listener and closes the popup.
 */
public class MenuPop extends BasePopupWindow {

    RecyclerView mRlvMenu;
    private BaseQuickAdapter<TypeBean, BaseViewHolder> mAdapter;
    private SelectListener mSelectListener;

    public MenuPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        mAdapter = new BaseQuickAdapter<TypeBean, BaseViewHolder>(R.layout.item_pop_menu, new ArrayList<TypeBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TypeBean item) {
                helper.setText(R.id.tv_menu_name, item.getName());
            }
        };
        mRlvMenu.setLayoutManager(new LinearLayoutManager(context));
        mRlvMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSelectListener != null) {
                    mSelectListener.onSelectFinish(mAdapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_menu);
    }

    /** Replaces the whole list of choices. */
    public void setData(List<TypeBean> data) {
        mAdapter.replaceData(data);
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    public interface SelectListener {
        void onSelectFinish(TypeBean item);
    }
}
