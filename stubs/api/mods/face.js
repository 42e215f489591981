// Face module: the scenes switched on (Config/getFaceScene) and the face service (mod=Youtu),
// played plainly: a face is the image the app sends, kept in the user's "faces", and a face
// matches when the same image comes again. /admin/face?moudle_open=1 (and the other switches of
// data.face) sets them as the server's admin would.
'use strict';
module.exports = function (api) {
  const face = api.data.face;
  const users = api.data.users;

  // Without a scene: the module's switches. With one: is_open when the module and the scene are on.
  api.route('Config', 'getFaceScene', p => {
    if (!p.scene) return api.ok(face);
    const open = face.moudle_open && face.scenes[p.scene] ? 1 : 0;
    return api.ok({ is_open: open, moudle_open: face.moudle_open }, open ? '' : '该场景未开启人脸识别');
  });

  api.path('/admin/face', p => {
    for (const k of ['moudle_open', 'login_compulsive', 'exam_single_check']) {
      if (k in p) face[k] = parseInt(p[k], 10) || 0;
    }
    return api.ok(face);
  });

  /** Runs fn(user, image) for a signed-in user who sent an image. */
  const withFace = fn => p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    if (!p.image) return api.fail('未检测到人脸');
    u.faces = u.faces || [];
    return fn(u, p.image);
  };

  // status 0: no face person yet; 1: faces stored; 2: a person with no face.
  api.route('Youtu', 'getFaceStatus', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    return api.ok({ status: !u.face_person ? 0 : (u.faces || []).length ? 1 : 2 });
  });

  api.route('Youtu', 'newperson', withFace((u, image) => {
    u.face_person = true;
    u.faces = [image];
    return api.ok([], '人脸信息采集成功');
  }));

  api.route('Youtu', 'addFace', withFace((u, image) => {
    u.face_person = true;
    u.faces.push(image);
    return api.ok([], '人脸信息采集成功');
  }));

  api.route('Youtu', 'faceverify', withFace((u, image) =>
    (u.faces.includes(image) ? api.ok([], '验证成功') : api.fail('人脸验证失败，请重试'))));

  api.route('Youtu', 'faceLogin', p => {
    if (!p.image) return api.fail('未检测到人脸');
    const u = users.find(x => (x.faces || []).includes(p.image));
    return u ? api.ok(api.pubUser(u), '登录成功') : api.fail('未找到匹配的人脸');
  });
};
