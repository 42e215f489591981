// Register and password recovery by phone (Login/clickPhoneCode, app_regist, clickRepwdCode,
// savePwd). The SMS service is played plainly: the code "sent" to a phone is kept in data.sms,
// and GET /sms?phone=P shows what that phone received.
'use strict';
const crypto = require('crypto');
module.exports = function (api) {
  const users = api.data.users;
  const sms = api.data.sms;
  const byPhone = phone => users.find(u => u.phone === phone);

  function send(phone) {
    if (!/^1\d{10}$/.test(phone || '')) return api.fail('手机号格式不正确');
    sms[phone] = String(crypto.randomInt(100000, 1000000));
    return api.ok([], '验证码已发送');
  }
  /** The error of a wrong code or missing password, else undefined (and the code is used up). */
  function check(p) {
    if (!p.code || sms[p.phone] !== p.code) return '验证码错误';
    if (!p.password) return '密码不能为空';
    delete sms[p.phone];
  }

  api.route('Login', 'clickPhoneCode', p => send(p.phone));

  api.route('Login', 'clickRepwdCode', p => (byPhone(p.phone) ? send(p.phone) : api.fail('该手机号未注册')));

  // With app_token and app_login_type it binds that third-party account to the phone's account,
  // made here when the phone has none.
  api.route('Login', 'app_regist', p => {
    let u = byPhone(p.phone);
    if (u && !p.app_token) return api.fail('该手机号已注册');
    const err = check(p);
    if (err) return api.fail(err);
    if (!u) {
      const token = () => crypto.randomBytes(8).toString('hex');
      u = { uid: api.nextId(users, 'uid'), uname: p.phone, phone: p.phone, password: p.password,
        oauth_token: token(), oauth_token_secret: token() };
      users.push(u);
    }
    if (p.app_token) u.bindings = Object.assign({}, u.bindings, { [p.app_login_type]: p.app_token });
    return api.ok(api.pubUser(u), p.app_token ? '绑定成功' : '注册成功');
  });

  api.route('Login', 'savePwd', p => {
    const u = byPhone(p.phone);
    if (!u) return api.fail('该手机号未注册');
    const err = check(p);
    if (err) return api.fail(err);
    u.password = p.password;
    return api.ok([], '密码修改成功');
  });

  api.path('/sms', p => api.ok({ phone: p.phone, code: sms[p.phone] || '' }));
};
