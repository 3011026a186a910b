package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** getTaskCenter.do: carbon-coin totals and the task groups. */
public class TaskCenterBean {
    private int grandTotalNum;
    private int todayReceiveNum;
    private int waitFinishNum;
    private int invitNum;
    private int invitFinishNum;
    private int inviteReceiveNum;
    private List<TaskListBean> taskList;

    public int getGrandTotalNum() {
        return grandTotalNum;
    }

    public void setGrandTotalNum(int grandTotalNum) {
        this.grandTotalNum = grandTotalNum;
    }

    public int getTodayReceiveNum() {
        return todayReceiveNum;
    }

    public void setTodayReceiveNum(int todayReceiveNum) {
        this.todayReceiveNum = todayReceiveNum;
    }

    public int getWaitFinishNum() {
        return waitFinishNum;
    }

    public void setWaitFinishNum(int waitFinishNum) {
        this.waitFinishNum = waitFinishNum;
    }

    public int getInvitNum() {
        return invitNum;
    }

    public void setInvitNum(int invitNum) {
        this.invitNum = invitNum;
    }

    public int getInvitFinishNum() {
        return invitFinishNum;
    }

    public void setInvitFinishNum(int invitFinishNum) {
        this.invitFinishNum = invitFinishNum;
    }

    public int getInviteReceiveNum() {
        return inviteReceiveNum;
    }

    public void setInviteReceiveNum(int inviteReceiveNum) {
        this.inviteReceiveNum = inviteReceiveNum;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * A task. taskType picks the row layout (1 normal, 2 steps, 3 invite, 4 activity; the screen adds
     * header rows of its own type); groupType 1 new user, 2 daily, 3 invite, 4 activity.
     */
    public static class TaskListBean implements MultiItemEntity {
        private int taskType;
        private int groupType;
        private String groupName;
        private String title;
        private String des; // lines separated by ';'
        private List<ChildListBean> childList;

            @Override
            public int getItemType() {
                return taskType;
            }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        /** A step of a task. state 0 to do, 1 reward to take, 2 done. */
        public static class ChildListBean {
            private int taskId;
            private int step;
            private int state;
            private int reward; // carbon coins

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }
        }
    }
}
