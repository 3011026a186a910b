package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.AddressBean;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;

/**
 * Form for one delivery address. An "addressinfo" extra is the address being edited; the saved
 * address goes back under the same key with RESULT_OK (ConfirmOrderActivity, AddressListActivity).
 * Opened from the list, the row's position comes and goes back too, and the address may be deleted.
 */
public class AddAddressActivity extends BaseActivity {

    public static final String EXTRA_POSITION = "addressPosition";
    public static final String EXTRA_DELETE = "addressDelete";

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtArea;
    private EditText mEtDetail;
    private AddressBean mAddressBean;
    private int mPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected String getHeaderTitle() {
        return mAddressBean == null ? "新增收货地址" : "编辑收货地址";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("addressinfo");
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
    }

    @Override
    protected void initUI() {
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtArea = findViewById(R.id.et_area);
        mEtDetail = findViewById(R.id.et_detail);
        if (mAddressBean != null) {
            mEtName.setText(mAddressBean.getName());
            mEtPhone.setText(mAddressBean.getPhone());
            mEtArea.setText(mAddressBean.getAddress());
            mEtDetail.setText(mAddressBean.getDetail());
        }
        if (mPosition >= 0) {
            findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_delete:
                Intent intent = new Intent();
                intent.putExtra(EXTRA_POSITION, mPosition);
                intent.putExtra(EXTRA_DELETE, true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String area = mEtArea.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写收货人");
            return;
        }
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            showToast("请填写所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showToast("请填写详细地址");
            return;
        }
        AddressBean bean = new AddressBean();
        bean.setName(name);
        bean.setPhone(phone);
        bean.setAddress(area);
        bean.setDetail(detail);
        Intent intent = new Intent();
        intent.putExtra("addressinfo", bean);
        intent.putExtra(EXTRA_POSITION, mPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
