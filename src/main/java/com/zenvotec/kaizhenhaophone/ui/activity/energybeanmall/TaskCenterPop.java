/*
 * A popup that slides up from the bottom and lists tasks grouped under title rows, each task with
 * an icon, name, reward, optional state text and a tappable state button. The constructor binds
 * mRcyTask, builds TaskAdapter over mTaskList and attaches it, so setmTaskList only has to refill
 * that list and notify. Taps on a task's state button go to whatever TaskItemOnclickListener was
 * set, and the close icon dismisses the popup. TaskAdapter picks a row layout by item type, TITLE
 * or CONTENT.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBeanNew;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TaskCenterPop extends BasePopupWindow {
    /**
     * Item-type keys for TaskAdapter: an item whose getItemType returns TITLE uses the title
     * layout, and CONTENT uses the content layout.
     */
    public static final int TITLE = 20210819;
    public static final int CONTENT = 20210820;

    RecyclerView mRcyTask;

    /**
     * Shared with taskAdapter as its data, so changes here appear after notifyDataSetChanged.
     */
    private ArrayList<TaskCenterBeanNew> mTaskList = new ArrayList<>();

    private TaskAdapter taskAdapter;
    private Context mContext;

    public TaskCenterPop(Context context) {
        super(context);
        mContext = context;
        // ButterKnife.bind runs TaskCenterPop_ViewBinding over the content view, which sets
        // mRcyTask. It must come before mRcyTask is used below.
        ButterKnife.bind
                (this, getContentView());
        taskAdapter = new TaskAdapter(mTaskList);
        mRcyTask.setLayoutManager(new LinearLayoutManager(mContext));
        mRcyTask.setAdapter(taskAdapter);

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, CommonUtil.dip2px(10), CommonUtil.dip2px(10));
        mRcyTask.addItemDecoration(spacesItemDecoration);

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data by position. Only a tap on
                // tv_statetitle is forwarded, and only if a listener has been set.
                TaskCenterBeanNew taskCenterBean = (TaskCenterBeanNew) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_statetitle:
                        if (taskItemOnclickListener != null) {
                            taskItemOnclickListener.onItemClick(taskCenterBean);
                        }
                        break;
                }
            }
        });
        // The empty layout is shown while the list has no rows.
        taskAdapter.setEmptyView(R.layout.view_data_empty, mRcyTask);
    }

    public void setTaskItemOnclickListener(TaskItemOnclickListener itemClickListener) {
        taskItemOnclickListener = itemClickListener;
    }

    /**
     * Null until setTaskItemOnclickListener is called; state-button taps are ignored until then.
     */
    private TaskItemOnclickListener taskItemOnclickListener;

    public interface TaskItemOnclickListener {
        void onItemClick(TaskCenterBeanNew data);
    }

    public void setmTaskList(ArrayList<TaskCenterBeanNew> mTaskList) {
        // A null or empty list is ignored, leaving the previous tasks on screen instead of
        // clearing them. A non-empty list replaces the contents entirely.
        if (mTaskList != null && mTaskList.size() > 0) {
            this.mTaskList.clear();
            this.mTaskList.addAll(mTaskList);
            taskAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_taskcenter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Y moves from 1f of the popup's own height to 0, so it rises into place from just below
        // over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation: the popup slides down by its own height over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * Bound to iv_cloese by the binding class.
     */
    public void onClick() {
        dismiss();
    }

    class TaskAdapter extends BaseMultiItemQuickAdapter<TaskCenterBeanNew, BaseViewHolder> {

        public TaskAdapter(List<TaskCenterBeanNew> data) {
            super(data);
            addItemType(TITLE, R.layout.pop_task_item_title);
            addItemType(CONTENT, R.layout.pop_task_item_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskCenterBeanNew item) {
            // Rows whose item type is neither TITLE nor CONTENT get no binding here.
            switch (item.getItemType()) {
                case TITLE:
                    // Title rows set iv_task for task type 1 or 2. Any other type leaves the image
                    // as the layout or the recycled row had it.
                    if (item.getTaskType() == 1) {
                        helper.setImageResource(R.id.iv_task, R.mipmap.icon_task_new);
                    } else if (item.getTaskType() == 2) {
                        helper.setImageResource(R.id.iv_task, R.mipmap.icon_task_normal);
                    }
                    break;
                case CONTENT:

                    TextView tv_statetitle = helper.getView(R.id.tv_statetitle);
                    // Default state button: 15dp rounded corners with the #FDC565 fill and #C13B24
                    // text. Only task id 2 swaps to the #F8523D fill with #ffffff text, and ids
                    // outside 1 to 8 set no icon and keep these defaults.
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(15))
                            .setSolidColor(Color.parseColor("#FDC565"))
                            .build();
                    String stateTitleColor = "#C13B24" ;
                    switch (item.getTaskId()) {
                        case 1:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task1);
                            stateTitleColor = "#C13B24" ;
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task2);
                            stateTitleColor = "#ffffff" ;
                            drawable = new DrawableCreator.Builder()
                                    .setCornersRadius(CommonUtil.dip2px(15))
                                    .setSolidColor(Color.parseColor("#F8523D"))
                                    .build();
                            break;
                        case 3:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task3);
                            stateTitleColor = "#C13B24" ;
                            break;
                        case 4:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task4);
                            stateTitleColor = "#C13B24" ;
                            break;
                        case 5:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task5);

                            stateTitleColor = "#C13B24" ;
                            break;
                        case 6:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task6);

                            stateTitleColor = "#C13B24" ;
                            break;
                        case 7:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task7);
                            stateTitleColor = "#C13B24" ;
                            break;
                        case 8:
                            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_task8);
                            stateTitleColor = "#C13B24" ;
                            break;
                    }
                    tv_statetitle.setBackground(drawable);
                    tv_statetitle.setTextColor(Color.parseColor(stateTitleColor));

                    // BaseViewHolder.setGone takes a visible flag. tv_statecontent is therefore
                    // shown only when CommonUtil.isNullString of the state content returns
                    // something other than an empty string, and is GONE otherwise.
                    helper.setGone(R.id.tv_statecontent, !CommonUtil.isNullString(item.getStateContent()).equals(""));
                    helper.setText(R.id.tv_taskname, item.getTaskName());
                    helper.setText(R.id.tv_taskreward, item.getTaskReward());
                    helper.setText(R.id.tv_statecontent,item.getStateContent());
                    helper.setText(R.id.tv_statetitle, item.getStateTitle());
                    // Registers tv_statetitle for child clicks, which the listener set in the
                    // constructor receives.
                    helper.addOnClickListener(R.id.tv_statetitle);
                    break;
            }

        }
    }
}
