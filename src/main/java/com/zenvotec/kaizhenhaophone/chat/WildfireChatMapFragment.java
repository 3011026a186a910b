/*
 * Shows a group voice chat on an AMap map. initData reads the group and member list from the
 * arguments that newInstance packs, starts the MapView and adds one marker per member. A location
 * listener then keeps recentring the camera on the device and replaces a single "me" marker each
 * time. The switch button flips the host activity's mSwitch between 0 and 1 and sends it to
 * setSingleChatVoice, and refreshVoiceView, called through the activity's listener interface,
 * swaps the switch icon. The fragment lifecycle callbacks are forwarded to the MapView, and the
 * view fields must be bound before initData runs.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 野火聊天界面，群聊组件
 */
public class WildfireChatMapFragment extends BaseFragment implements AMap.OnMarkerClickListener, WildfireChatRoomActivity.RefreshUserListListener {

    private static final String TAG = "WF";
    private WildfireChatRoomActivity mActivity;
    //地图工具
    private AMap mAMap;
    /**
     * Kept so each location update can remove the previous own-position marker, which leaves at
     * most one on the map; member markers are not stored.
     */
    private Marker mMeMarker;
    MapView mMapView;

    CircleImageView mIvPhoto;
    ImageView mIvGroupOwner;
    TextView mTvName;
    TextView mTvRemark;
    ImageView mIvVoice;
    LinearLayout mLayoutOtherSpeak;
    ImageButton mIBtnSwitch, mIBtnExit;
    private int mType;

    /**
     * Stores both values under the keys initData reads back; the cast means the list passed in
     * must be a Serializable implementation, or it throws ClassCastException.
     */
    public static WildfireChatMapFragment newInstance(ChatGroupListBean chatGroup, List<ChatGroupMemberBean> allMemberList) {
        Bundle args = new Bundle();
        args.putSerializable("FormGroup", chatGroup);
        args.putSerializable("AllMemberList", (Serializable) allMemberList);
        WildfireChatMapFragment fragment = new WildfireChatMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ChatGroupListBean mFormChatGroup;

    public List<ChatGroupMemberBean> allMemberList;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wildfirechatmap;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments and the FormGroup entry are used without null checks, so the fragment has
        // to be created through newInstance.
        Bundle args = this.getArguments();
        mFormChatGroup = (ChatGroupListBean) args.getSerializable("FormGroup");
        allMemberList = (List<ChatGroupMemberBean>) args.getSerializable("AllMemberList");
        mType = mFormChatGroup.getGroupType();
        // The cast requires the host to be a WildfireChatRoomActivity; other hosts throw
        // ClassCastException here.
        mActivity = (WildfireChatRoomActivity) getActivity();

        // The MapView must get onCreate with the saved state before initMap asks it for its map.
        mMapView.onCreate(savedInstanceState);
        initMap();

        if (allMemberList != null && !allMemberList.isEmpty()) {
            for (ChatGroupMemberBean memberBean : allMemberList) {
                if (memberBean != null) {
                    // 坐标以百万分之一度存储
                    LatLng latLng = new LatLng(memberBean.getLat() / 1000000.0, memberBean.getLon() / 1000000.0);
                    // For example, a stored lat of 39908823 becomes 39.908823 degrees.
                    addOrUpdateMarkerToMap(memberBean.getName(), latLng, false, 0, 0);
                }
            }
        }

        mIBtnSwitch.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if (mActivity != null) {
                    // Any value other than 0 becomes 0, so the switch only ever writes 0 or 1, and
                    // the new value is sent with this group's ID.
                    if (mActivity.mSwitch == 0) {
                        mActivity.mSwitch = 1;
                    } else {
                        mActivity.mSwitch = 0;
                    }
                    mActivity.setSingleChatVoice(mFormChatGroup.getGroupID(), mActivity.mSwitch);
                }
            }
        });

        mIBtnExit.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if(mActivity != null){
                    mActivity.onBackPressed();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // mMapView is nulled when the binding is unbound, so each forwarded lifecycle call checks
        // it first.
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    public void refreshUserList(List<ChatGroupMemberBean> userList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    private CoordinateConverter mConverter;

    private void initMap() {
        // Keeps an existing map object instead of fetching it again if initMap runs more than
        // once.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.setOnMarkerClickListener(this);
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(12f));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Hides the built-in location marker so that only the custom marker from
        // addOrUpdateMarkerToMap marks the device.
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        // Turns on location updates, which arrive in onMyLocationChange below.
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                //定位回调监听
                // 地图中心设为我的位置
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                // The empty title is replaced with "我" inside addOrUpdateMarkerToMap because isMe
                // is true.
                addOrUpdateMarkerToMap("", new LatLng(location.getLatitude(), location.getLongitude()), true, 0, 0);
            }
        });
        mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private MarkerOptions markerOption;

    /**
     * Inflates a new layout on each call and renders it to a bitmap icon. Only the isMe path
     * removes the previous marker, so calling it twice for the same member leaves two markers.
     */
    private void addOrUpdateMarkerToMap(String title, LatLng latLng, boolean isMe, int speed, int type) {
        //地图标记
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.marker_chat_room, mMapView, false);
        TextView markerText = markerView.findViewById(R.id.tvMapTitle);
        ImageView markerIcon = markerView.findViewById(R.id.ivMapIcon);
        markerText.setText(title);
        //自己位置
        if (isMe) {
            //移除旧的自己位置标记
            if (mMeMarker != null) {
                mMeMarker.remove();
            }
            markerIcon.setBackgroundResource(R.mipmap.icon_map_me);
            markerText.setTextColor(getResources().getColor(R.color.orange));
            markerText.setText("我");
        } else {
            markerIcon.setBackgroundResource(R.mipmap.icon_map_other);
        }

        // fromView renders the view as it is now, so later changes to markerView don't reach the
        // marker.
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(latLng).draggable(false);
        markerOption.setFlat(true);
        if (isMe) {
            mMeMarker = mAMap.addMarker(markerOption);
        } else {
            mAMap.addMarker(markerOption);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default click handling in place after the info window
        // is hidden.
        marker.hideInfoWindow();
        return false;
    }

    /**
     * Shows the owner badge and remark, loads the speaker's round avatar and starts the voice
     * animation; animation_voice must be an AnimationDrawable for the cast to succeed.
     */
    public void showCurrentTalk(String username, String icon) {
        mIvGroupOwner.setVisibility(View.VISIBLE);
        mTvRemark.setVisibility(View.VISIBLE);
        mTvName.setText(username);
        ImageLoader.LoadCircleImageWithDefault(mActivity, icon, mIvPhoto);
        mIvVoice.setBackgroundResource(R.drawable.animation_voice);
        AnimationDrawable anim = (AnimationDrawable) mIvVoice.getBackground();
        anim.start();
    }

    @Override
    public void notifyShowViceView(String message) {

    }

    @Override
    public void refreshVoiceView(int type) {
        showVoiceView(type);
    }

    /**
     * 0 shows the closed-sound icon and any other value shows the open one, matching the 0/1
     * values the switch button writes.
     */
    private void showVoiceView(int type) {
        if (type == 0) {
            mIBtnSwitch.setBackgroundResource(R.mipmap.icon_chat_sound_close);
        } else {
            mIBtnSwitch.setBackgroundResource(R.mipmap.icon_chat_sound);
        }
    }

}
