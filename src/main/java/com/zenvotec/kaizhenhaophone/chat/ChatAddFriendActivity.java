/*
 * Lets the user find a contact four ways: a phone or plate keyword search, a nearby-users screen,
 * a QR scan, or the phone contact list. The binding class sends every click to onViewClicked,
 * which picks the path by view id. The scan path runs generalScan and gets the text back in
 * onActivityResult. There, isUserGroupCode checks the text's shape and starts getQrcodeInfo, whose
 * reply opens a person page or a group join page. Both network calls show a loading state and
 * clear it on success and on failure.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.QrcodeBean;
import com.zenvotec.kaizhenhaophone.chat.bean.NearUserBean;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyZxingActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.HashMap;
import java.util.List;

public class ChatAddFriendActivity extends BaseActivity {
    /**
     * Filled when ButterKnife.bind runs; query reads it both for the emptiness check and for the
     * value it sends.
     */
    EditText mEtWord;
    /**
     * Ties the scanner started in generalScan to the result read in onActivityResult; results with
     * any other code are ignored there.
     */
    private static final int REQUEST_SCANCODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets mEtWord and the click listeners by looking views up in the window, so mEtWord stays
        // null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_add_friend;
    }

    @Override
    protected String getHeaderTitle() {
        return "加好友";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {

    }


    /**
     * The three row cases record an event and a tracked click before they navigate; btn_query goes
     * straight to the search.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                query();
                break;
            case R.id.lly_near:
                CommonUtil.onEventObject("one_to_one_nearby");
                trackClick(45);
                startActivity(NearUserActivity.class);
                break;
            case R.id.lly_qrcode:
                CommonUtil.onEventObject("one_to_one_scan");
                trackClick(46);
                generalScan();
                break;
            case R.id.lly_contact:
                CommonUtil.onEventObject("one_to_one_book");
                trackClick(47);
                checkContact();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the contact list only when all three permissions are granted (isAll); a partial grant
     * shows a toast, and the user must tap again.
     */
    private void checkContact() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            startActivity(ContactListActivity.class);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(ChatAddFriendActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    private void generalScan() {
        String[] permissions = {Manifest.permission.CAMERA};
        // The scanner opens only when this check returns true; the check uses request code 1, not
        // REQUEST_SCANCODE.
        if (PermissionUtils.checkAndApplyfPermissionActivity(getActivity(), permissions, 1)) {
            Intent intent = new Intent(getActivity(), MyZxingActivity.class);
            startActivityForResult(intent, REQUEST_SCANCODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or another request code is ignored without a message.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCANCODE) {
            if (data == null)
                return;
            String scanResult = data.getStringExtra("SCAN_RESULT");
            scanResult = CommonUtil.parserDeviceCode(scanResult);
            // isUserGroupCode also starts the lookup when the text is valid, so this toast appears
            // only for text that fails the format check.
            if (!isUserGroupCode(scanResult)) {
                ToastUtil.showToast("请扫卡友对讲机个人二维码名片或者群名片");
            }
        }
    }

    /**
     * Returns true once a well-formed code has started getQrcodeInfo, whatever the server later
     * says. For example, "kaizhenhaoCode_25_1" gives id 25 and type 1, so the lookup starts and
     * true is returned. "kaizhenhaoCode_25" (two parts) and "kaizhenhaoCode_25_x" (type not a
     * number) both return false.
     */
    private boolean isUserGroupCode(String scanResult) {
        if (scanResult != null) {
            String[] arr = null;
            try {
                //String数组arr,分割符是_  kaizhenhaoCode_id_type
                arr = CommonUtil.yxStringSplit(scanResult, '_');
            } catch (Exception e) {
            }
            if (arr == null || arr.length != 3 || !arr[0].equals("kaizhenhaoCode"))
                return false;
            int id;
            int type;
            try {
                id = Integer.parseInt(arr[1]);
                type = Integer.parseInt(arr[2]);
            } catch (NumberFormatException e) {
                return false;
            }
            getQrcodeInfo(id, type);
            return true;
        }
        return false;
    }

    /**
     * Only uid and codeid go to the server. type stays local, and the callback uses it to pick the
     * page: 1 treats infoid as a user id, 2 passes it as groupId. Any other rc or type just clears
     * the loading state.
     */
    private void getQrcodeInfo(int id, int type) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("codeid", id);
        addDisposable(ApiManager.getApiService().getQrcodeInfo(map), new BaseObserver<QrcodeBean>() {
            @Override
            public void onSuccess(QrcodeBean qrcodeBean) {
                showComplete();
                if (qrcodeBean.rc == 1) {
                    if (type == 1) {
                        gotoUserInfo(qrcodeBean.getInfoid());
                    } else if (type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", qrcodeBean.getInfoid());
                        startActivity(JoinGroudInfoActivity.class,intent);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Used by both the scan path and the keyword path; the id is passed as BUNDLE_ID and
     * fromQrcode is always true.
     */
    private void gotoUserInfo(int id) {
        Intent intent = new Intent(getActivity(), ChatPersonInfoActivity.class);
        intent.putExtra("BUNDLE_ID", id);
        intent.putExtra("fromQrcode", true);
        startActivity(intent);
    }

    private void query() {
        // The check runs on untrimmed text, so input of only spaces passes and is sent as the
        // keyword.
        if (TextUtils.isEmpty(mEtWord.getText().toString())) {
            ToastUtil.showToast("输入手机号或者车牌号搜索好友");
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("keyWord", mEtWord.getText().toString());
        addDisposable(ApiManager.getApiService().queryUserByPhoneCarNum(map), new BaseObserver<BaseBean<NearUserBean>>() {

            @Override
            public void onSuccess(BaseBean<NearUserBean> response) {
                showComplete();
                // With rc 1, null data means no match; otherwise the found uid opens the person
                // page.
                if (response != null && response.rc == 1) {

                    if (response.data == null) {
                        ToastUtil.showToast("没有查询用户信息");
                        return;
                    }
                    gotoUserInfo(response.data.getUid());
                }
            }


            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }

        });
    }
}
