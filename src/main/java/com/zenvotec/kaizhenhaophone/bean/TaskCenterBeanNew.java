package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the task pop: a title row or a task row (itemType is TaskCenterPop.TITLE / CONTENT). */
public class TaskCenterBeanNew implements MultiItemEntity {
    private int itemType;
    private int taskType; // title rows: 1 new user, 2 daily
    private int taskId;
    private String taskName;
    private String taskReward;
    private String stateTitle;
    private String stateContent;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(String taskReward) {
        this.taskReward = taskReward;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getStateContent() {
        return stateContent;
    }

    public void setStateContent(String stateContent) {
        this.stateContent = stateContent;
    }
}
