// The me tab's own screens: user info and its saving, password change, third-party
// bindings, the about page, the app's version, feedback, notifications, the bank card and the
// area and bank lists it is picked from. /admin/feedback?uid=U shows the last feedback user U sent.
'use strict';
module.exports = function (api) {
  const d = api.data;
  /** Wraps fn(user, params) for calls that need a signed-in user. */
  const signedIn = fn => p => {
    const u = api.user(p);
    return u ? fn(u, p) : api.fail('请先登录');
  };

  api.route('User', 'show', p => {
    const u = d.users.find(x => String(x.uid) === String(p.user_id)) || api.user(p);
    if (!u) return api.fail('用户不存在');
    return api.ok({ uid: u.uid, uname: u.uname, avatar_middle: u.avatar || '', sex: u.sex || 1,
      intro: u.intro || '', bindings: u.bindings || {} });
  });

  api.route('User', 'saveUserInfo', signedIn((u, p) => {
    if (p.sex) u.sex = parseInt(p.sex, 10) === 2 ? 2 : 1;
    if (p.intro !== undefined) u.intro = p.intro;
    return api.ok([], '保存成功');
  }));

  api.route('User', 'doModifyPassword', signedIn((u, p) => {
    if (p.oldpwd !== u.password) return api.fail('原密码错误');
    if (!p.newpwd) return api.fail('请输入新密码');
    u.password = p.newpwd;
    return api.ok([], '密码修改成功');
  }));

  api.route('User', 'bind', signedIn((u, p) => {
    if (!p.app_login_type || !p.app_token) return api.fail('授权失败');
    u.bindings = Object.assign({}, u.bindings, { [p.app_login_type]: p.app_token });
    return api.ok([], '绑定成功');
  }));

  api.route('Public', 'showAbout', () => d.about);

  api.route('Config', 'getAppVersion', () => api.ok({ android: d.app_version }));

  api.route('Home', 'feedback', p => {
    if (!p.content) return api.fail('请输入反馈意见内容');
    const u = api.user(p);
    d.feedback.push({ uid: u ? u.uid : 0, content: p.content, way: p.way || '', ctime: api.now() });
    return api.ok([], '感谢您的反馈');
  });

  api.path('/admin/feedback', p => api.ok(d.feedback.filter(f => String(f.uid) === String(p.uid)).pop() || null));

  // The user's notifications, newest first; data is null when there are none.
  api.route('Home', 'notify', signedIn(u => {
    const list = d.notifications.filter(n => n.uid === u.uid).sort((a, b) => b.ctime - a.ctime);
    return api.ok(list.length ? list : null);
  }));

  // The user's one card, or null.
  api.route('User', 'card', signedIn(u => api.ok(d.bank_cards.find(c => c.uid === u.uid) || null)));

  // Adds the user's card, or changes it (id): the user keeps one.
  api.route('User', 'saveBankCard', signedIn((u, p) => {
    if (!p.account || !p.accountmaster || !p.bankofdeposit || !parseInt(p.area, 10)) {
      return api.fail('请填写完整的银行卡信息');
    }
    if (!d.banks.includes(p.bankofdeposit)) return api.fail('不支持该银行');
    let card = d.bank_cards.find(c => c.uid === u.uid);
    if (p.id && (!card || String(card.id) !== String(p.id))) return api.fail('银行卡不存在');
    if (!card) {
      card = { id: api.nextId(d.bank_cards, 'id'), uid: u.uid };
      d.bank_cards.push(card);
    }
    Object.assign(card, { account: p.account, accountmaster: p.accountmaster, bankofdeposit: p.bankofdeposit,
      area: parseInt(p.area, 10), location: p.location || '' });
    return api.ok([], card.id === parseInt(p.id, 10) ? '修改成功' : '添加成功');
  }));

  // The areas (area_id, pid: 0 for a province, sort, title) and the banks' names.
  api.route('User', 'addCard', () => api.ok({ area: d.areas, bank: d.banks }));
};
