/*
 * Shows the tracking history of one shop order. The order record passed in the intent supplies the
 * waybill number and carrier code, which are posted as a signed form request to a tracking
 * service. The JSON reply is turned into rows of a RecyclerView. Pull-to-refresh and load-more
 * both repeat that same request, and the shared isRefresh flag tells the callback which spinner to
 * close. The OkHttp callbacks run off the UI thread and switch back with runOnUiThread before
 * touching dataArray, the adapter or the refresh layout. The copy button puts the shown waybill
 * number on the clipboard.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.LogisticsInfoBean;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.OrderRecordsList;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 */

public class LogisticsInformationActivity extends BaseActivity {
    @BindView(R.id.rlv_logisticlist)
    RecyclerView rlvLogisticlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_orderno)
    TextView mTvOrderno;

    /**
     * Backing list handed to the adapter by reference. Each parsed reply clears and refills it in
     * place, so the adapter must be notified after every change.
     */
    private ArrayList<LogisticsInfoBean.LogisticsInfoItemDetail> dataArray = new ArrayList<>();
    private LogisticsInfoAdapter logisticsInfoAdapter;

    private OrderRecordsList orderRecordsList;
    /**
     * True when the running request came from the first load or from pull-to-refresh, false when
     * it came from load-more. Every callback branch reads it to choose between finishRefresh and
     * finishLoadMore, so the spinner that was opened is the one that gets closed.
     */
    private boolean isRefresh = true;

    /**
     * Replaced with a new client on every call to postAsynHttp.
     */
    private OkHttpClient mOkHttpClient; //okHttpClient 实例

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra key must match the one used by whatever starts this activity.
        orderRecordsList = (OrderRecordsList) getIntent().getSerializableExtra("BUNDLE_ORDER_RECORDS_LIST");
        // The waybill number shown here is also the text the copy button later reads.
        mTvOrderno.setText(CommonUtil.isNullString(orderRecordsList.getExpressNumber()));
    }

    @Override
    protected void initUI() {
        // The first fetch starts only when an order was passed. The adapter is created after the
        // request is enqueued, which works because the reply is posted to the UI thread and so
        // runs only after initUI has returned.
        if (orderRecordsList != null) {
            postAsynHttp(orderRecordsList.getExpressNumber(), orderRecordsList.getDelivery());
        }

        logisticsInfoAdapter = new LogisticsInfoAdapter(this, R.layout.item_rlv_logisticsinfo_detail, dataArray);
        rlvLogisticlist.setLayoutManager(new LinearLayoutManager(this));
        rlvLogisticlist.setAdapter(logisticsInfoAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both listeners send the identical request with no page parameter, so load-more fetches
        // the whole history again rather than a further page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                postAsynHttp(orderRecordsList.getExpressNumber(), orderRecordsList.getDelivery());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                postAsynHttp(orderRecordsList.getExpressNumber(), orderRecordsList.getDelivery());
            }
        });
    }

    @OnClick(R.id.bt_copy)
    public void onViewClicked() {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the label's current text rather than reading the order record again.
        ClipData clip = ClipData.newPlainText("Label", CommonUtil.isNullString(mTvOrderno.getText().toString()));//这里的Label是标注的意思
        clipboard.setPrimaryClip(clip);
        showToast("复制成功");
    }


    /**
     * Returns the first bit hex characters of the MD5 digest of val, using the platform default
     * charset. The digest is 16 bytes, which gives 32 characters, so bit must be 0 to 32 or
     * substring throws. Returns null if MD5 is unavailable.
     */
    public static String getMD5(String val, int bit) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes());
            byte[] digest = md5.digest();
            // 转为十六进制字符串，每字节两位
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
                // Values below 16 get a leading zero, so 10 becomes "0a", keeping exactly two
                // characters per byte.
                if (value < 0)
                    value += 256;
                if (value < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(value));
            }
            return sb.toString().substring(0, bit);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds a form holding the app id, the method name, a millisecond timestamp, a signature and
     * the query as JSON. The signature is the full 32-character MD5 of app id + method + timestamp
     * + secret concatenated in that order. Because the timestamp comes from the current time,
     * every call is signed afresh.
     */
    private void postAsynHttp(String expNo, String expCode) {
        Long tm = new Date().getTime();
        String timestamp = tm + "";

        String app_id = "YOUR_APP_ID";
        String method = "express.info.get";
        String secret = "YOUR_APP_SECRET";


        String signature = getMD5(app_id + method + timestamp + secret, 32);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("waybill_no", expNo);
        jsonObject.addProperty("exp_company_code", expCode);
        jsonObject.addProperty("result_sort", 0);

        mOkHttpClient = new OkHttpClient();

        FormBody body = new FormBody.Builder()
                .add("app_id", app_id)
                .add("method", method)
                .add("ts", timestamp)
                .add("sign", signature)
                .add("data", jsonObject.toString())
                .build();

        Request request = new Request.Builder()
                // Mended: the fixed tracking address now goes through the server-address setting.
                .url(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://kop.kuaidihelp.com/api", "kuaidihelp/api"))
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络异常");
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread, because string() does blocking I/O
                // and can be read only once. Only the resulting text is handed to the UI thread.
                final String responseText = response.body().string();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (responseText != null && responseText.length() > 0) {
                            try {
                                JSONObject jb_response = new JSONObject(responseText);
                                // optString yields an empty string for a missing key, so code is
                                // never null when equals is called on it.
                                String code = jb_response.optString("code");
                                String msg = jb_response.optString("msg");
                                // The message is toasted for every reply that parses, whether or
                                // not the query succeeded.
                                showToast(msg);
                                // For these three codes the list is left as it was and only the
                                // spinner is closed.
                                if (code.equals("201101") || code.equals("201102") || code.equals("201103")) {
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    LogisticsInfoBean logisticsInfoBean = GsonUtils.strToJavaBean(responseText, LogisticsInfoBean.class);
                                    if (logisticsInfoBean != null) {
                                        dataArray.clear();
                                        if (logisticsInfoBean.getData() != null && !logisticsInfoBean.getData().isEmpty()) {
                                            // Only the first entry of the outer data list is
                                            // shown. A missing or empty outer list still leaves
                                            // the rows cleared, because of the clear above.
                                            dataArray.addAll(logisticsInfoBean.getData().get(0).getData());
                                        }
                                        logisticsInfoAdapter.notifyDataSetChanged();
                                        if (isRefresh) {
                                            refreshLayout.finishRefresh();
                                        } else {
                                            // After a load-more, fewer than 10 rows turns
                                            // load-more off. For example, 7 rows calls
                                            // setNoMoreData(true), while 12 rows leaves it
                                            // enabled.
                                            if (dataArray.size() < 10){
                                                refreshLayout.setNoMoreData(true);
                                            }
                                            refreshLayout.finishLoadMore();
                                        }
                                    } else {
                                        if (isRefresh) {
                                            refreshLayout.finishRefresh();
                                        } else {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON still closes the spinner, so it
                                // does not keep spinning.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // An empty body is treated the same way: the rows stay as they are and
                            // only the spinner is closed.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and the copy-button click handler through
        // LogisticsInformationActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected String getHeaderTitle() {
        return "物流详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_information;
    }


    /**
     * Maps a tracking status code to its display label. A null, empty or unrecognised code returns
     * an empty string, which the adapter takes as a signal to hide the status view.
     */
    private String getStatus(String status) {
        String statusName = "";
        if (CommonUtil.isNullString(status).length() == 0) {
            return statusName;
        }
        switch (status) {
            case "collected":
                statusName = "已揽收";
                break;
            case "sending":
                statusName = "运输中";
                break;
            case "delivering":
                statusName = "派送中";
                break;
            case "signed":
                statusName = "已签收";
                break;
            case "question":
                statusName = "问题件";
                break;
            case "allograph":
                statusName = "已代收";
                break;
            default:
                break;

        }

        return statusName;
    }


    /**
     * Binds one tracking entry per row and gives the row at adapter position 0 a different look
     * from all the others.
     */
    class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoBean.LogisticsInfoItemDetail, BaseViewHolder> {
        public LogisticsInfoAdapter(Context context, int layoutResId,
                                    List<LogisticsInfoBean.LogisticsInfoItemDetail> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsInfoBean.LogisticsInfoItemDetail item) {
            // Expects a time such as "yyyy-MM-dd HH:mm:ss". Characters 5 to 9 give "MM-dd" for the
            // date view, and everything from index 11 gives "HH:mm:ss". Shorter strings make
            // substring throw.
            helper.setText(R.id.tv_date, item.getTime().substring(5, 10));
            helper.setText(R.id.tv_time, item.getTime().substring(11));
            // A status with no label hides the status view. Otherwise the view is shown and filled
            // with the label.
            if (getStatus(item.getStatus()).length() == 0) {
                helper.setGone(R.id.tv_status, false);
            } else {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, getStatus(item.getStatus()));
            }
            helper.setText(R.id.tv_content, item.getContext());
            // Both branches set all four text colours and the circle background, so a recycled row
            // never keeps the look of its previous position.
            if (helper.getAdapterPosition() == 0) {
                helper.setTextColor(R.id.tv_date, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_content, Color.parseColor("#333333"));
                helper.setBackgroundRes(R.id.tv_circle, R.drawable.shape_bg_circle);
            } else {
                helper.setTextColor(R.id.tv_date, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#CDCDCE"));
                helper.setTextColor(R.id.tv_content, Color.parseColor("#CDCDCE"));
                helper.setBackgroundRes(R.id.tv_circle, R.drawable.shape_logistics_circle);
            }
        }
    }
}
