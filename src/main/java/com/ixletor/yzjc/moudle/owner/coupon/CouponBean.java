package com.ixletor.yzjc.moudle.owner.coupon;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 优惠券: a coupon (type 1, price off), a discount card (type 2, discount in tenths: 8 is 20% off)
 * or a course card (type 5, the course itself), of a school, valid until etime.
 */
public class CouponBean implements Serializable {
    private int coupon_id;
    private int type;
    private double price;
    private double discount;
    private String school_title;
    private String etime;

    public CouponBean(JSONObject json) {
        coupon_id = json.optInt("coupon_id");
        type = json.optInt("type");
        price = json.optDouble("price", 0);
        discount = json.optDouble("discount", 0);
        school_title = json.optString("school_title");
        etime = json.optString("etime");
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscount() {
        return discount;
    }

    /** What the coupon gives. */
    public String getName() {
        switch (type) {
            case 1:
                return "优惠券 ¥" + price;
            case 2:
                return "打折卡 " + discount + "折";
            default:
                return "课程卡";
        }
    }

    /** Its row in a list: what it gives, then its school and how long it is valid. */
    public String[] getRow() {
        return new String[]{getName(), school_title + "  有效期至 " + etime};
    }
}
