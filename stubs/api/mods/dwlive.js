// Live SDK's server (the live-broadcast screens): its rooms and recordings, from data.json "dwlive".
// The SDK stand-in (stubs/java/com/bokecc/sdk/mobile/live/LiveRoom.java) asks for them on host
// dwlive.example; the chat of a room is relayed inside the SDK stand-in.
'use strict';
module.exports = function (api) {
  const rooms = api.data.dwlive.rooms;

  api.path('/dwlive/room', p => {
    const room = rooms.find(r => r.roomid === p.roomid);
    return room ? api.ok(room) : api.fail('直播间不存在');
  });

  api.path('/dwlive/replay', p => {
    const room = rooms.find(r => r.roomid === p.roomid);
    const record = room && room.records.find(r => r.recordid === p.recordid);
    return record ? api.ok(record) : api.fail('回放不存在');
  });

  // The broadcaster's room: on=1 puts it on air, on=0 takes it off.
  api.path('/dwlive/push', p => {
    const room = rooms.find(r => String(r.publisher) === p.userid);
    if (!room) return api.fail('您还没有直播间');
    room.living = p.on === '1';
    return api.ok(room);
  });
};
