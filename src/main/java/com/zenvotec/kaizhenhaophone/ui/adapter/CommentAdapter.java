/*
 * Binds each comment row as a speaker label plus the comment text. Comments by the current user
 * are labelled with the word for "me" instead of a name.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.LoadShareCommentBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.util.List;

class CommentAdapter extends BaseQuickAdapter<LoadShareCommentBean, BaseViewHolder> {
    public CommentAdapter(int layoutResId, List<LoadShareCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoadShareCommentBean item) {
        // The stored user id is parsed to int on every row and compared with the comment's numeric
        // user id. A match shows '我：'; otherwise the row shows the commenter's name run through
        // CommonUtil.isNullString, followed by a full-width colon.
        if (item.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())) {
            helper.setText(R.id.tv_userName, "我：");
        } else {
            helper.setText(R.id.tv_userName, CommonUtil.isNullString(item.getUserName()) + "：");
        }
        helper.setText(R.id.tv_commentContent, CommonUtil.isNullString(item.getCommentContent()));
    }
}
