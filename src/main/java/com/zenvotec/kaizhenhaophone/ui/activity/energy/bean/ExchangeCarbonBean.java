/*
 * Carries a carbon-coin exchange offer: an energy amount, an exchange multiple and the list of
 * exchange options. CarbonEnergy is declared as a non-static inner class. That means every
 * instance holds a reference to an enclosing ExchangeCarbonBean, and it cannot be created with a
 * plain new outside one.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import java.util.List;

public class ExchangeCarbonBean {
    /**
     * A plain energy total with no range enforced here.
     */
    private int carbonEnergy;
    //兑换倍数
    private int multiple;
    //碳币兑换的所有能量
    private List<CarbonEnergy> energyList;

    public int getCarbonEnergy() {
        return carbonEnergy;
    }

    public void setCarbonEnergy(int carbonEnergy) {
        this.carbonEnergy = carbonEnergy;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public List<CarbonEnergy> getEnergyList() {
        return energyList;
    }

    public void setEnergyList(List<CarbonEnergy> energyList) {
        this.energyList = energyList;
    }

    public class CarbonEnergy {
        //碳币数量
        private int carbonNum;
        //所需能量
        private int energy;
        /**
         * An int without further meaning given here, set and read independently of the other
         * fields.
         */
        private int exchange;
        //兑换标识
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCarbonNum() {
            return carbonNum;
        }

        public void setCarbonNum(int carbonNum) {
            this.carbonNum = carbonNum;
        }

        public int getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public int getExchange() {
            return exchange;
        }

        public void setExchange(int exchange) {
            this.exchange = exchange;
        }
    }
}
