// My orders: a user's course orders by status (those buy.js writes), cancelling,
// deleting, paying an unpaid one (from the balance at once; by Alipay or WeChat it stays unpaid),
// refund requests, and top-up requests: kept in the same orders as order_type 0, unpaid, since the
// pay stand-ins never pay (Order/getOrder with type=recharge lists them).
'use strict';
module.exports = function (api) {
  const d = api.data;
  const num = v => parseInt(v, 10) || 0;
  const TOPUP = 0, UNPAID = 1, CANCELLED = 2, PAID = 3, REFUNDING = 4;
  const COURSE_TYPES = [3, 4, 5];
  // Cancelling is read as done on code 1 by its callers.
  const done = msg => ({ code: 1, msg, data: [] });

  /** The live (order_type 3), video (4) or offline class (5) the order is for. */
  const source = o => api.courses.find({ 3: 2, 4: 1, 5: 4 }[o.order_type], o.source_id);

  /** An order as the lists and details read it, with what it is for (source_info) and its coupon. */
  function orderJson(o, u) {
    const x = source(o);
    const c = d.coupons.find(k => k.coupon_id === o.coupon_id);
    const info = o.order_type === 5
      ? Object.assign({}, x, { course_id: x.id, course_price: String(x.price), video_title: x.course_name,
        video_intro: x.course_intro, cover: x.imageurl, school_info: d.schools.find(s => s.school_id === x.school_id) })
      : api.courses.detailJson(x, u);
    return Object.assign({}, o, { discount_type: c ? (c.type === 2 ? 1 : 2) : 0,
      discount: c ? (c.type === 2 ? c.discount : c.price) : 0, source_info: info });
  }
  api.orders = { source, json: orderJson };

  /** The signed-in user's order that the request names, as [user, order] (either may be missing). */
  function mine(p) {
    const u = api.user(p);
    return [u, u && d.orders.find(o => o.uid === u.uid && o.order_id === num(p.order_id) && !o.deleted)];
  }

  api.route('Order', 'getOrder', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    const types = p.type === 'recharge' ? [TOPUP] : COURSE_TYPES;
    const list = d.orders.filter(o => o.uid === u.uid && !o.deleted && types.includes(o.order_type)
        && (!num(p.pay_status) || o.pay_status === num(p.pay_status))).sort((a, b) => b.order_id - a.order_id);
    return api.ok(api.page(list, p).map(o => (o.order_type === TOPUP ? o : orderJson(o, u))));
  });

  api.route('Order', 'cancel', p => {
    const [u, o] = mine(p);
    if (!u) return api.fail('请先登录', -1);
    if (!o) return api.fail('订单不存在', -1);
    if (o.pay_status !== UNPAID) return api.fail('该订单不能取消', -1);
    o.pay_status = CANCELLED;
    return done('订单已取消');
  });

  // The buyer deletes it from their orders; the approved admin of its school, from the school's orders.
  api.route('Order', 'deleteOrder', p => {
    const [u, own] = mine(p);
    const o = own || d.orders.find(x => x.order_id === num(p.order_id) && api.myschool.admin(u, (source(x) || {}).school_id));
    if (!u) return api.fail('请先登录');
    if (!o) return api.fail('订单不存在');
    if (o.pay_status === REFUNDING) return api.fail('退款审核中的订单不能删除');
    o[own ? 'deleted' : 'school_deleted'] = 1;
    return api.ok([], '删除成功');
  });

  api.route('Order', 'payOrder', p => {
    const [u, o] = mine(p);
    if (!u) return api.fail('请先登录');
    if (!o) return api.fail('订单不存在');
    if (o.pay_status !== UNPAID) return api.fail('该订单无需支付');
    if (p.pay_for === 'lcnpay') {
      if (!api.pay.fromBalance(u, o.price)) return api.fail('余额不足');
      o.pay_status = PAID;
      o.pay_for = p.pay_for;
      const held = d.user_coupons.find(h => h.uid === u.uid && h.coupon_id === o.coupon_id && h.status === 0);
      if (held) held.status = 1;
      return api.ok([], '支付成功'); // no data, as buy.js answers a balance payment
    }
    if (p.pay_for !== 'alipay' && p.pay_for !== 'wxpay') return api.fail('请选择支付方式');
    o.pay_for = p.pay_for;
    return api.ok(api.pay.payReply(o, source(o).video_title || source(o).course_name));
  });

  api.route('Order', 'refund', p => {
    const [u, o] = mine(p);
    if (!u) return api.fail('请先登录');
    if (!o) return api.fail('订单不存在');
    if (o.pay_status !== PAID || !o.price) return api.fail('该订单不能申请退款');
    if (!(p.refund_reason || '').trim()) return api.fail('请填写退款原因');
    o.pay_status = REFUNDING;
    o.refund_reason = p.refund_reason.trim();
    return api.ok([], '退款申请已提交');
  });

  api.route('User', 'pay', p => {
    const u = api.user(p);
    const money = Math.round(parseFloat(p.money) * 100) / 100;
    if (!u) return api.fail('请先登录');
    if (!(money > 0)) return api.fail('充值金额不正确');
    if (p.pay_for !== 'alipay' && p.pay_for !== 'wxpay') return api.fail('请选择支付方式');
    const o = { order_id: api.nextId(d.orders, 'order_id'), uid: u.uid, order_type: TOPUP, source_id: 0, price: money,
      old_price: money, coupon_id: 0, pay_for: p.pay_for, pay_status: UNPAID, ctime: api.now() };
    d.orders.push(o);
    return api.ok(api.pay.payReply(o, '账户充值'));
  });
};
