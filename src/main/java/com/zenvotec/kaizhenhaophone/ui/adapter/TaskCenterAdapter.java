/*
 * Binds task-center rows in a RecyclerView. Each TaskListBean row gets a layout by its item type:
 * a group header, or one of four task layouts. convert then fills that layout from the row's child
 * list. Button text, colour and background come from each child's state value (0, 1 or 2), and on
 * some layouts also from its task id. The two invite counts live in adapter fields set from
 * outside, and only invite rows read them. Tappable views are registered with addOnClickListener,
 * so taps reach the adapter's item-child click listener. Step rows also store the chosen step
 * index in the button's tag.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBean;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.TaskCenterActivity;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.util.List;

public class TaskCenterAdapter extends BaseMultiItemQuickAdapter<TaskCenterBean.TaskListBean, BaseViewHolder> {

    /**
     * Shown on invite rows (type 3) with a people unit. The setter does not refresh the list, so a
     * new value appears only once rows are bound again, for example after notifyDataSetChanged.
     */
    private int invitFinishNum;
    /**
     * Shown on invite rows next to invitFinishNum. It follows the same refresh rule: nothing
     * changes on screen until rows are rebound.
     */
    private int inviteReceiveNum;

    public void setInvitFinishNum(int invitFinishNum) {
        this.invitFinishNum = invitFinishNum;
    }

    public void setInviteReceiveNum(int inviteReceiveNum) {
        this.inviteReceiveNum = inviteReceiveNum;
    }

    /**
     * BaseMultiItemQuickAdapter picks each row's view type from the bean's item type. A bean must
     * therefore report TITLE or 1 to 4 for a layout to be registered for it.
     */
    public TaskCenterAdapter(List<TaskCenterBean.TaskListBean> data) {
        super(data);

        addItemType(TaskCenterActivity.TITLE, R.layout.item_task_center_title);

        addItemType(1, R.layout.item_task_center_normal);
        addItemType(2, R.layout.item_task_center_step);
        addItemType(3, R.layout.item_task_center_invite);
        addItemType(4, R.layout.item_task_center_activity);
    }
    /**
     * Runs on every bind, including recycled holders, so each branch must set or reset every view
     * it may have changed for another row. Types 1, 3 and 4 read only the first child and throw
     * IndexOutOfBoundsException if the child list is empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean.TaskListBean item) {
        // Default label for the type 4 button. Only task 12 in state 0 keeps it; other state-0
        // tasks in type 4 replace it with the row title.
        String btnText = "已获得";
        TaskCenterBean.TaskListBean.ChildListBean childBean;
        switch (helper.getItemViewType()) {
            case 1:

                helper.setText(R.id.tv_task_title, item.getTitle());
                // A description such as "a;b" is shown on two lines. An empty description is set
                // unchanged.
                if (CommonUtil.isNullString(item.getDes()).length() > 0) {
                    helper.setText(R.id.tv_task_des, item.getDes().replace(";", "\n"));
                } else {
                    helper.setText(R.id.tv_task_des, item.getDes());
                }

                childBean = item.getChildList().get(0);
                switch (childBean.getState()) {

                    case 0:
                        helper.setText(R.id.tv_btn, "去完成+" + childBean.getReward());
                        // Tasks 9 and 13 overwrite the label just set with fixed text that omits
                        // the reward. Colour and background stay the state-0 ones.
                        if (childBean.getTaskId() == 9) {
                            helper.setText(R.id.tv_btn, "去赠送");
                        } else if (childBean.getTaskId() == 13){
                            helper.setText(R.id.tv_btn, "添加");
                        }
                        helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                        break;
                    case 1:
                        helper.setText(R.id.tv_btn, "领取+" + childBean.getReward());
                        helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_2);
                        break;
                    case 2:
                        helper.setText(R.id.tv_btn, "已获得");
                        helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.text_color_3));
                        helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_3);
                        break;
                }
                // Registered for every type 1 row whatever its state, so taps arrive even on rows
                // already shown as obtained.
                helper.addOnClickListener(R.id.tv_btn);
                break;
            case 4:
                helper.setText(R.id.tv_task_title, item.getTitle());

                childBean = item.getChildList().get(0);

                TextView getCarbon = helper.getView(R.id.tv_task_carbon_get);
                // setFlags replaces all paint flags with the underline flag alone, which is why
                // anti-aliasing has to be switched back on in the next line.
                getCarbon.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
                getCarbon.getPaint().setAntiAlias(true);//抗锯齿

                // Hide all three tips and the link first, because a recycled holder may still show
                // them from an earlier task 11 row.
                helper.setGone(R.id.tv_task_carbon_tip1, false)
                        .setGone(R.id.tv_task_carbon_tip2, false)
                        .setGone(R.id.tv_task_carbon_tip3, false)
                        .setGone(R.id.tv_task_carbon_get, false);

                // Tasks 10 and 12 expect a two-part description. "main;tip" puts main in the
                // description and tip in the first tip line. Any other number of parts leaves both
                // texts unchanged.
                if (childBean.getTaskId() == 10 || childBean.getTaskId() == 12) {
                    helper.setGone(R.id.tv_task_carbon_tip1, true);
                    if (CommonUtil.isNullString(item.getDes()).length() > 0) {
                        String[] dess = CommonUtil.yxStringSplit(item.getDes(), ';');
                        if (dess.length == 2) {
                            helper.setText(R.id.tv_task_des, dess[0]);
                            helper.setText(R.id.tv_task_carbon_tip1, dess[1]);
                        }
                    }

                } else if (childBean.getTaskId() == 11) {

                    // Task 11 shows every tip and the link and expects four parts. For example,
                    // "d;t1;t2;t3" puts d in the description and t1 to t3 in the three tips.
                    helper.setGone(R.id.tv_task_carbon_tip1, true)
                            .setGone(R.id.tv_task_carbon_tip2, true)
                            .setGone(R.id.tv_task_carbon_tip3, true)
                            .setGone(R.id.tv_task_carbon_get, true);

                    if (CommonUtil.isNullString(item.getDes()).length() > 0) {
                        String[] dess = CommonUtil.yxStringSplit(item.getDes(), ';');
                        if (dess.length == 4) {
                            helper.setText(R.id.tv_task_des, dess[0]);
                            helper.setText(R.id.tv_task_carbon_tip1, dess[1]);
                            helper.setText(R.id.tv_task_carbon_tip2, dess[2]);
                            helper.setText(R.id.tv_task_carbon_tip3, dess[3]);
                        }
                    }
                    // Only task 11 rows make the underlined link tappable; for other tasks it
                    // stays hidden.
                    helper.addOnClickListener(R.id.tv_task_carbon_get);
                }

                switch (childBean.getState()) {

                    case 0:
                        if (childBean.getTaskId() != 12) {//任务12保留默认文字
                            btnText = item.getTitle();
                        }
                        // In state 0, tasks 10 and 11 get the active style. Task 12 gets the same
                        // grey style used for state 2, with the default label.
                        if (childBean.getTaskId() == 10 || childBean.getTaskId() == 11) {
                            helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                            helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                        } else if (childBean.getTaskId() == 12) {
                            helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.text_color_3));
                            helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_3);
                        }
                        helper.setText(R.id.tv_btn, btnText);
                        break;
                    // Claimable type 4 rows use the state-1 background. Types 1, 2 and 3 use the
                    // state-2 background for claimable buttons.
                    case 1:
                        helper.setText(R.id.tv_btn, "本周领取");
                        helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                        helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                        break;
                    case 2:
                        helper.setText(R.id.tv_btn, "已获得");
                        helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.text_color_3));
                        helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_3);
                        break;
                }
                helper.addOnClickListener(R.id.tv_btn);
                break;
            case 2:
                helper.setText(R.id.tv_task_title, item.getTitle()).setText(R.id.tv_task_des, item.getDes());

                List<TaskCenterBean.TaskListBean.ChildListBean> lists = item.getChildList();

                LinearLayout linearLayout = (LinearLayout)helper.getView(R.id.li_step);
                // The ladder is rebuilt on every bind, since a recycled holder still holds the
                // step views added for its previous row.
                linearLayout.removeAllViews();
                for (int i = 0; i < lists.size(); i++) { //添加阶梯数
                    childBean = lists.get(i);
                    TextView tv = new TextView(mContext);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(14);
                    // Step circles are numbered from 1. Pending (0) and claimable (1) steps differ
                    // only in background. Finished (2) steps show the finish icon on the right
                    // instead of a number.
                    if (childBean.getState() == 0) {
                        tv.setText(""+(i+1));
                        tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_step_state_1));
                    } else  if (childBean.getState() == 1) {
                        tv.setText(""+(i+1));
                        tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_step_state_2));
                    } else  if (childBean.getState() == 2) {
                        Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_step_finish);
                        tv.setPadding(0,0,5,0);
                        tv.setCompoundDrawablesWithIntrinsicBounds(tv.getCompoundDrawables()[0],
                                tv.getCompoundDrawables()[1], drawable,
                                tv.getCompoundDrawables()[0]);
                        tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_step_state_2));
                    }
                    linearLayout.addView(tv);//阶梯之间添加分割线
                    // A 50 by 2 connector goes only between steps, so n steps get n-1 connectors.
                    if (i < lists.size() - 1) {
                        TextView line = new TextView(mContext);
                        line.setWidth(50);
                        line.setHeight(2);
                        line.setBackgroundColor(mContext.getResources().getColor(R.color.color_primary_2));
                        linearLayout.addView(line);
                    }
                }
                // These defaults cover the all-pending case, where the button offers the first
                // step's reward. An empty child list reaches lists.get(0) and throws.
                boolean isShowGoTask = true;
                boolean isShowContinueTask = false;
                boolean isShowFinishTask = false;
                boolean isShowReveiceTask = false;
                int currentStepIndex = 0;


                // Later steps overwrite earlier ones. States [2,2,0] move the index to 1, then 2,
                // and set continue, so the button offers step 3's reward. States [2,1,0] set both
                // continue and receive, and the index ends at 1. States [2,2,2] set continue on
                // the first two steps and finish on the last.
                for (int i = 0; i < lists.size(); i++) {
                    childBean = lists.get(i);
                    if (childBean.getState() == 2) { //已完成
                        if (i == lists.size() - 1) {
                            //完成全部
                            isShowFinishTask = true;
                        } else {
                            currentStepIndex = i + 1;
                            //继续任务
                            isShowContinueTask = true;
                        }
                        isShowGoTask = false;
                    } else if (childBean.getState() == 1) { //可领取
                        currentStepIndex = i ;
                        //显示领取
                        isShowGoTask = false;
                        isShowReveiceTask = true;
                    }

                }

                // These blocks run in order, and each one writes text, style and tag. When several
                // flags are true the last one wins: receive overrides finish, and finish overrides
                // continue.
                if (isShowGoTask) {
                    helper.setText(R.id.tv_btn, "去分享+" + lists.get(currentStepIndex).getReward());
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                    helper.getView(R.id.tv_btn).setTag(currentStepIndex);
                }

                if (isShowContinueTask) {
                    helper.setText(R.id.tv_btn, "再分享+" + lists.get(currentStepIndex).getReward());
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                    helper.getView(R.id.tv_btn).setTag(currentStepIndex);
                }

                // Tag 100 stands in place of a step index once every step is finished.
                if (isShowFinishTask) {
                    helper.setText(R.id.tv_btn, "再分享");
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                    helper.getView(R.id.tv_btn).setTag(100);
                }

                if (isShowReveiceTask) {
                    helper.setText(R.id.tv_btn, "领取+" + lists.get(currentStepIndex).getReward());
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_2);
                    helper.getView(R.id.tv_btn).setTag(currentStepIndex);
                }

                helper.addOnClickListener(R.id.tv_btn);
                break;
            case 3:
                // The invite counts come from the adapter fields, not from the bean.
                helper.setText(R.id.tv_task_title, item.getTitle())
                        .setText(R.id.tv_task_des, item.getDes())
                        .setText(R.id.tv_invite_1, invitFinishNum + "（人）")
                        .setText(R.id.tv_invite_2, inviteReceiveNum + "（枚）");

                TaskCenterBean.TaskListBean.ChildListBean cb = item.getChildList().get(0);

                // Only state 1 offers claiming. Every other state shows the invite label with the
                // reward.
                if (cb.getState() == 1) {
                    helper.setText(R.id.tv_btn, "领取+" + cb.getReward());
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_2);
                } else {//0 ,2
                    helper.setText(R.id.tv_btn, "去邀请+" + cb.getReward());
                    helper.setTextColor(R.id.tv_btn, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_bg_task_center_state_1);
                }


                helper.addOnClickListener(R.id.tv_btn);
                break;
            // Group header rows set only the group name.
            case TaskCenterActivity.TITLE:
                helper.setText(R.id.tv_group_name, item.getGroupName());
                break;
        }

    }
}
