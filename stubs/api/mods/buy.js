// Buying a course or live: the balance, the pay switch, coupons and cards, free orders,
// paying from the balance (the order is paid at once) and by Alipay or WeChat (the order waits
// unpaid for the payment, which the pay stand-ins never make).
'use strict';
module.exports = function (api) {
  const d = api.data;
  const num = v => parseInt(v, 10) || 0;
  const today = () => new Date().toISOString().slice(0, 10);
  const PAID = 3, UNPAID = 1;

  function couponJson(c) {
    const school = d.schools.find(s => s.school_id === c.school_id);
    return Object.assign({}, c, { school_title: school ? school.title : '' });
  }
  /** The user's coupons not used yet, and whether each can be used for the item. */
  function heldCoupons(u, item) {
    return d.user_coupons.filter(h => h.uid === u.uid && h.status === 0)
        .map(h => d.coupons.find(c => c.coupon_id === h.coupon_id))
        .map(c => ({ c, usable: c.school_id === item.school_id && c.etime >= today() && (c.type !== 1 || c.price < item.price) }));
  }
  function priceWith(item, c) {
    if (!c) return item.price;
    if (c.type === 1) return Math.max(0, item.price - c.price);
    if (c.type === 2) return Math.round(item.price * c.discount * 10) / 100;
    return 0;
  }

  function usableList(p, vtype, id) {
    const u = api.user(p);
    const item = api.courses.find(vtype, id);
    if (!u) return api.fail('请先登录');
    if (!item) return api.fail('课程不存在');
    const wanted = p.can_use !== '0';
    return api.ok(heldCoupons(u, item).filter(h => h.usable === wanted).map(h => couponJson(h.c)));
  }
  api.route('Video', 'getCanUseCouponList', p => usableList(p, 1, p.id));
  api.route('Live', 'getCanUseCouponList', p => usableList(p, 2, p.live_id));

  /** Writes u's order for item; an unpaid one u has for it (paid again from my orders) becomes this one. */
  function order(u, item, vtype, amount, coupon, payFor, status) {
    const o = {
      order_id: api.nextId(d.orders, 'order_id'), uid: u.uid, order_type: api.courses.orderType(vtype),
      source_id: item.id, price: amount, old_price: item.price, coupon_id: coupon ? coupon.coupon_id : 0,
      pay_for: payFor, pay_status: status, ctime: api.now(),
    };
    const open = d.orders.findIndex(x => x.uid === u.uid && x.order_type === o.order_type && x.source_id === item.id
        && x.pay_status === UNPAID && !x.deleted);
    if (open >= 0) {
      o.order_id = d.orders[open].order_id;
      d.orders[open] = o;
    } else {
      d.orders.push(o);
    }
    if (coupon && status === PAID) {
      d.user_coupons.find(h => h.uid === u.uid && h.coupon_id === coupon.coupon_id && h.status === 0).status = 1;
    }
    return o;
  }

  /** Buys a video (vtype 1) or live (vtype 2) with the coupon and the way of paying the request names. */
  function buy(p, vtype, id) {
    const u = api.user(p);
    const item = api.courses.find(vtype, id);
    if (!u) return api.fail('请先登录');
    if (!item) return api.fail('课程不存在');
    if (api.courses.bought(u, item)) return api.fail('您已购买过该课程');
    let coupon = null;
    if (p.coupon_id) {
      const held = heldCoupons(u, item).find(h => h.c.coupon_id === num(p.coupon_id));
      if (!held || !held.usable) return api.fail('优惠券不可用');
      coupon = held.c;
    }
    const amount = priceWith(item, coupon);
    if (amount === 0) {
      return api.ok({ is_free: 1, order_id: order(u, item, vtype, 0, coupon, p.pay_for, PAID).order_id }, '购买成功');
    }
    if (p.pay_for === 'lcnpay') {
      if (!fromBalance(u, amount)) return api.fail('余额不足');
      order(u, item, vtype, amount, coupon, p.pay_for, PAID);
      return api.ok([], '购买成功'); // no data: the callers show the message and reload or close (276)
    }
    if (p.pay_for !== 'alipay' && p.pay_for !== 'wxpay') return api.fail('请选择支付方式');
    return api.ok(payReply(order(u, item, vtype, amount, coupon, p.pay_for, UNPAID), item.video_title));
  }
  /** Takes amount off u's balance; false when the balance is too low. */
  function fromBalance(u, amount) {
    if ((u.learn || 0) < amount) return false;
    u.learn = Math.round(((u.learn || 0) - amount) * 100) / 100;
    return true;
  }
  /** The reply that hands the unpaid order o to its pay_for, Alipay or WeChat (whose stand-ins never pay). */
  function payReply(o, subject) {
    const reply = { is_free: 0, order_id: o.order_id };
    if (o.pay_for === 'alipay') {
      reply.alipay = { public: 'out_trade_no=' + o.order_id + '&total_amount=' + o.price + '&subject=' + encodeURIComponent(subject) };
    } else {
      reply.wxpay = { public: { appid: 'YOUR_WECHAT_APP_ID', partnerid: 'stand-in', prepayid: 'wx' + o.order_id,
        package: 'Sign=WXPay', noncestr: String(o.order_id), timestamp: String(api.now()), sign: '' } };
    }
    return reply;
  }
  api.buy = buy;
  api.pay = { fromBalance, payReply };
  api.route('Video', 'buyVideos', p => buy(p, 1, p.vids));
  api.route('Live', 'buyOperating', p => buy(p, 2, p.live_id));
  api.route('Video', 'addFreeOrder', p => {
    const item = api.courses.find(p.vtype, p.vid);
    if (item && item.price !== 0) return api.fail('该课程不是免费课程');
    return buy(p, num(p.vtype), p.vid);
  });

  api.route('User', 'accountInfo', p => {
    const u = api.user(p);
    return u ? api.ok({ learn: String(u.learn || 0) }) : api.fail('请先登录');
  });
  api.route('Config', 'paySwitch', () => api.ok({ pay: d.course_settings.pay }));
  api.route('Public', 'single', p => (p.key === 'buy' ? '<html><body><h3>购买协议</h3><p>' + d.course_settings.agreement
      + '</p></body></html>' : undefined));

  // A school's coupons, taking one, the user's own, and a shop card turned into a coupon.
  api.route('School', 'getCouponList', p => api.ok(api.page(d.coupons.filter(c => c.school_id === num(p.school_id)
      && c.type === num(p.type)), p, 50).map(couponJson)));
  function grant(u, coupon) {
    if (d.user_coupons.some(h => h.uid === u.uid && h.coupon_id === coupon.coupon_id)) return false;
    d.user_coupons.push({ uid: u.uid, coupon_id: coupon.coupon_id, status: 0 });
    return true;
  }
  api.route('Coupon', 'grantCoupon', p => {
    const u = api.user(p);
    const c = d.coupons.find(x => x.coupon_id === num(p.coupon_id));
    if (!u) return api.fail('请先登录');
    if (!c) return api.fail('优惠券不存在');
    return grant(u, c) ? api.ok([], '领取成功') : api.fail('您已领取过该优惠券');
  });
  api.route('Coupon', 'getMyCouponList', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    return api.ok(d.user_coupons.filter(h => h.uid === u.uid && h.status === 0)
        .map(h => d.coupons.find(c => c.coupon_id === h.coupon_id)).filter(c => c.type === num(p.type)).map(couponJson));
  });
  api.route('Video', 'getExchangeCard', p => {
    const u = api.user(p);
    const card = d.cards.find(c => c.code === p.code && !c.used);
    if (!u) return api.fail('请先登录');
    if (!card) return api.fail('卡号无效');
    card.used = 1;
    const c = d.coupons.find(x => x.coupon_id === card.coupon_id);
    grant(u, c);
    return api.ok(couponJson(c));
  });
};
