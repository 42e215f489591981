// The classroom's picture host (document.media.example) for the demo screens: a chat or class
// picture comes as a form upload signed with the policy of Classroom chat/pic_token, posted to
// https://document.media.example/chatimg/<roomid>/, and is served back at its key. Kept in memory.
'use strict';
const crypto = require('crypto');

module.exports = function (api) {
  const seed = api.data.classroom;
  const refuse = (res, msg) => {
    res.writeHead(403, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ result: 'FAIL', errorMsg: msg }));
  };
  for (const room of seed.rooms) {
    api.path('/chatimg/' + room.roomid + '/', (p, req, res) => {
      const signature = crypto.createHmac('sha1', seed.uploadSecret).update(p.policy || '').digest('base64');
      if (!p.policy || signature !== p.signature) return refuse(res, '签名无效');
      const policy = JSON.parse(Buffer.from(p.policy, 'base64').toString());
      const prefix = policy.conditions[0][2];
      if (Number(policy.expiration) < api.now()) return refuse(res, '上传已过期');
      if (typeof p.key !== 'string' || !p.key.startsWith(prefix) || !Buffer.isBuffer(p.file)) return refuse(res, '参数错误');
      const file = p.file;
      api.path('/' + p.key, (q, rq, rs) => {
        rs.writeHead(200, { 'Content-Type': 'image/jpeg' });
        rs.end(file);
      });
      return { result: 'OK', key: p.key };
    });
  }
};
