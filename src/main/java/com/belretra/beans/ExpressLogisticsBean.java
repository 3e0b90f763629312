/*
 * Holds a shipment's logistics status as an int, with the transfer site name and the time as
 * strings; none of its setters carry a FieldMapping tag.
 */
package com.belretra.beans;

/**
 * 快件物流信息
 *
 */
public class ExpressLogisticsBean {
    /**
     * 订单状态：0下单，1付款，2配货，4物流中转，5配送
     */
    public static final int PLACE_ORDER = 0;
    /**
     * The status codes run 0, 1, 2, 4, 5, so no constant here names the value 3.
     */
    public static final int PAY_ORDER = 1;
    public static final int SEND_GOODS = 2;
    public static final int EXPRESS_TRANSFER = 4;
    public static final int DISPATCHING_GOODS = 5;

    /**
     * 订单状态
     */
    private int logisticsStatus;
    /**
     * 物流中转站名称
     */
    private String trasnferSiteName;
    /**
     * 订单时间
     */
    private String occurTime;

    /**
     * Returns 0, the PLACE_ORDER code, until setLogisticsStatus runs.
     */
    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getTrasnferSiteName() {
        return trasnferSiteName;
    }

    public void setTrasnferSiteName(String trasnferSiteName) {
        this.trasnferSiteName = trasnferSiteName;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

}
