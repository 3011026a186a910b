/*
 * Shows a shipment timeline for one online order. initUI reads an OnlineAppBean from the intent.
 * With full delivery details it queries a courier-tracking API; otherwise it builds the list only
 * from the order's own status history. The request runs on an OkHttp worker thread, and its
 * callback switches to the UI thread to clear the shared dataArray, refill it from the reply,
 * merge in the order statuses and notify the adapter. Pull-to-refresh and load-more both send the
 * same request again, and isRefresh records which spinner the callback must stop.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.noober.background.drawable.DrawableCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.LogisticsInfoBean;
import com.zenvotec.kaizhenhaophone.bean.LogisticsInfoBean.LogisticsInfoItemDetail;
import com.zenvotec.kaizhenhaophone.bean.OnlineAppBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsInformationActivity extends BaseActivity {
    /**
     * Filled by the generated view binding when onCreate calls ButterKnife.bind; these stay null
     * until then.
     */
    RecyclerView rlvLogisticlist;
    SmartRefreshLayout refreshLayout;
    TextView tvDeliveryName;
    TextView tvOrderno;
    LinearLayout llyOrderNo;

    private LogisticsInfoAdapter logisticsInfoAdapter;
    private OkHttpClient mOkHttpClient;
    /**
     * Given to the adapter as its backing list, so every change here must be followed by
     * notifyDataSetChanged before the RecyclerView shows it.
     */
    private ArrayList<LogisticsInfoItemDetail> dataArray = new ArrayList<>();
    private OnlineAppBean onlineAppBean;
    /**
     * Tells the network callbacks whether to finish the refresh or the load-more animation. The
     * listeners set it before each request, and it starts true for the request sent from initUI.
     */
    private boolean isRefresh = true;
    /**
     * Gates both refresh listeners; only the branch of initUI that found non-blank delivery name,
     * order number and delivery code sets it to true.
     */
    private boolean canRefresh = false;

    @Override
    protected String getHeaderTitle() {
        return "物流详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {
        // The extra may be absent; then no request is sent, canRefresh stays false and the list
        // stays empty.
        onlineAppBean = (OnlineAppBean) getIntent().getSerializableExtra("BUNDLE_ONLINEAPPINFO");
        if (onlineAppBean != null) {
            // All three values must be non-blank to query the tracking API; otherwise the timeline
            // shows local statuses only and pulling or loading more is switched off.
            if (CommonUtil.isNullString(onlineAppBean.getDeliveryName()).length() > 0 &&
                    CommonUtil.isNullString(onlineAppBean.getOrderNo()).length() > 0 &&
                    CommonUtil.isNullString(onlineAppBean.getDelivery()).length() > 0) {
                llyOrderNo.setVisibility(View.VISIBLE);
                // The reply arrives later in postAsynHttp's callback, which clears and refills
                // dataArray.
                postAsynHttp(onlineAppBean.getExpressNumber(), onlineAppBean.getDelivery());
                tvDeliveryName.setText(CommonUtil.isNullString(onlineAppBean.getDeliveryName()));
                tvOrderno.setText(CommonUtil.isNullString(onlineAppBean.getOrderNo()));
                canRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                canRefresh = false;
                llyOrderNo.setVisibility(View.GONE);

                if (onlineAppBean.getStausArray() != null) {
                    for (int i = 0; i < onlineAppBean.getStausArray().size(); i++) {
                        OnlineAppBean.StatusInfo statusInfo = onlineAppBean.getStausArray().get(i);
                        // LogisticsInfoItemDetail is an inner class, so a throwaway
                        // LogisticsInfoBean is built just to construct it.
                        LogisticsInfoItemDetail detail = new LogisticsInfoBean().new LogisticsInfoItemDetail();
                        detail.setContext("");
                        detail.setTime(statusInfo.getTime());
                        detail.setStatus("" + statusInfo.getStatus());

                        // Status codes outside 1 to 4 keep the empty context set above.
                        switch (statusInfo.getStatus()) {
                            case 1:
                                if (CommonUtil.isNullString(onlineAppBean.getOrderNo()).length() > 0) {
                                    detail.setContext("商品已下单（" + CommonUtil.isNullString(onlineAppBean.getOrderNo()) + "），待商家发货");
                                } else {
                                    detail.setContext("商品已下单，待商家发货");
                                }
                                break;
                            case 2:
                                detail.setContext("商家已发货");
                                break;
                            case 3:
                                detail.setContext("用户已确认收货，设备待激活");
                                break;
                            case 4:
                                detail.setContext("已激活");
                                break;
                        }

                        // dataArray starts empty, so add(0) and then add(1) both land at the end,
                        // and entries keep the order of the status array.
                        if (i < 2) {
                            dataArray.add(i, detail);
                        } else {
                            dataArray.add(detail);
                        }
                    }
                }
            }
        }
        // The adapter keeps this same list instance, which the network callback later changes in
        // place.
        logisticsInfoAdapter = new LogisticsInfoAdapter(LogisticsInformationActivity.this, R.layout.item_rlv_logisticsinfo_detail, dataArray);
        rlvLogisticlist.setLayoutManager(new LinearLayoutManager(LogisticsInformationActivity.this));
        rlvLogisticlist.setAdapter(logisticsInfoAdapter);


    }

    @Override
    protected void setListener() {
        super.setListener();

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // onlineAppBean is non-null whenever canRefresh is true, because only the
                // complete-details branch sets the flag.
                if (canRefresh) {
                    isRefresh = true;
                    postAsynHttp(onlineAppBean.getExpressNumber(), onlineAppBean.getDelivery());
                }
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (canRefresh) {
                    isRefresh = false;
                    postAsynHttp(onlineAppBean.getExpressNumber(), onlineAppBean.getDelivery());
                }
            }
        });
    }

    /**
     * Renders one timeline row per detail, styling each row by its position so the first row
     * stands out and the connector lines join neighbours only.
     */
    class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoItemDetail, BaseViewHolder> {

        public LogisticsInfoAdapter(Context mContext, int layoutResId, List<LogisticsInfoItemDetail> dataArray) {
            super(layoutResId, dataArray);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsInfoItemDetail item) {

            // Assumes a time string shaped like "yyyy-MM-dd HH:mm:ss": characters 5 to 9 give
            // "MM-dd" and the rest after index 11 gives "HH:mm:ss". Strings shorter than 11
            // characters throw StringIndexOutOfBoundsException.
            helper.setText(R.id.tv_date, item.getTime().substring(5, 10));
            helper.setText(R.id.tv_time, item.getTime().substring(11));
            // An unknown or blank status maps to an empty label. In this adapter library
            // setGone(id, true) shows a view and false hides it, so the label is hidden.
            if (getStatus(item.getStatus()).length() == 0) {
                helper.setGone(R.id.tv_status, false);
            } else {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, getStatus(item.getStatus()));
            }
            helper.setText(R.id.tv_content, item.getContext());

            // The top row gets dark text and an orange dot; every other row is drawn grey,
            // including its dot.
            if (helper.getAdapterPosition() == 0) {
                helper.setTextColor(R.id.tv_date, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_content, Color.parseColor("#333333"));
                Drawable drawable =new DrawableCreator.Builder()
                        .setCornersRadius(CommonUtil.dip2px(10f))
                        .setSolidColor(Color.parseColor("#ff6933"))   //设置背景色
                        .build();
                ((TextView) helper.getView(R.id.tv_circle)).setBackground(drawable);
            } else {
                helper.setTextColor(R.id.tv_date, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_content, Color.parseColor("#CDCDCE"));
                Drawable drawable =new DrawableCreator.Builder()
                        .setCornersRadius(CommonUtil.dip2px(10f))
                        .setSolidColor(Color.parseColor("#CDCDCE"))   //设置背景色
                        .build();
                ((TextView) helper.getView(R.id.tv_circle)).setBackground(drawable);
            }

            // A single row has no lines. The first row hides its upper line, the last row hides
            // its lower line, and middle rows show both, so the lines form one track.
            if (getItemCount() == 1) {
                helper.setGone(R.id.tv_line_top, false);
                helper.setGone(R.id.tv_line_bottom, false);
            } else {
                if (helper.getAdapterPosition() == 0) {
                    helper.setGone(R.id.tv_line_top, false);
                    helper.setGone(R.id.tv_line_bottom, true);
                } else if (helper.getAdapterPosition() == getItemCount() - 1) {
                    helper.setGone(R.id.tv_line_top, true);
                    helper.setGone(R.id.tv_line_bottom, false);
                } else {
                    helper.setGone(R.id.tv_line_top, true);
                    helper.setGone(R.id.tv_line_bottom, true);
                }
            }
        }
    }

    /**
     * Returns the first n hex characters of the MD5 of content's bytes in the platform default
     * charset, or null if MD5 is unavailable.
     */
    public static String getMD5(String content, int n) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes());
            byte[] pwmd5bytes = md5.digest();
            StringBuilder hexValue = new StringBuilder();
            int val;
            for (int i = 0; i < pwmd5bytes.length; i++) {
                // Masking with 0xff maps a negative byte to 0 to 255. Values below 16 get a
                // leading zero so every byte gives two digits, e.g. 0x0a becomes "0a" and not "a".
                val = ((int) pwmd5bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            String pwmd5 = hexValue.toString();
            // n must lie between 0 and 32. With n = 32 the full digest comes back; a larger n
            // throws StringIndexOutOfBoundsException.
            return pwmd5.substring(0, n);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    //物流跟踪请求
    private void postAsynHttp(String waybill_no, String exp_company_code) {

        //sign 32md5
        long m = new Date().getTime();
        // Millisecond timestamp, sent as ts and also part of the signed string, so both must use
        // this one value.
        String reqtimes = m + "";
        // The sign is the MD5 of app id, method name, timestamp and secret joined in that order.
        // Changing app_id, method or ts below needs the same change here.
        String signStr = getMD5("YOUR_APP_ID" + "express.info.get" + reqtimes + "YOUR_APP_SECRET", 32);
        //data json 格式字段
        JsonObject dataParams = new JsonObject();
        dataParams.addProperty("waybill_no", waybill_no);
        dataParams.addProperty("exp_company_code", exp_company_code);
        dataParams.addProperty("result_sort", 0);

        // A new client is built for every request and replaces the one kept in the field.
        mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("app_id", "YOUR_APP_ID")
                .add("method", "express.info.get")
                .add("ts", reqtimes)
                .add("sign", signStr)
                .add("data", dataParams.toString())
                .build();
        final Request request = new Request.Builder()
                .url(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://kop.kuaidihelp.com/api", "kuaidihelp/api"))
                .post(formBody)
                .build();
        // enqueue runs the call on a worker thread. Both callbacks post back with runOnUiThread
        // because they touch views and the adapter's list.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        showToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, and only once, since string() consumes the body.
                // onResponse fires for any HTTP reply, so error bodies also reach the parser
                // below.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Each reply replaces the whole list, so load-more fetches and redraws the
                        // full history again instead of appending a page.
                        dataArray.clear();
                        if (str != null && str.length() > 0) {
                            try {
                                JSONObject logisticsInfoBean = new JSONObject(str);
                                String code = logisticsInfoBean.optString("code");
                                String msg = logisticsInfoBean.optString("msg");
                                // The server's msg is shown for every reply that parses, success
                                // or not.
                                showToast(msg);

                                // These three codes end the request with the list left empty and
                                // skip the merge of local statuses.
                                if (code.equals("201101") || code.equals("201102") || code.equals("201103")) {
                                    logisticsInfoAdapter.notifyDataSetChanged();
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                    return;
                                }
                                LogisticsInfoBean infoBean = GsonUtils.strToJavaBean(str, LogisticsInfoBean.class);
                                if (infoBean != null && infoBean.getData() != null && !infoBean.getData().isEmpty()) {
                                    // Only the first element of the outer data array is used. An
                                    // empty outer array takes the branch below.
                                    dataArray.addAll(infoBean.getData().get(0).getData());
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        // On load-more, fewer than 10 tracking entries switches
                                        // off further loading for this layout.
                                        if (dataArray.size() < 10)
                                            refreshLayout.setNoMoreData(true);
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }

                                // Local order statuses are merged into the tracking entries
                                // whenever the bean has them, even if the tracking data was empty.
                                if (onlineAppBean != null && onlineAppBean.getStausArray() != null) {
                                    for (int i = 0; i < onlineAppBean.getStausArray().size(); i++) {
                                        OnlineAppBean.StatusInfo statusInfo = onlineAppBean.getStausArray().get(i);
                                        LogisticsInfoItemDetail detail = new LogisticsInfoBean().new LogisticsInfoItemDetail();
                                        detail.setContext("");
                                        detail.setTime(statusInfo.getTime());
                                        detail.setStatus("" + statusInfo.getStatus());

                                        switch (statusInfo.getStatus()) {
                                            case 1:
                                                detail.setContext("商品已下单（" + onlineAppBean.getOrderNo() + "），待商家发货");
                                                break;
                                            case 2:
                                                detail.setContext("商家已发货");
                                                break;
                                            case 3:
                                                detail.setContext("用户已确认收货，设备待激活");
                                                break;
                                            case 4:
                                                detail.setContext("已激活");
                                                break;
                                        }

                                        // Status 1 goes last, status 2 goes just before the
                                        // current last item, and higher statuses go to the top.
                                        // With tracking [A,B] and statuses 1,2,3 in that order the
                                        // list becomes [A,B,S1], then [A,B,S2,S1], then
                                        // [S3,A,B,S2,S1]. Values at or below 2 other than 1 and 2
                                        // are not added.
                                        if (statusInfo.getStatus() <= 2) {
                                            if (statusInfo.getStatus() == 1) {
                                                dataArray.add(detail);
                                            } else if (statusInfo.getStatus() == 2) {
                                                dataArray.add(dataArray.size() - 1, detail);
                                            }
                                        } else {
                                            dataArray.add(0, detail);
                                        }
                                    }
                                }
                                logisticsInfoAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                logisticsInfoAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    /**
     * Bound to bt_copy by the generated binding. It copies the order number currently shown in
     * tvOrderno to the clipboard.
     */
    public void onViewClicked() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", CommonUtil.isNullString(tvOrderno.getText().toString()));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }

    /**
     * Local order codes 1 to 4 are checked before courier state names. Anything else, blank or
     * null included, yields "", which convert uses to hide the status label.
     */
    private String getStatus(String status) {
        if (CommonUtil.isNullString(status).length() == 0) return "";

        switch (status) {
            case "1":
                return "已下单";
            case "2":
                return "已发货";
            case "3":
                return "已收货";
            case "4":
                return "已激活";
        }

        String logStatus = "";
        switch (status) {
            case "collected":
                logStatus = "已揽收";
                break;
            case "sending":
                logStatus = "运输中";
                break;
            case "delivering":
                logStatus = "派送中";
                break;
            case "signed":
                logStatus = "已签收";
                break;
            case "question":
                logStatus = "问题件";
                break;
            case "allograph":
                logStatus = "已代收";
                break;
        }
        return logStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated binding, which assigns the five view fields from the window's decor
        // view and attaches the copy-button handler.
        ButterKnife.bind(this);
    }
}
