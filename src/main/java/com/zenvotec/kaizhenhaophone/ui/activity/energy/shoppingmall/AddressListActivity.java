package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.AddressBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses ("Mine" → 地址管理). The shop runs on local data (no shop path is
 * called), so the list is kept in the preferences under the account's uid. Adding and editing go
 * through AddAddressActivity, which hands the bean back under "addressinfo".
 */
public class AddressListActivity extends BaseActivity {

    private static final int REQUEST_ADD = 10002;
    private static final int REQUEST_EDIT = 10003;

    private RecyclerView mRcyAddress;
    private View mLlyEmpty;
    private AddressAdapter mAdapter;
    private List<AddressBean> mAddressList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "地址管理";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAddressList.addAll(load());
    }

    @Override
    protected void initUI() {
        mRcyAddress = findViewById(R.id.rcy_address);
        mLlyEmpty = findViewById(R.id.lly_empty);
        mAdapter = new AddressAdapter(mAddressList);
        mRcyAddress.setLayoutManager(new LinearLayoutManager(this));
        mRcyAddress.setAdapter(mAdapter);
        showList();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_add_address).setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                intent.putExtra("addressinfo", mAddressList.get(position));
                intent.putExtra(AddAddressActivity.EXTRA_POSITION, position);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_address) {
            startActivityForResult(AddAddressActivity.class, REQUEST_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        AddressBean bean = (AddressBean) data.getSerializableExtra("addressinfo");
        int position = data.getIntExtra(AddAddressActivity.EXTRA_POSITION, -1);
        if (requestCode == REQUEST_ADD && bean != null) {
            mAddressList.add(bean);
        } else if (requestCode == REQUEST_EDIT && position >= 0 && position < mAddressList.size()) {
            if (data.getBooleanExtra(AddAddressActivity.EXTRA_DELETE, false)) {
                mAddressList.remove(position);
            } else if (bean != null) {
                mAddressList.set(position, bean);
            }
        } else {
            return;
        }
        save(mAddressList);
        showList();
    }

    private void showList() {
        boolean empty = mAddressList.isEmpty();
        mLlyEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRcyAddress.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    private static String key() {
        return "PREFERENCES_SHOP_ADDRESS_" + AppSpUtil.getUid();
    }

    private static List<AddressBean> load() {
        List<AddressBean> list = GsonUtils.fromJson(SpUtil.getString(key()),
                new TypeToken<List<AddressBean>>() {
                }.getType());
        return list == null ? new ArrayList<AddressBean>() : list;
    }

    private static void save(List<AddressBean> list) {
        SpUtil.setString(key(), GsonUtils.toJsonString(list));
    }

    /** Rows of item_address without the selection mark; the edit icon opens the address. */
    static class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        AddressAdapter(List<AddressBean> data) {
            super(R.layout.item_address, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AddressBean item) {
            holder.getView(R.id.rb_select).setVisibility(View.GONE);
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_phone, item.getPhone());
            holder.setText(R.id.tv_address, item.getAddress() + item.getDetail());
            holder.addOnClickListener(R.id.iv_edit);
        }
    }
}
