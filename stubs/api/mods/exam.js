// Online exam: exam modules, subject categories, papers (by category, level and module, paged),
// a paper with its questions, and the hand-in, scored against the right options in data.json.
'use strict';
module.exports = function (api) {
  const d = api.data;
  const logs = d.exam_logs = d.exam_logs || [];
  /** A paper as the list shows it, without its questions. */
  const row = x => ({
    exams_paper_id: x.exams_paper_id, exams_paper_title: x.exams_paper_title, exams_module_id: x.exams_module_id,
    subject_id: x.subject_id, level: x.level, reply_time: x.reply_time,
    questions_count: x.questions.length, score: x.questions.reduce((s, q) => s + q.score, 0),
  });
  const find = p => d.exam_papers.find(x => x.exams_paper_id === String(p.paper_id));

  api.route('Exams', 'getExamsMoudles', () => api.ok(d.exam_moudles));
  api.route('Exams', 'getSubjectCategory', () => api.ok(d.exam_subjects));

  api.route('Exams', 'getPaperList', p => api.ok(api.page(d.exam_papers.filter(x =>
    (!p.module_id || x.exams_module_id === p.module_id) && (!p.subject_id || x.subject_id === p.subject_id)
    && (!p.level || String(x.level) === p.level)).map(row), p)));

  /** The paper with its questions; the options go out without is_right. */
  api.route('Exams', 'getPaperInfo', p => {
    if (!api.user(p)) return api.fail('请先登录');
    const x = find(p);
    if (!x) return api.fail('试卷不存在');
    const questions = x.questions.map(q => Object.assign({}, q, {
      options: q.options.map(o => ({ option_id: o.option_id, select: o.select, option_content: o.option_content })),
    }));
    return api.ok(Object.assign(row(x), { questions }));
  });

  /** answers: JSON {question_id: "option_id,option_id"}; a question scores when exactly its right options are picked. */
  api.route('Exams', 'doExams', p => {
    const u = api.user(p);
    if (!u) return api.fail('请先登录');
    const x = find(p);
    if (!x) return api.fail('试卷不存在');
    let answers;
    try { answers = JSON.parse(p.answers || '{}'); } catch (e) { return api.fail('答案格式错误'); }
    const ids = list => list.filter(Boolean).sort().join(',');
    let score = 0, right = 0;
    for (const q of x.questions) {
      if (ids(String(answers[q.question_id] || '').split(',')) === ids(q.options.filter(o => o.is_right === '1').map(o => o.option_id))) {
        score += q.score;
        right++;
      }
    }
    const log = { exams_users_id: api.nextId(logs, 'exams_users_id'), uid: u.uid, paper_id: x.exams_paper_id,
      exams_type: parseInt(p.exams_type, 10) || 1, score, right_count: right, ctime: api.now() };
    logs.push(log);
    return api.ok(log, '交卷成功');
  });
};
