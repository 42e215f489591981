// My school: a user's application to run a school and its status (data.json
// school_applies), the school's orders by status, and its timetable: weekly lessons (data.json
// arrange: the weekdays, 0 Sunday, and the hours) laid on the days asked for.
'use strict';
module.exports = function (api) {
  const d = api.data;
  const num = v => parseInt(v, 10) || 0;
  const pad = n => String(n).padStart(2, '0');
  // These callers read code 1 as done.
  const done = data => ({ code: 1, msg: 'ok', data });
  const applyOf = u => d.school_applies.find(a => a.uid === u.uid);
  /** Whether u runs the school: u's application to it is approved. */
  const admin = (u, school) => { const a = u && applyOf(u); return !!a && a.status === 1 && a.school_id === school; };
  api.myschool = { admin };

  // status: -1 none, 0 under review, 1 approved, 2 disabled, 3 refused.
  api.route('School', 'getStatus', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录', -1);
    const a = applyOf(u);
    return done({ status: a ? a.status : -1, school_id: a ? a.school_id : 0 });
  });

  api.route('School', 'apply', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    const a = applyOf(u);
    if (a && a.status !== 3) return api.fail(['申请正在审核中', '您已入驻机构', '您已被禁用机构功能'][a.status]);
    if (!(p.title || '').trim() || !(p.phone || '').trim()) return api.fail('请填写机构名称和联系电话');
    d.school_applies = d.school_applies.filter(x => x !== a);
    d.school_applies.push({ uid: u.uid, status: 0, school_id: 0, title: p.title.trim(), phone: p.phone.trim(),
      info: (p.info || '').trim(), ctime: api.now() });
    return api.ok([], '申请已提交，请等待审核');
  });

  // The orders of the school's courses, lives and classes (less those it deleted); only its own approved user sees them.
  api.route('School', 'getOrderInfo', p => {
    if (!admin(api.user(p), num(p.school_id))) return api.fail('您不是该机构的管理员', -1);
    const list = d.orders.filter(o => o.order_type >= 3 && (!num(p.pay_status) || o.pay_status === num(p.pay_status))
        && !o.school_deleted && (api.orders.source(o) || {}).school_id === num(p.school_id)).sort((x, y) => y.order_id - x.order_id);
    return done({ list: api.page(list, p).map(o => api.orders.json(o)) });
  });

  /** The lessons of the school on the day that begins at the time stamp day (seconds), by start. */
  function lessons(school, day) {
    const at = hm => day + num(hm.split(':')[0]) * 3600 + num(hm.split(':')[1]) * 60;
    const weekday = new Date(day * 1000).getDay();
    return d.arrange.filter(l => l.school_id === school && l.weekdays.includes(weekday))
      .map(l => ({ id: l.id, title: l.title, teacher_name: l.teacher_name, start_time: at(l.start), end_time: at(l.end) }))
      .sort((x, y) => x.start_time - y.start_time);
  }
  api.route('School', 'getArrange', p => {
    const list = lessons(num(p.school_id), num(p.timespan));
    return api.ok(api.page(list, p), list.length ? 'ok' : '当天没有排课');
  });
  // Each day of the month of timespan that has lessons, with their number.
  api.route('School', 'getMonthsCourseCount', p => {
    const t = new Date(num(p.timespan) * 1000);
    const out = [];
    for (let day = 1; day <= new Date(t.getFullYear(), t.getMonth() + 1, 0).getDate(); day++) {
      const n = lessons(num(p.school_id), new Date(t.getFullYear(), t.getMonth(), day).getTime() / 1000).length;
      if (n) out.push({ time: t.getFullYear() + '-' + pad(t.getMonth() + 1) + '-' + pad(day), count: n });
    }
    return api.ok(out, out.length ? 'ok' : '本月没有排课');
  });
};
