package com.ixletor.yzjc.moudle.owner.orders;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.exception.DataInvalidException;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 订单: a course (order_type 4), live (3) or offline class (5) bought or to be bought, with what
 * it is for (source_info). pay_status: 1 unpaid, 2 cancelled, 3 paid, 4 refund asked, 5 refunded,
 * 6 refund refused. discount_type: 0 none, 1 a discount card (discount 折), 2 a coupon (discount 元).
 */
public class OrdersBean implements Serializable {
    private int order_id;
    private int order_type;
    private int pay_status;
    private int source_id;
    private int coupon_id;
    private double price;
    private double old_price;
    private int discount_type;
    private double discount;
    private String refund_reason;
    private String reject_info;
    private Courses course;
    private OfflineCourse offlineCourse;

    public OrdersBean(JSONObject json) throws DataInvalidException {
        if (json == null || json.optInt("order_id") == 0) {
            throw new DataInvalidException("订单数据无效");
        }
        order_id = json.optInt("order_id");
        order_type = json.optInt("order_type");
        pay_status = json.optInt("pay_status");
        source_id = json.optInt("source_id");
        coupon_id = json.optInt("coupon_id");
        price = json.optDouble("price", 0);
        old_price = json.optDouble("old_price", 0);
        discount_type = json.optInt("discount_type");
        discount = json.optDouble("discount", 0);
        refund_reason = json.optString("refund_reason");
        reject_info = json.optString("reject_info");
        course = new Courses(json.optJSONObject("source_info"));
        if (order_type == 5) {
            offlineCourse = new OfflineCourse(json.optJSONObject("source_info"));
        }
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getSource_id() {
        return source_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public double getPrice() {
        return price;
    }

    public double getOld_price() {
        return old_price;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public double getDiscount() {
        return discount;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public String getReject_info() {
        return reject_info;
    }

    /** The course or live; for an offline class, its title, intro, cover and school. */
    public Courses getCourse() {
        return course;
    }

    public OfflineCourse getOfflineCourse() {
        return offlineCourse;
    }
}
