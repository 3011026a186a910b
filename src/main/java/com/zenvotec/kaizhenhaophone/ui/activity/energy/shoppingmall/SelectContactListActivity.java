/*
 * Shows the device's phone contacts in a searchable, letter-indexed list and returns the tapped
 * contact to the caller as an activity result. Once READ_CONTACTS is fully granted,
 * readAllContacts fills two lists: mAllContactlist keeps every contact and mAdapterList holds what
 * the adapter displays. Typing in the search box rebuilds mAdapterList from mAllContactlist in
 * place. The side bar scrolls to a letter, and a tap puts the chosen User under "personinfo" with
 * RESULT_OK and finishes. listView and sideBar are assigned in initUI and used by initData and
 * setListener, so those two depend on initUI having run first.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.adapter.ContactAdapter;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectContactListActivity extends BaseActivity {

    /**
     * Assigned both by the binding class and again by findViewById in initUI.
     */
    ListView listView;
    SideBar sideBar;
    @BindView(R.id.et_serarch_friend)
    EditText etSearchFriend;

    /**
     * This exact list object is the adapter's data, so filtering must mutate it rather than
     * replace it, then call notifyDataSetChanged.
     */
    private ArrayList<User> mAdapterList = new ArrayList<>();
    /**
     * Full contact set and the only source for search filtering, so clearing the search restores
     * every contact.
     */
    private ArrayList<User> mAllContactlist = new ArrayList<>();

    private User mAddUserInfo;// 选中的联系人信息
    private ContactAdapter contactAdapter;
    @BindView(R.id.button_left)
    Button buttonLeft;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Contacts are loaded into this same list object once the permission is granted.
        contactAdapter = new ContactAdapter(this, mAdapterList);
        listView.setAdapter(contactAdapter);
        // Until the permission callback fills the list, the adapter shows an empty list.
        checkContact();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击屏幕，判断是否隐藏虚拟键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN && KeyboardUtils.isShouldHideKeyboard(etSearchFriend, ev)) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                etSearchFriend.clearFocus();
                KeyboardUtils.hideSoftInput(SelectContactListActivity.this);
                // Returning false without calling super keeps this touch from reaching any view,
                // so a tap that only closes the keyboard does not also select a contact.
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void setListener() {
        super.setListener();
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear scan to the first entry whose first letter equals the tapped letter,
                // ignoring case; with no match the list does not move.
                for (int i = 0; i < mAdapterList.size(); i++) {
                    if (selectStr.equalsIgnoreCase((mAdapterList.get(i)
                            .getFirstLetter()))) {
                        listView.setSelection(i); // 选择到首字母出现的位置
                        return;
                    }
                }
            }
        });

        // 添加item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // position indexes mAdapterList, so it is correct even while a search filter is
                // active.
                contactAdapter.setSelectPosition(position);
                contactAdapter.notifyDataSetChanged();
                mAddUserInfo = mAdapterList.get(position);
                Intent intent = new Intent();
                intent.putExtra("personinfo", mAddUserInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initUI() {
        listView = findViewById(R.id.listView);
        sideBar = findViewById(R.id.side_bar);

        etSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores every contact; otherwise a case-sensitive substring match on
                // name or phone decides. For example, "138" keeps any contact whose normalized
                // number contains 138.
                mAdapterList.clear();
                String content = s.toString();
                if (content.equals("")) {
                    mAdapterList.addAll(mAllContactlist);
                } else {
                    for (int i = 0; i < mAllContactlist.size(); i++) {
                        User user = mAllContactlist.get(i);
                        if (user.getName().contains(content) || user.getPhone().contains(content)
                        ) {
                            mAdapterList.add(user);
                        }
                    }
                }

                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        buttonLeft.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputMethodManager inputMethodManager = (InputMethodManager) SelectContactListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                 if (inputMethodManager != null) {
                     inputMethodManager.hideSoftInputFromWindow(SelectContactListActivity.this
                             .getWindow().getDecorView().getWindowToken(), 0);
                 }
                 finish();

            }
        });

    }

    /**
     * Each Phone row is one phone number, so a contact with two numbers that both pass the filter
     * appears twice, once per number.
     */
    public ArrayList<User> readAllContacts(Context context) {
        ArrayList<User> mlist = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        };
        Cursor phones = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                null);
        if (phones.getCount() > 0) {
            while (phones.moveToNext()) {
                // Column indexes follow the projection order: 0 is the number, 1 is the display
                // name.
                String sNum = phones.getString(0);
                String sName = phones.getString(1);
                //如果手机号或则联系人名字为空,则不进行下一步操作
                if ((CommonUtil.isNullString(sNum)).length() <= 0 || (CommonUtil.isNullString(sName)).length() <= 0) {
                    continue;
                }
                // Strips a leading +86 or 86, then every dash and space. For example, "+86
                // 138-0013-8000" becomes " 138-0013-8000", then "13800138000". A number that
                // itself starts with 86 also loses those two digits.
                String formatPhone = (sNum).replaceAll("^(\\+86)", "")
                        .replaceAll("^(86)", "")
                        .replaceAll("-", "").replaceAll(" ", "").trim();
                //返回true代表是手机,我们只筛选手机号码
                if (MatcherUtils.isPhoneNum(formatPhone)) {
                    mlist.add(new User(sName, formatPhone));
                }
            }
        }
        // Ordered by User's natural ordering, which decides the display order.
        Collections.sort(mlist);
        // Closed only after the loop and sort, once every row has been read.
        phones.close();
        return mlist;
    }

    private void checkContact() {

        // Contacts are loaded once the permission is granted; other outcomes only show toasts.
        // When all is false, some permissions were granted and some were not.
        XXPermissions.with(SelectContactListActivity.this)
                .permission(Manifest.permission.READ_CONTACTS)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!all) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            // Both lists are cleared before filling, so a repeated grant cannot
                            // duplicate entries; copying from mAdapterList makes the two lists
                            // start equal.
                            mAdapterList.clear();
                            mAdapterList.addAll(readAllContacts(SelectContactListActivity.this));
                            mAllContactlist.clear();
                            mAllContactlist.addAll(mAdapterList);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the user chose not to be asked again, so the only way
                        // forward is the app's system settings page.
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(SelectContactListActivity.this);

                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected String getHeaderTitle() {
        // Title text shown in the header, meaning "view address book".
        return "查看通讯录";
    }

}
