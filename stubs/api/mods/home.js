// The home page's sections, the course categories and search, the lists of lives, teachers and
// schools, the groups and their topics, and the VIP tiers and their courses. Courses,
// lives, teachers and schools are course.js's (data.json videos, lives, teachers, schools).
'use strict';
module.exports = function (api) {
  const d = api.data;
  const num = v => parseInt(v, 10) || 0;
  const { detailJson, schoolJson } = api.courses;
  const teacherJson = t => Object.assign({}, t, { ext_info: { follower_count: t.follower_count } });
  const course = id => d.videos.concat(d.lives).find(x => x.id === id);

  /** A category tree as the app reads it: each list of sub-categories led by "全部" (the parent itself). */
  const tree = list => list.map(c => {
    const o = { id: String(c.id), title: c.title };
    if (c.child) o.child = [{ id: String(c.id), title: '全部' }].concat(tree(c.child));
    return o;
  });
  /** The category of id in the tree, or undefined. */
  const findCate = (list, id) => {
    for (const c of list) {
      const hit = c.id === id ? c : findCate(c.child || [], id);
      if (hit) return hit;
    }
    return undefined;
  };
  /** The ids under key (courses or schools) of the category and all its sub-categories. */
  const under = (c, key) => (c[key] || []).concat(...(c.child || []).map(x => under(x, key)));
  /** The list in the order orderBy names: [field, 1 rising or -1 falling]; as seeded otherwise. */
  const sorted = (list, orders, orderBy) => {
    const o = orders[orderBy];
    return o ? list.slice().sort((a, b) => o[1] * (a[o[0]] - b[o[0]])) : list;
  };

  // The home page: lives, teachers, schools, categories, banners, new and hot courses.
  api.route('Home', 'indexNewLive', p => api.ok(api.page(d.lives, p).map(x => detailJson(x, api.user(p)))));
  api.route('Home', 'indexReTeacher', p => api.ok(api.page(d.teachers, p).map(teacherJson)));
  api.route('Home', 'indexReSchool', p => api.ok({ data: api.page(d.schools, p).map(s => schoolJson(s, api.user(p))) }));
  api.route('Home', 'getRecCateList', p => api.ok(api.page(d.categories, p, 20).map(c => ({ id: String(c.id), title: c.title }))));
  api.route('Home', 'getAdvert', p => api.ok(d.adverts.filter(a => a.place === p.place)));
  api.route('Home', 'indexNewCourse', p => api.ok(api.page(sorted(d.videos, { new: ['id', -1] }, 'new'), p, 4).map(x => detailJson(x, api.user(p)))));
  api.route('Home', 'indexHotCourse', p => api.ok(api.page(sorted(d.videos, { hot: ['video_order_count', -1] }, 'hot'), p, 4)
      .map(x => detailJson(x, api.user(p)))));

  // Courses (type 1), lives (2) or a VIP tier's (4, vip_id) by keyword, category and order.
  api.route('Home', 'getCateList', () => api.ok(tree(d.categories)));
  api.route('Home', 'search', p => {
    const type = num(p.type) || 1;
    let list = type === 2 ? d.lives : d.videos;
    if (type === 4) {
      const vip = d.vips.find(v => v.id === num(p.vip_id));
      if (!vip) return api.fail('会员等级不存在');
      list = vip.courses.map(course);
    }
    const keyword = (p.keyword || '').trim().toLowerCase();
    list = list.filter(x => x.video_title.toLowerCase().includes(keyword));
    if (p.cate_id) {
      const cate = findCate(d.categories, num(p.cate_id));
      if (!cate) return api.fail('分类不存在');
      const ids = under(cate, 'courses');
      list = list.filter(x => ids.includes(x.id));
    }
    list = sorted(list, {
      scoreasc: ['video_score', 1], scoredesc: ['video_score', -1], t_price: ['t_price', 1], t_price_down: ['t_price', -1],
      saleasc: ['video_order_count', 1], saledesc: ['video_order_count', -1],
    }, p.orderBy);
    return api.ok(api.page(list, p).map(x => detailJson(x, api.user(p))));
  });
  api.route('Live', 'getLiveList', p => api.ok(api.page(d.lives, p).map(x => detailJson(x, api.user(p)))));

  // The settled schools by category, order (new: the latest in, hot: the most viewed) and page.
  api.route('School', 'getSchoolCategory', () => api.ok(tree(d.school_categories)));
  api.route('School', 'getSchoolList', p => {
    let list = d.schools;
    if (p.cateId) {
      const cate = findCate(d.school_categories, num(p.cateId));
      if (!cate) return api.fail('分类不存在');
      const ids = under(cate, 'schools');
      list = list.filter(s => ids.includes(s.school_id));
    }
    if (p.keyword) list = list.filter(s => s.title.includes(p.keyword));
    list = sorted(list, { new: ['school_id', -1], hot: ['view_count', -1] }, p.orderBy);
    return api.ok(api.page(list, p).map(s => schoolJson(s, api.user(p))));
  });

  // The group categories; groups of a category (all for an empty cate_id), a page at a time, and a group's topics.
  api.route('Group', 'getGroupCate', () => api.ok(d.group_categories.map(c => ({ id: String(c.id), title: c.title }))));
  api.route('Group', 'getList', p => {
    const cate = d.group_categories.find(c => c.id === num(p.cate_id));
    if (p.cate_id && !cate) return api.fail('小组分类不存在');
    const groups = d.groups.filter(g => !cate || g.cid0 === cate.id);
    return api.ok([{
      title: cate ? cate.title : '全部小组',
      group_list: api.page(groups, p).map(g => Object.assign({}, g, { threadcount: d.group_topics.filter(t => t.gid === g.id).length })),
    }]);
  });
  api.route('Group', 'getGroupTopList', p => api.ok(api.page(d.group_topics.filter(t => t.gid === num(p.gid)), p)));

  // The VIP tiers and the courses of each.
  api.route('User', 'getUserVipList', () => api.ok(d.vips.map(v => ({ id: v.id, title: v.title }))));
  api.route('User', 'userVipCourse', p => {
    const vip = d.vips.find(v => v.id === num(p.vip_id));
    return vip ? api.ok(vip.courses.map(course).map(x => detailJson(x, api.user(p)))) : api.fail('会员等级不存在');
  });
};
