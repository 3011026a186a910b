package com.zenvotec.kaizhenhaophone.ui.activity.servicecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.QuestionDetailBean;
import com.zenvotec.kaizhenhaophone.bean.event.OperaQuestionEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 问题详情: a service-centre question with its pictures; the reader can mark it helpful or share it to
 * WeChat. Each change of the counters is posted as OperaQuestionEvent for the question lists.
 */
public class QuestionDetailActivity extends BaseActivity {
    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLyPhotos;
    private TextView mTvLookNum;
    private TextView mTvGoodNum;
    private TextView mTvShareNum;

    private int mQuestionId;
    private QuestionDetailBean mBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected String getHeaderTitle() {
        return "问题详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mQuestionId = getIntent().getIntExtra("questionID", 0);
    }

    @Override
    protected void initUI() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLyPhotos = findViewById(R.id.ly_photos);
        mTvLookNum = findViewById(R.id.tv_look_num);
        mTvGoodNum = findViewById(R.id.tv_good_num);
        mTvShareNum = findViewById(R.id.tv_share_num);
        findViewById(R.id.ly_good).setOnClickListener(this);
        findViewById(R.id.ly_share).setOnClickListener(this);
        queryQuestionDetail();
    }

    @Override
    public void onClick(View v) {
        // Nothing to act on until the detail has loaded.
        if (mBean == null) {
            return;
        }
        if (v.getId() == R.id.ly_good) {
            if (mBean.getAvail() == 1) {
                showToast("您已评价过该问题");
            } else {
                setAvailQuestion();
            }
        } else if (v.getId() == R.id.ly_share) {
            share();
        }
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("questionId", mQuestionId);
        return params;
    }

    // Reading the detail counts as one browse.
    private void queryQuestionDetail() {
        showLoading();
        addDisposable(ApiManager.getApiService().queryQuestionDetail(params()), new BaseObserver<BaseBean<QuestionDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<QuestionDetailBean> response) {
                showComplete();
                if (response.data == null) {
                    showEmpty();
                    return;
                }
                mBean = response.data;
                showDetail();
                EventBus.getDefault().post(new OperaQuestionEvent(mBean));
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
                showEmpty();
            }
        });
    }

    private void setAvailQuestion() {
        addDisposable(ApiManager.getApiService().setAvailQuestion(params()), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                mBean.setAvail(1);
                mBean.setAvailNum(mBean.getAvailNum() + 1);
                showCounts();
                EventBus.getDefault().post(new OperaQuestionEvent(mBean));
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    // Sends the question as text to a WeChat chat, then counts the share.
    private void share() {
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        WechatShareManager manager = WechatShareManager.getInstance(this);
        manager.shareByWebchat(manager.getShareContentText(mBean.getTitle() + "\n" + mBean.getContent()),
                WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        addDisposable(ApiManager.getApiService().shareQuestion(params()), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                mBean.setShareNum(mBean.getShareNum() + 1);
                showCounts();
                EventBus.getDefault().post(new OperaQuestionEvent(mBean));
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    private void showDetail() {
        mTvTitle.setText(mBean.getTitle());
        mTvContent.setText(mBean.getContent());
        mLyPhotos.removeAllViews();
        if (!TextUtils.isEmpty(mBean.getStrImgUrls())) {
            for (String url : mBean.getStrImgUrls().split(",")) {
                ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.item_question_detail_photo, mLyPhotos, false);
                ImageLoader.LoadImage(this, url, iv);
                mLyPhotos.addView(iv);
            }
        }
        showCounts();
    }

    private void showCounts() {
        mTvLookNum.setText(mBean.getBrowseNum() + "");
        mTvGoodNum.setText(mBean.getAvailNum() + "");
        mTvShareNum.setText(mBean.getShareNum() + "");
    }
}
