// The live classroom's server (com.bokecc.sskt): the REST calls of RoomApi on classroom.api.example
// (paths of ApiConfig), the document server (document.media.example/servlet/*) with its page
// images, the drawing history (view.cloud.example/api/view/info), and the pusher: a socket.io 2 server on
// https://pusher.classroom.example/<roomid>?sessionid=.. that RoomSocket talks to. Event data are
// JSON texts. Rooms, their settings and documents are seeded in data.json "classroom"; sessions,
// who is online, co-hosting, live state, roll calls and votes are kept in memory.
'use strict';
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const socketio = require('socket.io');

module.exports = function (api) {
  const seed = api.data.classroom;
  const rooms = {};
  const sessions = {};
  const ROLES = ['presenter', 'talker', 'audience'];
  const SETTINGS = ['allow_chat', 'is_follow', 'publisher_bitrate', 'video_mode', 'classtype', 'talker_bitrate',
    'templatetype', 'max_streams', 'allow_audio'];
  let lastTime = 0;
  const tick = () => (lastTime = Math.max(Date.now(), lastTime + 1));
  const hex = n => crypto.randomBytes(n).toString('hex').toUpperCase();
  const stamp = () => new Date().toISOString().replace('T', ' ').slice(0, 19);
  const ok = data => ({ result: 'OK', data: data === undefined ? {} : data });
  const fail = msg => ({ result: 'FAIL', errorMsg: msg });

  function room(id) {
    if (!rooms[id]) {
      const r = seed.rooms.find(x => x.roomid === id);
      if (!r) return undefined;
      rooms[id] = {
        id, name: r.name, desc: r.desc, password: r.password,
        settings: Object.assign({}, seed.defaults),
        live: { status: 0, startTime: '', atlas_token: hex(16) },
        members: {}, sockets: new Set(),
        docs: seed.docs.filter(d => d.roomId === id).map(d => Object.assign({}, d)),
        history: { pageChange: [], draw: [] },
      };
    }
    return rooms[id];
  }

  // ---- pushes to the room's sockets
  const emitTo = (sockets, event, payload) => {
    for (const s of sockets) s.emit(event, JSON.stringify(payload));
  };
  const online = r => Object.values(r.members).filter(m => m.sockets.size);
  const userJson = m => ({
    id: m.id, name: m.name, role: ROLES[m.role], ip: m.ip, streamId: m.streamId, platform: m.platform,
    status: m.status, requestTime: m.requestTime, publishTime: m.publishTime, socketId: [...m.sockets.keys()][0] || '',
  });
  function pushUserList(r) {
    const users = online(r);
    const userSettings = {};
    for (const m of users) userSettings[m.id] = m.setting;
    emitTo(r.sockets, 'room_context', { time: tick(), onlineUsers: users.map(userJson), userCount: users.length, roomId: r.id, userSettings });
  }
  const pushSpeak = r => emitTo(r.sockets, 'speak_context', { time: tick(), onlineUsers: online(r).map(userJson) });
  const settingsOf = r => {
    const s = {};
    for (const k of SETTINGS) s[k] = r.settings[k];
    return s;
  };
  const socketsOf = m => [...m.sockets.values()];

  // ---- REST
  const route = (name, fn) => api.path('/classroom/' + name, fn);
  /** fn(room, params) for calls that name a room as roomid (or live_roomid). */
  const inRoom = (name, fn) => route(name, p => {
    const r = room(p.roomid || p.live_roomid);
    return r ? fn(r, p) : fail('房间不存在');
  });
  /** Moves a member's co-hosting status; from lists the statuses it may leave. */
  const lianmai = (r, id, to, from, msg) => {
    const m = r.members[id];
    if (!m) return fail('用户不在房间');
    if (from && !from.includes(m.status)) return fail(msg);
    m.status = to;
    if (to === 0) m.streamId = '';
    if (to === 1 || to === 2) m.requestTime = stamp();
    pushSpeak(r);
    return ok();
  };

  inRoom('session', (r, p) => {
    const role = parseInt(p.role, 10);
    if (!ROLES[role] || !p.userid || !p.name) return fail('参数错误');
    if (role === 0 && p.password !== r.password) return fail('密码错误');
    const id = crypto.createHash('md5').update(r.id + '|' + p.userid + '|' + role).digest('hex').slice(0, 16).toUpperCase();
    if (!r.members[id]) {
      r.members[id] = { id, name: p.name, role, ip: '', platform: '0', status: 0, streamId: '', requestTime: '', publishTime: '',
        sockets: new Map(), setting: { allow_chat: true, allow_video: true, allow_audio: true } };
    }
    r.members[id].name = p.name;
    const sessionid = hex(16);
    sessions[sessionid] = { roomid: r.id, userid: p.userid, id };
    return ok({ sessionid });
  });

  route('login_info', p => {
    const s = sessions[p.sessionid];
    if (!s || s.userid !== p.userid) return fail('登录已失效');
    const r = room(s.roomid);
    const m = r.members[s.id];
    const st = r.settings;
    return ok({
      chart_server: ['https://pusher.classroom.example'], doc_server: ['https://document.media.example/'],
      rtspurl: 'rtmp://push.media.example/origin/', allow_audio: st.allow_audio, allow_chat: st.allow_chat,
      live: { atlas_token: r.live.atlas_token, status: r.live.status, startTime: r.live.startTime },
      user: { name: m.name, id: m.id, role: ROLES[m.role], sessionid: p.sessionid, roomid: r.id },
      talker_bitrate: st.talker_bitrate, publisher_bitrate: st.publisher_bitrate, name: r.name, desc: r.desc,
      video_mode: st.video_mode, max_streams: st.max_streams, max_users: st.max_users, is_follow: st.is_follow,
      class_type: st.classtype, template: st.templatetype,
    });
  });

  inRoom('room_msg', r => ok({
    roomid: r.id, classtype: r.settings.classtype, video_mode: r.settings.video_mode, max_streams: r.settings.max_streams,
    publisher_bitrate: r.settings.publisher_bitrate, talker_bitrate: r.settings.talker_bitrate, name: r.name, desc: r.desc,
    max_users: r.settings.max_users, templatetype: r.settings.templatetype,
  }));

  inRoom('publish_state', (r, p) => {
    const m = r.members[p.userid];
    if (!m) return fail('用户不在房间');
    const published = p.published === '1';
    Object.assign(m, { status: published ? 3 : 0, streamId: published ? p.streamid : '', publishTime: published ? stamp() : '' });
    pushSpeak(r);
    return ok();
  });

  inRoom('live/start', r => {
    r.live.status = 1;
    r.live.startTime = stamp();
    emitTo(r.sockets, 'class_start', {});
    return ok();
  });

  inRoom('live/stop', r => {
    r.live.status = 0;
    r.rollcall = null;
    for (const m of Object.values(r.members)) {
      if (m.role !== 0) Object.assign(m, { status: 0, streamId: '' });
      Object.assign(m.setting, { allow_video: true, allow_audio: true });
    }
    emitTo(r.sockets, 'class_stop', {});
    pushSpeak(r);
    return ok();
  });

  inRoom('lianmai/request', (r, p) => {
    if (r.live.status !== 1) return fail('直播未开始');
    // Free mode (classtype 2) goes up at once while a seat is left; named mode queues for the presenter.
    const seated = Object.values(r.members).filter(m => m.role !== 0 && m.status >= 2 && m.status <= 3).length;
    const free = r.settings.classtype === 2 && seated < r.settings.max_streams - 1;
    return lianmai(r, p.userid, free ? 2 : 1, [0], '已经在排麦');
  });
  inRoom('lianmai/stop', (r, p) => lianmai(r, p.userid, 0));
  inRoom('lianmai/hangup', (r, p) => lianmai(r, p.userid, 0));
  inRoom('lianmai/invite', (r, p) => lianmai(r, p.talker, 4, [0], '该用户正在连麦'));
  inRoom('lianmai/talker_status', (r, p) => lianmai(r, p.talker, 2, [1], '该用户没有申请连麦'));
  inRoom('lianmai/accept', (r, p) => lianmai(r, p.userid, 2, [4], '没有收到邀请'));

  const announce = (r, text) => {
    r.announcement = text;
    emitTo(r.sockets, 'announcement', { action: text ? 'release' : 'remove', announcement: text });
    return ok();
  };
  inRoom('announcement', (r, p) => announce(r, p.announcement));
  inRoom('announcement/clear', r => announce(r, ''));

  inRoom('update', (r, p) => {
    const changed = [];
    for (const [k, v] of Object.entries(p)) {
      if (k === 'userid' || k === 'live_roomid') continue;
      if (k === 'name' || k === 'desc') r[k] = v;
      else if (k === 'allow_speak') {
        for (const m of Object.values(r.members)) if (m.role !== 0) Object.assign(m, { status: 0, streamId: '' });
      } else if (SETTINGS.includes(k)) r.settings[k] = /^allow_/.test(k) ? v === 'true' : k === 'is_follow' ? v : parseInt(v, 10);
      else return fail('未知设置: ' + k);
      changed.push(k);
    }
    emitTo(r.sockets, 'room_setting', { changed, settings: settingsOf(r) });
    if (changed.includes('allow_speak')) pushSpeak(r);
    return ok();
  });

  // An upload policy for a chat picture, signed like an object store's form upload.
  inRoom('chat/pic_token', (r, p) => {
    const dir = 'chatimg/' + r.id + '/';
    const expire = String(api.now() + 300);
    const policy = Buffer.from(JSON.stringify({ expiration: expire, conditions: [['starts-with', '$key', dir]] })).toString('base64');
    return {
      result: 'OK', accessid: 'classroom', host: 'https://document.media.example', dir, expire, policy,
      signature: crypto.createHmac('sha1', seed.uploadSecret).update(policy).digest('base64'),
      callback: Buffer.from(JSON.stringify({ roomid: r.id, userid: p.userid })).toString('base64'),
    };
  });

  // ---- documents and drawing history
  const picDomain = 'https://document.media.example';
  const docJson = d => ({ id: d.id, name: d.name, size: d.size, md5: d.md5, roomId: d.roomId, pageSize: d.pageSize, status: d.status });
  const docOf = p => {
    const r = room(p.roomid);
    return r && r.docs.find(d => d.id === p.docid);
  };
  api.path('/servlet/docs', p => {
    const r = room(p.roomid);
    if (!r) return fail('房间不存在');
    const done = d => d.status === 'finish';
    return { result: 'OK', picDomain, docs: r.docs.filter(done).map(docJson), undoneDocs: r.docs.filter(d => !done(d)).map(docJson) };
  });
  api.path('/servlet/doc', p => {
    const d = docOf(p);
    if (!d) return fail('文档不存在');
    return d.status === 'finish' ? { result: 'OK', picDomain, doc: docJson(d) } : { result: 'CONVERT' };
  });
  api.path('/servlet/delete', p => {
    const d = docOf(p);
    if (!d) return fail('文档不存在');
    const r = room(p.roomid);
    r.docs.splice(r.docs.indexOf(d), 1);
    return ok();
  });
  // A finished document's page n (below its page count) at picDomain/image/<room>/<doc>/<n>.jpg: a
  // small solid placeholder image of stubs/api/pages, its colour told by n.
  const pages = fs.readdirSync(path.join(__dirname, '../pages')).sort()
      .map(f => fs.readFileSync(path.join(__dirname, '../pages', f)));
  for (const d of seed.docs) {
    for (let n = 0; n < d.pageSize; n++) {
      api.path('/image/' + d.roomId + '/' + d.id + '/' + n + '.jpg', (p, req, res) => {
        const doc = docOf({ roomid: d.roomId, docid: d.id });
        if (!doc || doc.status !== 'finish') {
          res.writeHead(404);
          res.end();
          return;
        }
        res.writeHead(200, { 'Content-Type': 'image/png' });
        res.end(pages[n % pages.length]);
      });
    }
  }
  api.path('/api/view/info', p => {
    const s = sessions[p.key];
    if (!s || s.roomid !== p.roomid) return { success: false, msg: 'key无效' };
    return { success: true, msg: '', datas: { meta: room(s.roomid).history } };
  });

  // ---- the pusher
  const io = socketio(api.servers[1]);
  io.of(/^\/[\w-]+$/).on('connection', socket => {
    const r = room(socket.nsp.name.slice(1));
    const s = sessions[socket.handshake.query.sessionid];
    if (!r || !s || s.roomid !== r.id) {
      socket.disconnect(true);
      return;
    }
    const m = r.members[s.id];
    m.sockets.set(socket.id, socket);
    m.platform = String(socket.handshake.query.platform || '0');
    m.ip = socket.handshake.address;
    r.sockets.add(socket);
    pushUserList(r);

    const presenter = m.role === 0;
    const on = (event, fn) => socket.on(event, data => {
      try {
        fn(data === undefined ? {} : JSON.parse(data));
      } catch (e) {
        console.error('classroom', event, e);
      }
    });
    const chat = (event, msg) => {
      if (!presenter && !(r.settings.allow_chat && m.setting.allow_chat)) return;
      emitTo(r.sockets, event, { userid: m.id, username: m.name, userrole: ROLES[m.role], useravatar: '', msg, time: stamp() });
    };
    socket.on('chat_message', msg => chat('chat_message', String(msg)));
    socket.on('chat_image', msg => chat('chat_image', String(msg)));
    on('room_user_count', () => {
      const users = online(r);
      socket.emit('room_user_count', JSON.stringify({
        live_user_count: users.filter(u => u.role === 2).length, class_user_count: users.filter(u => u.role !== 2).length }));
    });
    on('user_setting', d => {
      const target = r.members[d.userId];
      // The presenter sets anyone's; a user may switch their own camera and microphone.
      if (!target || !(presenter || (d.userId === m.id && d.changed !== 'allow_chat'))) return;
      target.setting[d.changed] = !!d.value;
      emitTo(r.sockets, 'user_setting', { changed: d.changed, userId: d.userId, settings: target.setting });
    });
    on('down_mai', d => {
      if (presenter || d.userId === m.id) lianmai(r, d.userId, 0);
    });
    on('kick_out', d => {
      const target = r.members[d.userId];
      if (presenter && target) emitTo(socketsOf(target), 'kick_out', { userId: d.userId });
    });
    on('start_rollcall', d => {
      if (!presenter) return;
      if (r.rollcall && Date.now() < r.rollcall.end) {
        socket.emit('rollcall_result', JSON.stringify({ allowRollcall: false, userList: [] }));
        return;
      }
      r.rollcall = { id: hex(8), publisherId: m.id, end: Date.now() + d.duration * 1000 };
      socket.emit('rollcall_result', JSON.stringify({
        allowRollcall: true, userList: online(r).map(u => ({ id: u.id, role: ROLES[u.role] })) }));
      emitTo(r.sockets, 'start_rollcall', { duration: d.duration, rollcallId: r.rollcall.id, publisherId: m.id });
    });
    on('answer_rollcall', d => {
      const call = r.rollcall;
      if (!call || call.id !== d.rollcallId || Date.now() > call.end || d.userId !== m.id) return;
      const publisher = r.members[call.publisherId];
      if (publisher) emitTo(socketsOf(publisher), 'answer_rollcall', { userId: m.id });
    });
    on('page_change', d => {
      if (!presenter) return;
      r.history.pageChange.push(d);
      emitTo(r.sockets, 'page_change', { value: d });
    });
    on('draw', d => {
      if (!presenter) return;
      r.history.draw.push(d);
      emitTo(r.sockets, 'draw', { value: { data: d } });
    });
    on('room_timer', d => {
      if (presenter) emitTo(r.sockets, 'room_timer', { start_time: d.start_time, last: d.last });
    });
    // Votes are started and stopped by the presenter's desktop client; the SDK answers them.
    on('vote_start', d => {
      if (!presenter) return;
      r.vote = { voteId: hex(8), publisherId: m.id, voteCount: d.voteCount, voteType: d.voteType,
        correctOption: d.correctOption === undefined ? -1 : d.correctOption, answers: new Map() };
      const v = r.vote;
      emitTo(r.sockets, 'vote_start', { publisherId: v.publisherId, voteCount: v.voteCount, voteId: v.voteId, voteType: v.voteType });
    });
    on('vote_selected', d => {
      const v = r.vote;
      if (!v || v.voteId !== d.voteId || !Array.isArray(d.options)) return;
      v.answers.set(m.id, d.options);
      // The presenter's desktop client sees the answers come in.
      const publisher = r.members[v.publisherId];
      if (publisher) emitTo(socketsOf(publisher), 'vote_selected', { voteId: v.voteId, userId: m.id, userName: m.name, options: d.options });
    });
    on('vote_stop', d => {
      const v = r.vote;
      if (!presenter || !v || v.voteId !== d.voteId) return;
      r.vote = null;
      const answers = [...v.answers.values()];
      const statisics = [];
      for (let option = 0; option < v.voteCount; option++) {
        const count = answers.filter(a => a.includes(option)).length;
        statisics.push({ count, option, percent: (answers.length ? Math.round(count * 100 / answers.length) : 0) + '%' });
      }
      emitTo(r.sockets, 'vote_stop', { voteId: v.voteId });
      emitTo(r.sockets, 'vote_result', { answerCount: answers.length, correctOption: v.correctOption, voteCount: v.voteCount,
        voteId: v.voteId, voteType: v.voteType, statisics });
    });

    socket.on('disconnect', () => {
      r.sockets.delete(socket);
      m.sockets.delete(socket.id);
      if (presenter && !m.sockets.size && r.live.status === 1) emitTo(r.sockets, 'teacher_down', {});
      pushUserList(r);
    });
  });
};
