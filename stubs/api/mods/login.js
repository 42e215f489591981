// Sign-in: password login (Oauth/authorize) and third-party login (Login/login_sync).
'use strict';
module.exports = function (api) {
  const users = api.data.users;
  /** What the app stores of a signed-in user. */
  const pub = u => ({ uid: u.uid, uname: u.uname, oauth_token: u.oauth_token, oauth_token_secret: u.oauth_token_secret });
  api.pubUser = pub;

  api.route('Oauth', 'authorize', p => {
    const u = users.find(x => (x.uname === p.uname || x.phone === p.uname) && x.password === p.upwd);
    return u ? api.ok(pub(u), '登录成功') : api.fail('用户名或密码错误');
  });

  api.route('Login', 'login_sync', p => {
    const u = users.find(x => x.bindings && x.bindings[p.app_login_type] === p.app_token);
    return u ? api.ok(pub(u)) : api.fail('账号未绑定');
  });
};
