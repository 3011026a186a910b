/*
 * Shows the common-question screen. It fetches questions and question types once, lists the
 * questions in a single-column RecyclerView, and shows the types in a three-column grid. initData
 * creates both lists, and initUI builds the adapters over those same list objects, so data the
 * network callback appends later appears after notifyDataSetChanged. Tapping a type or the query
 * button opens CommoQuestionQueryActivity with a type id, the typed keyword and the full type
 * list. Tapping a question opens QuestionDetailActivity, and the call entry opens a chat with the
 * service contact read from stored user info.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.servicecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CommonQuestionBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionTypeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.FeedBackActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonQuestionActivity extends BaseActivity {

    /**
     * These three fields are filled by CommonQuestionActivity_ViewBinding, not by this class.
     */
    RecyclerView mRcyQuestion;
    RecyclerView mRcyType;
    EditText mEtWord;

    /**
     * Backing lists shared with the adapters. They are only appended to, never cleared, so
     * fetching a second time would show duplicates.
     */
    private List<QuestionBean> mListQ;
    private List<QuestionTypeBean> mListQT;
    private QuestionAdaper mQuestionAdaper;
    private QuestiontypeAdaper mQuestiontypeAdaper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_question;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mListQ = new ArrayList<>();
        mListQT = new ArrayList<>();
        getCommonQuestion();
    }

    @Override
    protected void initUI() {
        mQuestionAdaper = new QuestionAdaper(getActivity(), R.layout.item_question, mListQ);
        // A span count of 1 makes this grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRcyQuestion.setLayoutManager(gridLayoutManager);
        mRcyQuestion.setAdapter(mQuestionAdaper);

        mQuestiontypeAdaper = new QuestiontypeAdaper(getActivity(), R.layout.item_question_type, mListQT);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRcyType.setLayoutManager(gridLayoutManager1);
        mRcyType.setAdapter(mQuestiontypeAdaper);

    }

    @Override
    protected String getHeaderTitle() {
        return "常见问题分类";
    }

    @Override
    protected void setListener() {
        super.setListener();
        mQuestiontypeAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mListQT directly because that list is the adapter's data.
                navQuery(mListQT.get(position).getTypeId());
            }
        });
        mQuestionAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped question's qid travels as the "questionID" extra.
                QuestionBean questionBean = mListQ.get(position);
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("questionID", questionBean.getQid());
                startActivity(intent);
            }
        });
    }

    //常见问题选项列表
    private void getCommonQuestion() {
        HashMap<String, Object> params = new HashMap<>();
        // The only request parameter is the stored user id.
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCommonQuestion(params), new BaseObserver<BaseBean<CommonQuestionBean>>() {
            @Override
            public void onSuccess(BaseBean<CommonQuestionBean> baseBean) {
                // showComplete runs on both the success and failure paths, before any data is
                // handled.
                showComplete();
                if (baseBean != null && baseBean.data != null) {
                    // A null or empty questions list leaves the list and its adapter untouched.
                    // The same rule applies to the types block below.
                    if (baseBean.data.getQuestions() != null && baseBean.data.getQuestions().size() > 0) {
                        mListQ.addAll(baseBean.data.getQuestions());
                        mQuestionAdaper.notifyDataSetChanged();
                    }
                    if (baseBean.data.getTypes() != null && baseBean.data.getTypes().size() > 0) {
                        mListQT.addAll(baseBean.data.getTypes());
                        mQuestiontypeAdaper.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                // A toast is shown only when the error message is non-empty as returned by
                // CommonUtil.isNullString.
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
                showComplete();

            }
        });
    }

    /**
     * Click target for ly_call, ly_feedback and btn_query, wired by the view binding and told
     * apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // The query button passes 0 as the type id, while type taps pass the tapped type's
                // own id.
                navQuery(0);
                break;
            case R.id.ly_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.ly_call:
                UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                // If the stored user has no service friend id (null or empty), a toast is shown
                // and no chat opens.
                if (userInfo.getServiceWfFriendId() == null||userInfo.getServiceWfFriendId().length()==0){
                    ToastUtil.showToast("未设置专属客服");
                    return;
                }
                Intent intent = new Intent();
                ChatServiceBean chatServiceBean = new ChatServiceBean();
                chatServiceBean.setImageUrl(userInfo.getServiceUrl());
                chatServiceBean.setName(userInfo.getServiceName());
                chatServiceBean.setWfFriendId(userInfo.getServiceWfFriendId());
                intent.putExtra("ChatServiceBean", chatServiceBean);
                intent.setClass(getActivity(), ChatServiceCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void navQuery(int typeID) {
        // Stays an empty string when the keyword field is empty, so "keyWord" is never null.
        String keyword = "";
        if (!TextUtils.isEmpty(mEtWord.getText().toString()))
            keyword = mEtWord.getText().toString();
        Bundle bundle = new Bundle();
        // The cast holds because initData created mListQT as an ArrayList. The three bundle keys
        // are what the query screen receives.
        bundle.putSerializable("typeList", (Serializable) mListQT);
        bundle.putInt("typeID", typeID);
        bundle.putString("keyWord", keyword);
        startActivity(CommoQuestionQueryActivity.class, bundle);
    }

    /**
     * Shows only each question's title in tv_title.
     */
    private class QuestionAdaper extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
        private Context mContext;

        public QuestionAdaper(Context context, int layoutResId, List<QuestionBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionBean item) {
            TextView textView = helper.getView(R.id.tv_title);
            // The title is set only when it is non-empty; otherwise the view keeps whatever text
            // it already has.
            if (!TextUtils.isEmpty(item.getTitle())) {
                textView.setText(item.getTitle());
            }
        }
    }

    private class QuestiontypeAdaper extends BaseQuickAdapter<QuestionTypeBean, BaseViewHolder> {
        private Context mContext;

        public QuestiontypeAdaper(Context context, int layoutResId, List<QuestionTypeBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionTypeBean item) {
            TextView textView = helper.getView(R.id.tv_title);
            if (!TextUtils.isEmpty(item.getTitle())) {
                textView.setText(item.getTitle());
            }
            // The round icon is loaded only when the type has a non-empty icon URL.
            ImageView imageView = helper.getView(R.id.iv_icon);
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                if (item.getIconUrl() != null) {
                    String headUrl = item.getIconUrl();
                    ImageLoader.LoadCircleImageForMine(mContext, headUrl, imageView);
                } else
                    ImageLoader.LoadCircleImageForMine(mContext, "", imageView);
            }
        }
    }
}
