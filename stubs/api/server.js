// Stand-in for the app's server and the classroom server (not reachable from here): one Node.js
// program on STUB_IP (default 127.0.0.1), ports 80 (http) and 443 (https), for every host in
// stubs/hosts. Calls come as /index.php?app=api&mod=M&act=A (query and form body alike); each
// file in mods/ registers the calls of one part of the app. Seed data: data.json; what requests
// change is kept in memory while the server runs.
'use strict';
const fs = require('fs');
const path = require('path');
const http = require('http');
const https = require('https');
const querystring = require('querystring');

const ip = process.env.STUB_IP || '127.0.0.1';
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const routes = {};
const paths = {};

const api = {
  data,
  servers: [],
  /** Registers fn(params, req) for /index.php?mod=M&act=A; it returns the reply object. */
  route(mod, act, fn) { routes[mod + '/' + act] = fn; },
  /** Registers fn(params, req, res) for another path; it returns a reply object or writes res itself. */
  path(p, fn) { paths[p] = fn; },
  ok(payload, msg) { return { code: 0, msg: msg || 'ok', data: payload === undefined ? [] : payload }; },
  fail(msg, code) { return { code: code || 1, msg, data: [] }; },
  /** The user whose token the request carries, or undefined. */
  user(p) { return p.oauth_token ? data.users.find(u => u.oauth_token === p.oauth_token) : undefined; },
  /** The page of list that params page (from 1) and count ask for. */
  page(list, p, defaultCount) {
    const count = parseInt(p.count || p.limit, 10) || defaultCount || 10;
    const page = parseInt(p.page, 10) || 1;
    return list.slice((page - 1) * count, page * count);
  },
  nextId(list, key) { return list.reduce((m, x) => Math.max(m, x[key] || 0), 0) + 1; },
  now() { return Math.floor(Date.now() / 1000); },
};

function parseMultipart(body, boundary) {
  const out = {};
  const sep = Buffer.from('--' + boundary);
  let start = body.indexOf(sep);
  while (start >= 0) {
    const next = body.indexOf(sep, start + sep.length);
    if (next < 0) break;
    const part = body.slice(start + sep.length + 2, next - 2);
    const headEnd = part.indexOf('\r\n\r\n');
    const head = part.slice(0, headEnd).toString();
    const name = /name="([^"]*)"/.exec(head);
    if (name) {
      const value = part.slice(headEnd + 4);
      out[name[1]] = /filename="/.test(head) ? value : value.toString();
    }
    start = next;
  }
  return out;
}

function parseBody(req, body) {
  const type = req.headers['content-type'] || '';
  if (!body.length) return {};
  if (type.startsWith('application/json')) {
    try { return JSON.parse(body.toString()); } catch (e) { return {}; }
  }
  const m = /multipart\/form-data;\s*boundary=(.+)$/.exec(type);
  if (m) return parseMultipart(body, m[1].replace(/"/g, ''));
  return querystring.parse(body.toString());
}

function handle(req, res) {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const u = new URL(req.url, 'http://' + (req.headers.host || 'localhost'));
    const p = Object.assign({}, parseBody(req, Buffer.concat(chunks)));
    u.searchParams.forEach((v, k) => { if (!(k in p)) p[k] = v; });
    let reply;
    try {
      if (u.pathname === '/index.php' || u.pathname === '/') {
        const fn = routes[p.mod + '/' + p.act];
        reply = fn ? fn(p, req) : undefined;
        if (reply === undefined) {
          res.writeHead(404, { 'Content-Type': 'application/json' });
          res.end(JSON.stringify({ code: 404, msg: 'no such call: ' + p.mod + '/' + p.act }));
          return;
        }
      } else {
        const fn = paths[u.pathname];
        if (!fn) { res.writeHead(404); res.end(); return; }
        reply = fn(p, req, res);
        if (reply === undefined) return;
      }
    } catch (e) {
      console.error(e);
      res.writeHead(500);
      res.end(String(e));
      return;
    }
    if (typeof reply === 'string') {
      res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
      res.end(reply);
    } else {
      res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
      res.end(JSON.stringify(reply));
    }
  });
}

const certs = path.join(__dirname, '.certs');
api.servers.push(http.createServer(handle).listen(80, ip));
api.servers.push(https.createServer({
  key: fs.readFileSync(path.join(certs, 'key.pem')),
  cert: fs.readFileSync(path.join(certs, 'cert.pem')),
}, handle).listen(443, ip));

for (const f of fs.readdirSync(path.join(__dirname, 'mods')).sort()) {
  if (f.endsWith('.js')) require(path.join(__dirname, 'mods', f))(api);
}
