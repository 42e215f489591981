// Offline classes: a class's details, the list, booking (buy.js buys it as vtype 4, an
// order of order_type 5), the user's bought and collected classes. Collecting is course.js's
// Video/collect with sctype 7; reviews are its Video/render with kztype 1 and the class's id.
'use strict';
module.exports = function (api) {
  const d = api.data;
  const num = v => parseInt(v, 10) || 0;
  const ORDER_TYPE = 5, SCTYPE = 7, PAID = 3;
  const paid = x => d.orders.filter(o => o.order_type === ORDER_TYPE && o.source_id === x.id && o.pay_status === PAID);
  const boughtClass = (u, x) => !!u && paid(x).some(o => o.uid === u.uid);
  const collectedClass = (u, x) => !!u && d.collects.some(c => c.uid === u.uid && c.sctype === SCTYPE && c.source_id === x.id);
  const byId = id => d.offline.find(x => x.id === num(id));

  // buy.js finds and buys through api.courses: there vtype 4 is the offline class.
  const courses = api.courses;
  const { find, orderType, bought } = courses;
  courses.find = (vtype, id) => (num(vtype) === 4 ? byId(id) : find(vtype, id));
  courses.orderType = vtype => (num(vtype) === 4 ? ORDER_TYPE : orderType(vtype));
  courses.bought = (u, item) => (d.offline.includes(item) ? boughtClass(u, item) : bought(u, item));

  /** A class as the user u sees it. */
  function classJson(x, u) {
    const teacher = d.teachers.find(t => t.id === x.teacher_id);
    return Object.assign({}, x, {
      course_id: x.id, course_price: String(x.price), teacher_name: teacher ? teacher.name : '',
      course_order_count: paid(x).length, is_buy: boughtClass(u, x) ? 1 : 0, is_collect: collectedClass(u, x) ? 1 : 0,
    });
  }

  api.route('Video', 'lineClassInfo', p => {
    const x = byId(p.id);
    return x ? api.ok(classJson(x, api.user(p))) : api.fail('该线下课不存在');
  });
  // time "from,to" (seconds, either may be empty): the classes not over by from and begun by to.
  api.route('Video', 'lineClassList', p => {
    const [from, to] = (p.time || '').split(',').map(num);
    let list = d.offline.filter(x => (!from || x.uctime >= from) && (!to || x.listingtime <= to));
    if (p.orderBy === 'new') list = list.slice().sort((a, b) => b.listingtime - a.listingtime);
    const u = api.user(p);
    return api.ok(api.page(list, p).map(x => classJson(x, u)));
  });
  api.route('Video', 'buyLineClass', p => api.buy(p, 4, p.vids));

  function mine(p, has) {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    return api.ok(api.page(d.offline.filter(x => has(u, x)), p).map(x => classJson(x, u)));
  }
  api.route('User', 'getLineClassList', p => mine(p, boughtClass));
  api.route('User', 'getCollectLineClass', p => mine(p, collectedClass));
};
