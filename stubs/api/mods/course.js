// Courses, lives, teachers and schools: details, sections, reviews, notes and their comments,
// collecting, follows, share links, the free play time and play records (the details screens).
'use strict';
module.exports = function (api) {
  const d = api.data;
  const login = p => api.user(p);
  const num = v => parseInt(v, 10) || 0;
  /** A video (vtype 1) or a live (vtype 2) by id. */
  const find = (vtype, id) => (({ 1: d.videos, 2: d.lives })[num(vtype)] || []).find(x => x.id === num(id));
  const vtypeOf = item => (item.type === '2' ? 2 : 1);
  const orderType = vtype => ({ 1: 4, 2: 3 })[vtype];
  const bought = (u, item) => !!u && d.orders.some(o => o.uid === u.uid && o.pay_status === 3
      && o.order_type === orderType(vtypeOf(item)) && o.source_id === item.id);
  const collected = (u, id) => !!u && d.collects.some(c => c.uid === u.uid && c.source_id === id);
  const following = (u, uid) => !!u && d.follows.some(f => f.uid === u.uid && f.user_id === uid);
  const schoolCourses = id => d.videos.concat(d.lives).filter(x => x.school_id === id);

  /** A course as lists show it. */
  function listJson(x) {
    const o = {};
    ['id', 'live_id', 'type', 'video_title', 'img_url', 'cover', 'price', 't_price', 'v_price',
      'video_order_count', 'video_order_count_mark', 'is_tlimit', 'school_id'].forEach(k => { if (k in x) o[k] = x[k]; });
    o.section_count = x.sections.length;
    return o;
  }

  function schoolJson(s, u) {
    const courses = schoolCourses(s.school_id);
    return Object.assign({}, s, {
      user_info: { uname: s.title, intro: s.info, location: s.location },
      follow_state: { following: following(u, s.uid) ? 1 : 0 },
      count: {
        video_count: courses.length,
        learn_count: courses.reduce((n, x) => n + x.video_order_count, 0),
        follower_count: d.follows.filter(f => f.user_id === s.uid).length,
        view_count: s.view_count, comment_score: s.comment_score, comment_rate: s.comment_rate, comment_star: s.comment_star,
      },
      recommend_list: courses.slice(0, 3).map(listJson),
    });
  }

  /** A course as its details screen shows it, for the user u. */
  function detailJson(x, u) {
    const o = Object.assign({}, x, listJson(x));
    o.review_count = d.reviews.filter(r => r.kzid === x.id).length;
    o.iscollect = collected(u, x.id) ? 1 : 0;
    o.is_buy = bought(u, x) ? 1 : 0;
    o.recommend_list = schoolCourses(x.school_id).filter(y => y !== x).slice(0, 3).map(listJson);
    const school = d.schools.find(s => s.school_id === x.school_id);
    if (school) o.school_info = schoolJson(school, u);
    if (x.type === '1') delete o.sections;
    return o;
  }
  api.courses = { find, vtypeOf, orderType, bought, detailJson, schoolJson };

  api.route('Video', 'videoInfo', p => {
    const x = find(1, p.id);
    return x ? api.ok(detailJson(x, login(p))) : api.fail('课程不存在');
  });
  api.route('Live', 'getDetail', p => {
    const x = find(2, p.live_id);
    return x ? api.ok(detailJson(x, login(p))) : api.fail('直播不存在');
  });
  api.route('Video', 'getCatalog', p => {
    const x = find(1, p.id);
    return x ? api.ok(x.sections) : api.fail('课程不存在');
  });
  api.route('Video', 'videoList', p => {
    const list = p.school_id ? schoolCourses(num(p.school_id)) : d.videos;
    return api.ok(api.page(list, p).map(listJson));
  });
  api.route('Teacher', 'getTeacherList', p => {
    const list = d.teachers.filter(t => !p.school_id || t.school_id === num(p.school_id));
    return api.ok(api.page(list, p).map(t => Object.assign({}, t, { ext_info: { follower_count: t.follower_count } })));
  });
  api.route('Teacher', 'getTeacher', p => {
    const t = d.teachers.find(x => x.id === num(p.teacher_id));
    return t ? api.ok(Object.assign({}, t, { ext_info: { follower_count: t.follower_count } })) : api.fail('讲师不存在');
  });
  api.route('School', 'getSchoolInfo', p => {
    const s = d.schools.find(x => x.school_id === num(p.school_id));
    return s ? api.ok(schoolJson(s, login(p))) : api.fail('机构不存在');
  });

  // Collecting (type 1) and uncollecting (type 0) a course or live.
  api.route('Video', 'collect', p => {
    const u = login(p);
    if (!u) return api.fail('请先登录');
    const id = num(p.source_id);
    d.collects = d.collects.filter(c => !(c.uid === u.uid && c.source_id === id));
    if (p.type === '1') d.collects.push({ uid: u.uid, sctype: num(p.sctype), source_id: id, ctime: api.now() });
    return api.ok({ is_collect: p.type === '1' ? 1 : 0 }, p.type === '1' ? '收藏成功' : '取消收藏成功');
  });
  api.route('User', 'follow_create', p => {
    const u = login(p);
    const uid = num(p.user_id);
    if (!u) return api.fail('请先登录');
    if (following(u, uid)) return api.fail('您已关注过了');
    d.follows.push({ uid: u.uid, user_id: uid, ctime: api.now() });
    return api.ok([], '关注成功');
  });
  api.route('User', 'follow_destroy', p => {
    const u = login(p);
    const uid = num(p.user_id);
    if (!u) return api.fail('请先登录');
    if (!following(u, uid)) return api.fail('您还没有关注');
    d.follows = d.follows.filter(f => !(f.uid === u.uid && f.user_id === uid));
    return api.ok([], '取消关注成功');
  });

  const today = () => new Date().toISOString().slice(0, 10);
  /** Whether the user u sees the note n: an open note, or one's own. */
  const sees = (u, n) => n.is_open === 1 || (!!u && n.uid === u.uid);

  // Reviews (type 1) and notes (type 3) of a course, live (kztype 1) or album (kztype 2).
  api.route('Video', 'render', p => {
    const u = login(p);
    const of = x => x.kztype === num(p.kztype) && x.kzid === num(p.kzid);
    let list;
    if (p.type === '3') list = d.notes.filter(n => of(n) && sees(u, n));
    else if (p.type === '1') list = d.reviews.filter(of);
    else return api.fail('类型错误');
    return api.ok(list.length ? list.slice().reverse() : null);
  });
  // A review of a course, live or offline class (kztype 1) by one who has bought it.
  api.route('Video', 'addReview', p => {
    const u = login(p);
    if (!u) return api.fail('请先登录');
    const item = num(p.kztype) === 1 && [1, 2, 4].map(vtype => api.courses.find(vtype, p.kzid)).find(Boolean);
    if (!item) return api.fail('课程不存在');
    if (!api.courses.bought(u, item)) return api.fail('购买后才能点评');
    if (!(p.content || '').trim()) return api.fail('请输入点评内容');
    const star = num(p.star);
    if (star < 1 || star > 5) return api.fail('请选择评分');
    d.reviews.push({ id: api.nextId(d.reviews, 'id'), kztype: 1, kzid: item.id, uid: u.uid, username: u.uname,
      star, review_description: p.content, strtime: today() });
    return api.ok([], '点评成功');
  });

  // The comments of a note (id), for those who see it.
  const seen = (u, id) => d.notes.find(n => n.id === num(id) && sees(u, n));
  api.route('Video', 'noteDetail', p => {
    if (!seen(login(p), p.id)) return api.fail('笔记不存在');
    const list = d.note_comments.filter(c => c.pid === num(p.id));
    return api.ok(list.length ? list : null);
  });
  // addNote writes a note, or with pid (a note's id) a comment on that note.
  api.route('Video', 'addNote', p => {
    const u = login(p);
    const refuse = msg => ({ code: 1, msg, message: msg, data: [] });
    if (!u) return refuse('请先登录');
    if (p.pid) {
      const note = seen(u, p.pid);
      if (!note) return refuse('笔记不存在');
      if (!(p.content || '').trim()) return refuse('评论内容不能为空');
      d.note_comments.push({ id: api.nextId(d.note_comments, 'id'), pid: note.id, uid: u.uid, username: u.uname,
        content: p.content, strtime: today() });
      note.note_comment_count++;
      return api.ok([], '评论成功');
    }
    if (!(p.title || '').trim()) return refuse('笔记标题不能为空');
    if (!p.content) return refuse('笔记内容不能为空');
    d.notes.push({
      id: api.nextId(d.notes, 'id'), kztype: num(p.kztype), kzid: num(p.kzid), uid: u.uid, username: u.uname,
      note_title: p.title, note_description: p.content, is_open: num(p.is_open),
      strtime: today(), note_help_count: 0, note_comment_count: 0, userface: '',
    });
    return api.ok([], '添加成功');
  });

  api.route('Video', 'getFreeTime', () => api.ok(d.course_settings.free_time));
  api.route('User', 'addRecord', p => {
    const u = login(p);
    if (!u) return api.fail('请先登录');
    d.records.push({ uid: u.uid, vid: num(p.vid), sid: num(p.sid), time: num(p.time), ctime: api.now() });
    return api.ok([]);
  });
  api.route('Video', 'getShareUrl', p => api.ok('http://school.example/share?type=' + encodeURIComponent(p.type || '')
      + '&vid=' + encodeURIComponent(p.vid || '') + (p.mhm_id ? '&mhm_id=' + encodeURIComponent(p.mhm_id) : '')));
  api.route('Config', 'getMarketStatus', () => api.ok({ order_switch: d.course_settings.order_switch }));
  api.route('Message', 'doPost', p => {
    const u = login(p);
    if (!u) return api.fail('请先登录');
    if (!(p.content || '').trim()) return api.fail('请输入私信内容');
    d.letters.push({ id: api.nextId(d.letters, 'id'), uid: u.uid, to_uid: num(p.to_uid), content: p.content, ctime: api.now() });
    return api.ok([], '发送成功');
  });
};
