package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListenerSinglePhoto;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal info: head photo (upload, then upHeadPhotoID.do), nickname and area (saved with
 * modifyUserInfo.do by the title bar's right button), the phone and password screens, the bound
 * WeChat name, and logout. Extras nickName, profile, phone, location and role come from
 * MineFragment and TaskCenterActivity; without them the cached user info is shown.
 */
public class PersonalInfoActivity extends BaseActivity {

    private static final int RC_CHOOSE_HEAD = 1;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.code_btn)
    Button codeBtn;
    @BindView(R.id.lly_changephone)
    LinearLayout llyChangephone;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.title_content_text)
    TextView mTitleContentText;
    @BindView(R.id.button_right)
    Button mButtonRight;

    private String mNickName;
    private String mProfile;
    private String mPhone;
    private String mLocation;
    private List<JsonBean> mProvinces;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("nickName")) {
            mNickName = extras.getString("nickName");
            mProfile = extras.getString("profile");
            mPhone = extras.getString("phone");
            mLocation = extras.getString("location");
        } else {
            UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
            if (userInfo != null) {
                mNickName = userInfo.getNickName();
                mProfile = userInfo.getProfile();
                mPhone = userInfo.getPhone();
                mLocation = userInfo.getLocation();
            }
        }
    }

    @Override
    protected void initUI() {
        mTitleContentText.setText("个人信息");
        mButtonRight.setText("保存");
        mButtonRight.setVisibility(View.VISIBLE);
        // Changing the phone goes through ModifyPhoneActivity; the in-page code panel stays hidden.
        llyChangephone.setVisibility(View.GONE);
        ImageLoader.LoadCircleImageWithDefault(this, mProfile, ivHead);
        etNickName.setText(mNickName);
        tvPhone.setText(mPhone);
        tvAdress.setText(TextUtils.isEmpty(mLocation) ? "请选择" : mLocation);
        String wxName = AppSpUtil.getWeChatNickName();
        ((TextView) findViewById(R.id.tv_wechat)).setText("微信：" + (TextUtils.isEmpty(wxName) ? "未绑定" : wxName));
    }

    @OnClick({R.id.button_left, R.id.button_right, R.id.lly_changeHead, R.id.lly_changeArea,
            R.id.lly_modify_password, R.id.lly_modify_phone, R.id.tv_wechat, R.id.bt_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                modifyUserInfo();
                break;
            case R.id.lly_changeHead:
                chooseHead();
                break;
            case R.id.lly_changeArea:
                showAreaPicker();
                break;
            case R.id.lly_modify_password:
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.lly_modify_phone:
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_PHONE", mPhone);
                startActivity(ModifyPhoneActivity.class, intent);
                break;
            case R.id.tv_wechat:
                // WeChat is bound by signing in with it; this only tells the state.
                if (TextUtils.isEmpty(AppSpUtil.getWeChatNickName())) {
                    showToast("使用微信登录后即可绑定微信");
                }
                break;
            case R.id.bt_logout:
                logout();
                break;
            default:
                // code_btn belongs to the hidden phone panel.
                break;
        }
    }

    private void modifyUserInfo() {
        final String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        final String location = mLocation == null ? "" : mLocation;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("nickName", nickName);
        map.put("location", location);
        showLoading();
        addDisposable(ApiManager.getApiService().modifyUserInfo(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                mNickName = nickName;
                updateCachedUser(nickName, location, null);
                showToast("保存成功");
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void chooseHead() {
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(PersonalInfoActivity.this)
                                .cameraFileDir(null)
                                .maxChooseCount(1)
                                .selectedPhotos(null)
                                .pauseOnScroll(false)
                                .build();
                        startActivityForResult(intent, RC_CHOOSE_HEAD);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showToast("请授予存储权限");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE_HEAD && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if (photos != null && !photos.isEmpty()) {
                uploadHead(photos.get(0));
            }
        }
    }

    /** The photo is uploaded first; its file id then becomes the head photo. */
    private void uploadHead(final String path) {
        showLoading("上传中...");
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", "1");
        UploadHelper.getInstance().uploadSinglePhotoNew(params, path, new UploadListenerSinglePhoto() {
            @Override
            public void onSuccess(BaseBean<UploadPhotoBean> bean) {
                if (bean.data == null) {
                    showComplete();
                    showToast("上传失败");
                    return;
                }
                setHeadPhoto(bean.data, path);
            }

            @Override
            public void onError(String msg) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void setHeadPhoto(final UploadPhotoBean photo, final String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("photoId", photo.getFileId());
        map.put("url", photo.getUrl());
        addDisposable(ApiManager.getApiService().upHeadPhotoID(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                mProfile = photo.getUrl();
                ImageLoader.LoadCircleImageWithDefault(PersonalInfoActivity.this, path, ivHead);
                updateCachedUser(null, null, mProfile);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /** Keeps the cached user info in step and lets the other screens reload it. */
    private void updateCachedUser(String nickName, String location, String profile) {
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            if (nickName != null) userInfo.setNickName(nickName);
            if (location != null) userInfo.setLocation(location);
            if (profile != null) userInfo.setProfile(profile);
            AppSpUtil.setUserInfo(GsonUtils.toJsonString(userInfo));
        }
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    /** Province and city from the assets' data.json, as the other area pickers read it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void showAreaPicker() {
        if (mProvinces == null) {
            List<JsonBean> list = GsonUtils.fromJson(new GetJsonDataUtil().getJson(this, "data.json"),
                    new com.google.gson.reflect.TypeToken<List<JsonBean>>() {
                    }.getType());
            mProvinces = list == null ? new ArrayList<JsonBean>() : list;
        }
        if (mProvinces.isEmpty()) {
            showToast("地区数据加载失败");
            return;
        }
        final List<List<JsonBean.CityBean>> cities = new ArrayList<>();
        for (JsonBean province : mProvinces) {
            cities.add(province.getChildren() == null ? new ArrayList<JsonBean.CityBean>() : province.getChildren());
        }
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String location = mProvinces.get(options1).getName();
                if (options2 >= 0 && options2 < cities.get(options1).size()) {
                    location += cities.get(options1).get(options2).getName();
                }
                mLocation = location;
                tvAdress.setText(location);
            }
        }).setTitleText("城市选择").build();
        picker.setPicker((List) mProvinces, (List) cities);
        picker.show(tvAdress);
    }

    private void logout() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        showLoading();
        addDisposable(ApiManager.getApiService().logout(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                AppSpUtil.logout();
                ChatManager.Instance().disconnect(false, false);
                App.getInstance().restartApp();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }
}
