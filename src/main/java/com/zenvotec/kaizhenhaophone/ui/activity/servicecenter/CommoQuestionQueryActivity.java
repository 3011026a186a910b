/*
 * Shows a paged, pull-to-refresh list of common questions that can be filtered by keyword, by a
 * multi-select grid of question types, and by a date range from a calendar popup. initData reads
 * the type list, a preselected type id and a keyword from the launching intent, then starts the
 * first query. initUI builds both adapters over mList and mTypeList, which initData creates, so
 * initData must run before initUI. Every filter change funnels into queryCommonQuestion: page 0
 * clears mList and bumps a generation counter so that late replies from older queries are ignored.
 * A subscribed event refreshes the counts of matching rows in place.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.servicecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionDetailBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionListBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionTypeBean;
import com.zenvotec.kaizhenhaophone.bean.event.OperaQuestionEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.CalendarPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 常规问题查询
 */
public class CommoQuestionQueryActivity extends BaseActivity {
    EditText mEtDate;
    GridView mGvType;
    EditText mEtWord;
    LinearLayout mLlySetting;
    RecyclerView mRcyQuestion;
    SmartRefreshLayout refreshLayout;
    /**
     * Page size sent as "length"; a reply with fewer rows than this also marks the list as having
     * no more data.
     */
    private static int page_length = 10;
    private QuestionListAdaper mQuestionListAdaper;
    private QuestionTypeAdaper mTypeAdapter;
    private List<QuestionTypeBean> mTypeList;
    /**
     * Shared with mQuestionListAdaper as its backing list, so clearing or appending here changes
     * what the RecyclerView shows once the adapter is notified.
     */
    private List<QuestionListBean> mList;
    private String mKeyWord;
    private CalendarPop mCalendarPopupWindow;
    /**
     * Empty until a range is confirmed in the calendar popup, and sent to the server as-is in
     * every query.
     */
    private String startDate = "";
    private String endDate = "";
    private int mTypeID;
    /**
     * Tells the reply handlers which spinner to stop: true ends a pull-to-refresh, false ends a
     * load-more.
     */
    private boolean isRefreshing = true;
    /**
     * Raised on every page-0 query; each request captures the value, and a reply whose captured
     * value no longer matches is discarded.
     */
    private int mQueryGen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_question_query;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Reads the question from mList by adapter position, which works because mList is the
        // adapter's own data list.
        mQuestionListAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionListBean questionListBean = mList.get(position);
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("questionID", questionListBean.getQuestionId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshing = false;
                // Next page index as a ceiling division of the loaded count, so pages count from
                // 0: with 20 rows loaded the result is 2, with 21 rows it is 3.
                int page = mList.size() / page_length + (mList.size() % page_length > 0 ? 1 : 0);
                queryCommonQuestion(page,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshing = true;
                // Refresh restarts at page 0 without the loading overlay, because the refresh
                // header already shows progress.
                queryCommonQuestion(0,false);
            }
        });
        mEtWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke starts a new page-0 query; earlier in-flight replies are then
                // dropped by the generation check.
                queryCommonQuestion(0,true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackTime(33);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // May be null when the extra is missing; it is replaced with an empty list below, so later
        // loops and the grid adapter never see null.
        mTypeList = (List<QuestionTypeBean>) getIntent().getSerializableExtra("typeList");
        mTypeID = getIntent().getIntExtra("typeID",0);
        mKeyWord = getIntent().getStringExtra("keyWord");
        // Setting the text fires the text watcher and an extra query only if setListener has
        // already run.
        if(!TextUtils.isEmpty(mKeyWord)){
            mEtWord.setText(mKeyWord);
        }

        if (mTypeList == null) {
            mTypeList = new ArrayList<>();
        }
        // A typeID of 0 means no preselection; otherwise every type with that id is marked
        // selected, so the first query filters by it.
        if(mTypeID != 0 && mTypeList.size() > 0){
            for(QuestionTypeBean questionTypeBean : mTypeList){
                if(questionTypeBean.getTypeId() == mTypeID){
                    questionTypeBean.setSelect(true);
                }
            }
        }
        queryCommonQuestion(0,true);
    }

    @Override
    protected void initUI() {
        // A GridLayoutManager with one column lays rows out like a vertical list.
        mQuestionListAdaper = new QuestionListAdaper(getActivity(), R.layout.item_question_list, mList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        mRcyQuestion.setLayoutManager(manager);
        mRcyQuestion.setAdapter(mQuestionListAdaper);
        mTypeAdapter = new QuestionTypeAdaper(getActivity(),mTypeList);
        mGvType.setAdapter(mTypeAdapter);
    }

    public void click(View view) {
        switch (view.getId()) {
            // Reset clears the type selection, the date text and the stored date range.
            case R.id.tv_reset:
                for(QuestionTypeBean questionTypeBean : mTypeList){
                    questionTypeBean.setSelect(false);
                }
                mTypeAdapter.notifyDataSetChanged();
                startDate = "";
                endDate = "";
                mEtDate.setText("");
                break;
            // Commit hides the filter panel and reloads from page 0 with the current keyword,
            // types and dates.
            case R.id.tv_commit:
                mLlySetting.setVisibility(View.GONE);
                queryCommonQuestion(0,true);
                break;
            case R.id.button_left:
                //关闭当前页面
                finish();
                break;
            case R.id.et_date:
                showDatePop();
                break;
            // The right button toggles the filter panel; closing it applies the filters by
            // reloading, while opening it does not query.
            case R.id.button_right:
                if(mLlySetting.getVisibility()==View.VISIBLE){
                    mLlySetting.setVisibility(View.GONE);
                    queryCommonQuestion(0,true);
                }else{
                    mLlySetting.setVisibility(View.VISIBLE);
                }
                break;
            // Unlike reset, clear also wipes the popup's own selection, but it leaves the type
            // selection alone.
            case R.id.btn_clear:
                startDate = "";
                endDate = "";
                mEtDate.setText("");
                if(mCalendarPopupWindow != null){
                    mCalendarPopupWindow.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击设置部分消失
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the filter panel open, back closes it and reruns the query; returning false keeps
        // the activity from finishing on that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mLlySetting.getVisibility()==View.VISIBLE){
                mLlySetting.setVisibility(View.GONE);
                queryCommonQuestion(0,true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDatePop() {
        // The popup is built once and reused, so its confirm listener is registered only once;
        // later calls only reapply the limit and show it again.
        if (mCalendarPopupWindow == null) {
            mCalendarPopupWindow = new CalendarPop(getActivity());
            mCalendarPopupWindow.setOnConfirmClickListener(new CalendarPop.OnConfirmClickListener() {
                @Override
                public void onConfirm(String startDateStr, String endDateStr) {
                    startDate = startDateStr;
                    endDate = endDateStr;
                    // The field shows both dates joined by a separator, while the raw strings go
                    // into startDate and endDate for the next query.
                    mEtDate.setText(startDateStr + "至" + endDateStr);
                }
            });
        }
        mCalendarPopupWindow.setLimit();
        mCalendarPopupWindow.show(mLlySetting);
    }

    private void queryCommonQuestion(int page, final boolean showLo) {
        // A page-0 query empties the list before the request is sent, so the old rows disappear
        // immediately, and it starts a new generation.
        if(page == 0){
            mList.clear();
            mQueryGen++;
        }
        final int gen = mQueryGen;
        if (showLo){
            showLoading();
        }
        String keyWord = "";
        if(!TextUtils.isEmpty(mEtWord.getText().toString())){
            keyWord = mEtWord.getText().toString();
        }
        // Selected type ids are joined with ";" in list order: types 3 and 7 selected give "3;7",
        // and no selection sends an empty string.
        String typeIds = "";
        for(QuestionTypeBean questionTypeBean : mTypeList){
            if(questionTypeBean.isSelect()){
                if(!TextUtils.isEmpty(typeIds)){
                    typeIds = typeIds + ";" + questionTypeBean.getTypeId();
                } else {
                    typeIds = typeIds + questionTypeBean.getTypeId();
                }
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("keyWord", keyWord);
        params.put("typeIds", typeIds);
        params.put("page", page);
        params.put("length", page_length);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        addDisposable(ApiManager.getApiService().queryCommonQuestion(params), new BaseObserver<BaseBean<List<QuestionListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<QuestionListBean>> response) {
                // The loading overlay is closed before the generation check, so a stale reply
                // still hides it.
                if (showLo){
                    showComplete();
                }
                if (gen != mQueryGen) {
                    return;
                }
                if(response != null && response.data != null){
                    mList.addAll(response.data);
                    mQuestionListAdaper.notifyDataSetChanged();
                    // No-more-data is set when a page comes back short and cleared otherwise.
                    if (response.data.size() < page_length) {
                        refreshLayout.setNoMoreData(true);//没有或者数据加载完了
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                }
                if(isRefreshing){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                // The empty state is shown only when nothing at all is loaded, including when a
                // reply had no data.
                if(mList.size() == 0){
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                if (showLo){
                    showComplete();
                }
                // A toast appears only for a non-empty message; the spinners are stopped and the
                // empty state checked exactly as on success.
                if(CommonUtil.isNullString(msg).length() > 0){
                    showToast(msg);
                }
                showComplete();
                if(isRefreshing){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                if(mList.size() == 0){
                    showEmpty();
                }
            }
        });
    }

    /**
     * Binds one question row: up to three thumbnails, the title, and the browse, like and share
     * counts.
     */
    private class QuestionListAdaper extends BaseQuickAdapter<QuestionListBean, BaseViewHolder> {
        private Context mContext;

        public QuestionListAdaper(Context context, int layoutResId, List<QuestionListBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionListBean item) {
            // Image URLs come as one comma-separated string; an empty string leaves the array
            // empty, so no photo row is shown.
            String [] imageUrls = new String[0];
            if(!TextUtils.isEmpty(item.getStrImgUrls())){
                 imageUrls = item.getStrImgUrls().split(",");
            }

            LinearLayout lyPhoto1 = helper.getView(R.id.ly_photo_1);
            LinearLayout lyPhoto2 = helper.getView(R.id.ly_photo_2);
            LinearLayout lyPhoto3 = helper.getView(R.id.ly_photo_3);
            // All three photo rows are hidden first because row views are reused, so a row that
            // showed photos before must not keep them.
            lyPhoto1.setVisibility(View.GONE);
            lyPhoto2.setVisibility(View.GONE);
            lyPhoto3.setVisibility(View.GONE);
            if(imageUrls != null && imageUrls.length > 0){
               // Only one, two or three URLs pick a layout; four or more match no case and leave
               // all photo rows hidden.
               switch (imageUrls.length){
                   case 3:
                       lyPhoto3.setVisibility(View.VISIBLE);
                       ImageView ivPhoto3_1 = helper.getView(R.id.iv_phtoto3_1);
                       ImageLoader.LoadImage(mContext, imageUrls[0], ivPhoto3_1);
                       ImageView ivPhoto3_2 = helper.getView(R.id.iv_phtoto3_2);
                       ImageLoader.LoadImage(mContext, imageUrls[1], ivPhoto3_2);
                       ImageView ivPhoto3_3 = helper.getView(R.id.iv_phtoto3_3);
                       ImageLoader.LoadImage(mContext, imageUrls[2], ivPhoto3_3);
                       break;
                   case 2:
                       lyPhoto2.setVisibility(View.VISIBLE);
                       ImageView ivPhoto2_1 = helper.getView(R.id.iv_phtoto2_1);
                       ImageLoader.LoadImage(mContext, imageUrls[0], ivPhoto2_1);
                       ImageView ivPhoto2_2 = helper.getView(R.id.iv_phtoto2_2);
                       ImageLoader.LoadImage(mContext, imageUrls[1], ivPhoto2_2);
                       break;
                   case 1:
                       lyPhoto1.setVisibility(View.VISIBLE);
                       ImageView ivPhoto1 = helper.getView(R.id.iv_phtoto1);
                       ImageLoader.LoadImageWithDefalt(mContext, imageUrls[0], ivPhoto1);
                       break;
               }
            }
            TextView tvTitle = helper.getView(R.id.tv_title);
            if(!TextUtils.isEmpty(item.getTitle())){
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setText("");
            }
            TextView tvLookNum = helper.getView(R.id.tv_look_num);
            TextView tvGoodNum = helper.getView(R.id.tv_good_num);
            TextView tvShareNum = helper.getView(R.id.tv_share_num);
            // Counts are shown as plain numbers by concatenating with an empty string.
            tvLookNum.setText(item.getBrowseNum() +"");
            tvGoodNum.setText(item.getAvailNum() +"");
            tvShareNum.setText(item.getShareNum() +"");
        }
    }

    /**
     * Grid adapter over the same list object as mTypeList, so toggling a type here changes the
     * selection that queryCommonQuestion reads.
     */
    private class QuestionTypeAdaper extends BaseAdapter {
        private List<QuestionTypeBean> mList;
        private LayoutInflater layoutInflater;
        private Context mContext;

        public QuestionTypeAdaper(Context context, List<QuestionTypeBean> list) {
            layoutInflater = LayoutInflater.from(context);
            this.mList = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call, so the selected or unselected look is
            // always rebuilt from the bean's flag.
            View itemView = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            final TextView tvTitle = itemView.findViewById(R.id.tv_title);
            final QuestionTypeBean questionTypeBean = mList.get(i);

            if(questionTypeBean.isSelect()){
                itemView.setBackground(mContext.getDrawable(R.drawable.shape_corner_orange));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                itemView.setBackground(mContext.getDrawable(R.drawable.shape_corner_gray));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray));
            }

            if(!TextUtils.isEmpty(questionTypeBean.getTitle())){
                tvTitle.setText(questionTypeBean.getTitle());
            } else {
                tvTitle.setText("");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap flips the bean's flag and restyles only this item view without
                    // notifying the adapter; the filter takes effect on the next query.
                    questionTypeBean.setSelect(!questionTypeBean.isSelect());
                    if(questionTypeBean.isSelect()){
                        view.setBackground(mContext.getDrawable(R.drawable.shape_corner_orange));
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
                    } else {
                        view.setBackground(mContext.getDrawable(R.drawable.shape_corner_gray));
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray));
                    }
                }
            });

            return itemView;
        }
    }

    /**
     * 问题操作事件回调
     * @param questionSortEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(OperaQuestionEvent questionSortEvent) {
        // Every row whose id matches the event's question takes its like, browse and share counts,
        // and only that row is redrawn.
        for(int i = 0;i < mList.size(); i++){
            QuestionListBean questionDetailBean =  mList.get(i);
            QuestionDetailBean bean = questionSortEvent.getBean();
            if(questionDetailBean.getQuestionId() == bean.getQuestionId()){
                questionDetailBean.setAvailNum(bean.getAvailNum());
                questionDetailBean.setBrowseNum(bean.getBrowseNum());
                questionDetailBean.setShareNum(bean.getShareNum());
                mQuestionListAdaper.notifyItemChanged(i);
            }
        }
    }
}
