#!/usr/bin/env python3
# Stand-in for the IoT platform's REST API that the app calls: every path its request classes name, answering
# {"code", "msg", "data"} (success 200), state in memory seeded from seed.json; publishes to MQTT if a broker runs.
import argparse, base64, hashlib, hmac, json, math, os, re, socket, struct, threading, time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qsl

S, R, LOCK, KEY = {}, {}, threading.Lock(), os.urandom(32)
WARN_KEYS = [("mode", "报警模式", {"0": "不报警", "1": "闭合报警", "2": "断开报警"}), ("delayedTime", "延迟时间", None),
             ("triggerRule", "触发规则", {"1": "触发报警", "2": "解除触发都报警"}), ("alarmRepeatVal", "报警次数", None),
             ("alarmRepeatInterval", "报警间隔", None), ("up", "上限", None), ("down", "下限", None)]
WARN_DEF = {"mode": 0, "up": "0", "down": "0", "triggerRule": "1", "delayedTime": "0", "alarmRepeatVal": "1",
            "alarmRepeatInterval": "10"}
INTS = {"UInt16": 16, "Int16": -16, "UInt32": 32, "Int32": -32, "UInt64": 64, "Int64": -64}


class Fail(Exception):
    pass


def utc(t=None):
    return datetime.fromtimestamp(time.time() if t is None else t, timezone.utc).strftime("%Y-%m-%d %H:%M:%S")


def load():
    with open(OPT.seed, encoding="utf-8") as f:
        s = json.load(f)
    now = time.time()  # whole numbers in time fields are minutes before start
    for r in s["news"] + s["history"] + s["batches"]:
        for k in ("time", "date", "addTime"):
            if isinstance(r.get(k), int):
                r[k] = utc(now - 60 * r[k])
    s["codes"], s["feedback"] = {}, []
    S.clear()
    S.update(s)


def b64(b):
    return base64.urlsafe_b64encode(b).rstrip(b"=").decode()


def sign(hp):
    return b64(hmac.new(KEY, hp.encode(), hashlib.sha256).digest())


def jwt(sub, typ, ttl):
    now = int(time.time())
    hp = b64(b'{"alg":"HS256","typ":"JWT"}') + "." + b64(json.dumps(
        {"sub": str(sub), "typ": typ, "iat": now, "exp": now + ttl, "jti": b64(os.urandom(6))}, separators=(",", ":")).encode())
    return hp + "." + sign(hp)


def check(tok, typ):
    try:
        h, p, sig = (tok or "").split(".")
        c = json.loads(base64.urlsafe_b64decode(p + "=" * (-len(p) % 4)))
        if hmac.compare_digest(sig, sign(h + "." + p)) and c["typ"] == typ and c["exp"] > time.time() \
                and c["sub"] == str(S["user"]["id"]):
            return
    except (ValueError, KeyError):
        pass
    raise Fail(401)


def tokens():
    uid = S["user"]["id"]
    return {"token": jwt(uid, "access", OPT.ttl), "refreshToken": jwt(uid, "refresh", OPT.refresh_ttl)}


def mqtt(topic, obj):
    """Publishes one QoS 0 MQTT 3.1.1 message; does nothing if no broker answers."""
    if not OPT.mqtt:
        return
    s = lambda b: struct.pack("!H", len(b)) + b

    def pkt(kind, body):
        n, ln = len(body), b""
        while True:
            n, d = n >> 7, n & 127
            ln += bytes([d | (128 if n else 0)])
            if not n:
                return bytes([kind]) + ln + body
    host, port = OPT.mqtt.rsplit(":", 1)
    try:
        with socket.create_connection((host, int(port)), timeout=1) as c:
            c.sendall(pkt(0x10, s(b"MQTT") + b"\x04\x02\x00\x3c" + s(b"stub-server-" + b64(os.urandom(6)).encode())))
            if c.recv(4)[:1] == b"\x20":
                c.sendall(pkt(0x30, s(topic.encode()) + json.dumps(obj, ensure_ascii=False).encode()) + b"\xe0\x00")
    except OSError:
        pass


def route(method, path):
    def add(fn):
        R[(method, path)] = fn
        return fn
    return add


def arg(q, k):
    if q.get(k) is None:
        raise Fail(400)
    return q[k]


def flag(v):
    return v if isinstance(v, bool) else str(v).lower() == "true"


def page(rows, q):
    n = int(q.get("size") or 10)
    i = max(int(q.get("index") or 1), 1)
    return rows[(i - 1) * n:i * n]


def dev(i, need=None):
    d = next((d for d in S["devices"] if str(d["id"]) == str(i)), None)
    if d is None:
        raise Fail(10101)
    if need and not perm(d)[need]:
        raise Fail(10105)
    return d


def perm(d):
    return d.get("perm", {"run": True, "conf": True, "dev": True})


def reg(d, a):
    r = next((r for r in d["regs"] if str(r["addr"]) == str(a)), None)
    if r is None:
        raise Fail(10202)
    return r


def warnset(d, a):
    return {**WARN_DEF, **S["warn"].get("%s:%s" % (d["id"], a), {})}


def in_warn(d, r):
    w = warnset(d, r["addr"])
    if str(w["mode"]) == "0" or r["type"] == "Enum":
        return False
    if r["type"] == "Bool":
        return r["value"] == ("true" if str(w["mode"]) == "1" else "false")
    try:
        return not float(w["down"]) <= float(r["value"]) <= float(w["up"])
    except ValueError:
        return False


def reg_json(d, r):
    return {"unit": "", "rw": False, "show": True, **r, "items": [{"v": v} for v in r.get("items", [])],
            "warn": in_warn(d, r)}


def dev_json(d, regs=True):
    return {"id": d["id"], "name": d["name"], "ico": d["ico"], "index": d["index"], "online": d["online"],
            "simStatus": d["simStatus"], "warn": any(in_warn(d, r) for r in d["regs"]), "permissions": perm(d),
            "listResourceDTO": [reg_json(d, r) for r in d["regs"]] if regs else []}


def group(i):
    g = next((g for g in S["groups"] if str(g["id"]) == str(i)), None)
    if g is None:
        raise Fail(400)
    return g


def group_json(g, devices):
    ds = [dev(i) for i in g["devices"]]
    return {"id": g["id"], "name": g["name"], "defaultGroup": g["defaultGroup"], "sort": g["sort"],
            "userId": S["user"]["id"], "groupNum": len(ds), "onlineNum": sum(d["online"] for d in ds),
            "mark": g["mark"], "listDeviceDTO": [dev_json(d) for d in ds] if devices else []}


def typed(r, v):
    """The value in the register type's text form, or Fail."""
    t, v = r["type"], str(v).strip()
    try:
        if t == "Bool" and v in ("true", "false"):
            return v
        if t == "Enum" and 0 <= int(v) < len(r.get("items", [])):
            return str(int(v))
        if t in INTS:
            b = INTS[t]
            lo, hi = (0, 2 ** b - 1) if b > 0 else (-2 ** (-b - 1), 2 ** (-b - 1) - 1)
            if lo <= int(v) <= hi:
                return str(int(v))
        elif t in ("Float32", "Float64"):
            if math.isfinite(float(v)):
                return v
        elif t not in ("Bool", "Enum"):
            raise Fail(10007)
    except ValueError:
        pass
    raise Fail(400)


def store(d, values, action):
    """Sets register values, records the control, pushes the new values and any alarm change."""
    before = {r["addr"]: in_warn(d, r) for r in d["regs"]}
    for r, v in values:
        r["value"] = v
    S["history"].append({"deviceId": d["id"], "date": utc(), "action": action, "result": "成功",
                         "regs": [[r["addr"], v] for r, v in values]})
    mqtt("message/reg/user_%s" % S["user"]["id"], {"deviceId": d["id"], "regItems": [
        {"regAddr": r["addr"], "regData": v, "regName": r["name"]} for r, v in values]})
    alarms(d, before)


def alarms(d, before):
    changed = [r for r in d["regs"] if in_warn(d, r) != before[r["addr"]]]
    if changed:
        mqtt("message/warn/user_%s" % S["user"]["id"], {"deviceId": d["id"], "warn": any(
            in_warn(d, r) for r in d["regs"]), "regItems": [{"regAddr": r["addr"], "warn": in_warn(d, r)} for r in changed]})
    for r in changed:
        on = in_warn(d, r)
        S["news"].append({"messageType": "WARN", "time": utc(), "title": d["name"] + ("报警" if on else "报警解除"),
                          "message": "%s %s%s" % (r["name"], r["value"], r.get("unit", ""))})


def check_code(q):
    if not q.get("code") or S["codes"].get(q.get("phone")) != str(q["code"]):
        raise Fail(20005)
    del S["codes"][q["phone"]]


@route("POST", "auth")
def login(q):
    u, name = S["user"], str(q.get("username") or "").strip()
    if not name or " " in name:
        raise Fail(20003)
    if name not in (u["username"], u["mobile"]) or q.get("password") != u["password"]:
        raise Fail(20002)
    return tokens()


R[("PUT", "auth")] = lambda q: tokens()  # the refresh token is checked before
R[("POST", "_reset")] = lambda q: load()
R[("GET", "user/info")] = lambda q: {k: S["user"][k] for k in ("username", "mobile", "icon")}
R[("GET", "user/model")] = lambda q: {k: S["user"][k] for k in ("mode", "window")}
R[("GET", "app/version")] = lambda q: S["version"]
R[("GET", "app/video")] = lambda q: S["videos"]
R[("GET", "pay/wallet")] = lambda q: S["wallet"]
R[("GET", "pay/combo")] = lambda q: S["combos"]
R[("GET", "device/group")] = lambda q: [group_json(g, False) for g in S["groups"]]
R[("GET", "device/group/device")] = lambda q: [group_json(g, True) for g in S["groups"]]
R[("GET", "device/list")] = lambda q: [dev_json(dev(i)) for i in group(arg(q, "groupId"))["devices"]]
R[("GET", "device/reg")] = lambda q: [reg_json(d, r) for d in [dev(arg(q, "deviceId"))] for r in d["regs"]]


@route("GET", "pay/consumption")
def consumption(q):
    rows = S["consumption"].get(arg(q, "type"))
    if rows is None:
        raise Fail(400)
    return page(sorted(rows, key=lambda c: c["time"], reverse=True), q)


@route("POST", "user/code")
def send_code(q):
    if not re.fullmatch(r"1\d{10}", str(q.get("phone"))):
        raise Fail(20004)
    S["codes"][q["phone"]] = S["smsCode"]


@route("PATCH", "user/phone")
def set_phone(q):
    check_code(q)
    S["user"]["mobile"] = q["phone"]


@route("PATCH", "user/password")
def set_password(q):
    check_code(q)
    if q["phone"] != S["user"]["mobile"] or len(str(q.get("password") or "")) < 6:
        raise Fail(400)
    S["user"]["password"] = q["password"]


@route("POST", "user/feedback")
def feedback(q):
    if not str(q.get("content") or "").strip():
        raise Fail(400)
    S["feedback"].append(q["content"])
    S["news"].append({"messageType": "PLATFORM", "time": utc(), "title": "意见反馈已收到", "message": q["content"]})


@route("POST", "pay/alipay")
@route("POST", "pay/wxpay")
def pay(q):
    c = next((c for c in S["combos"] if str(c["id"]) == str(q.get("comboId"))), None)
    if c is None:
        raise Fail(30001)
    n = b64(os.urandom(9))
    if q["_path"] == "pay/alipay":
        return {"response": "app_id=stub&method=alipay.trade.app.pay&out_trade_no=%s&subject=%s&total_amount=%s"
                            % (n, c["name"], c["price"])}
    return {"appId": "wxstub", "partnerId": "stub", "prepayId": n, "packageValue": "Sign=WXPay", "nonceStr": n,
            "timeStamp": str(int(time.time())), "sign": sign(n)}


@route("PATCH", "device/sort")
def sort(q):
    rows = [(dev(e["deviceId"]), int(e["index"])) for e in q["_list"]]
    for d, i in rows:
        d["index"] = i


@route("GET", "device/control/refresh")
def refresh(q):
    d = dev(arg(q, "deviceId"))
    if not d["online"]:
        raise Fail(10102)
    mqtt("message/reg/user_%s" % S["user"]["id"], {"deviceId": d["id"], "regItems": [
        {"regAddr": r["addr"], "regData": r["value"], "regName": r["name"]} for r in d["regs"]]})


def online(d):
    if not d["online"]:
        raise Fail(10102)
    return d


@route("POST", "device/control/all")
def ctrl_all(q):
    d = online(dev(arg(q, "deviceId"), "run"))
    v = str(flag(arg(q, "deviceStatus"))).lower()
    store(d, [(r, v) for r in d["regs"] if r["type"] == "Bool" and r.get("rw")], "全部控制")


@route("POST", "device/control/writeReg")
def write(q):
    d = online(dev(arg(q, "deviceId"), "run"))
    vals = []
    for w in arg(q, "regs"):
        r = reg(d, w.get("addr"))
        if w.get("type") != r["type"]:
            raise Fail(10007)
        if not r.get("rw"):
            raise Fail(10105)
        vals.append((r, typed(r, w.get("value"))))
    if not vals:
        raise Fail(10201)
    store(d, vals, "写寄存器")
    return {"deviceId": str(d["id"]), "regs": [{"addr": r["addr"], "type": r["type"], "value": v} for r, v in vals]}


@route("GET", "device/reg/commonly")
def commonly(q):
    out = []
    for c in S["commonly"]:
        try:
            d = dev(c["deviceId"])
            out.append({"id": c["id"], "regDTO": reg_json(d, reg(d, c["addr"])), "deviceDTO": dev_json(d, False)})
        except Fail:
            pass
    return out


@route("DELETE", "device/reg/commonly")
def del_commonly(q):
    c = next((c for c in S["commonly"] if str(c["id"]) == str(arg(q, "id"))), None)
    if c is None:
        raise Fail(400)
    S["commonly"].remove(c)


def alarm_reg(q, need=None):
    d = dev(arg(q, "deviceId"), need)
    r = reg(d, arg(q, "addr"))
    if r["type"] == "Enum":
        raise Fail(10204)
    return d, r


@route("GET", "device/reg/getWarnMore")
def get_warn(q):
    d, r = alarm_reg(q)
    w = warnset(d, r["addr"])
    return {"deviceId": d["id"], "addr": r["addr"], "items": [
        {"key": k, "lable": lab, "type": "select" if sub else "input", "value": str(w[k]),
         "subItems": [{"k": a, "v": b} for a, b in (sub or {}).items()]} for k, lab, sub in WARN_KEYS]}


@route("PATCH", "device/reg/warnMore")
def set_warn(q):
    d, r = alarm_reg(q, "conf")
    w = {k: str(q.get(k, warnset(d, r["addr"])[k])) for k, _, _ in WARN_KEYS}
    try:
        [float(w[k]) for k in ("up", "down", "delayedTime", "alarmRepeatVal", "alarmRepeatInterval")]
    except ValueError:
        raise Fail(400)
    if w["mode"] not in ("0", "1", "2") or w["triggerRule"] not in ("1", "2"):
        raise Fail(400)
    before = {x["addr"]: in_warn(d, x) for x in d["regs"]}
    S["warn"]["%s:%s" % (d["id"], r["addr"])] = dict(w, mode=int(w["mode"]))
    alarms(d, before)


@route("GET", "device/history/control")
def history(q):
    d, u = dev(arg(q, "deviceId")), S["user"]["username"]
    lo, hi = q.get("startTime") or "", q.get("endTime") or "9999"
    rows = [h for h in S["history"] if h["deviceId"] == d["id"] and lo <= h["date"] < hi]
    rows = sorted(rows, key=lambda h: h["date"], reverse=True)[:int(q.get("size") or 1000)]
    regs = {r["addr"]: r for r in d["regs"]}
    return [{"username": u, "deviceId": str(d["id"]), "deviceName": d["name"], "action": h["action"],
             "result": h["result"], "date": h["date"], "regActionList": [
                {"addr": str(a), "regName": regs[a]["name"], "type": regs[a]["type"], "value": v}
                for a, v in h["regs"] if a in regs]} for h in rows]


@route("GET", "device/history/push")
def news(q):
    t = arg(q, "messageType")
    rows = sorted((n for n in S["news"] if n["messageType"] == t), key=lambda n: n["time"], reverse=True)
    return page([{"userId": S["user"]["id"], "groupId": "", "templateId": "", "batchId": "", **n} for n in rows], q)


@route("GET", "device/task/batchQuery")
def batch(q):
    b = next((b for b in S["batches"] if b["batchId"] == arg(q, "batchId")), None)
    if b is None or any(q.get(k) not in (None, "", b[k]) for k in ("groupId", "templateId")):
        raise Fail(10301)
    names = {str(d["id"]): d["name"] for d in S["devices"]}
    return dict(b, taskList=page([dict(t, deviceName=names.get(t["deviceId"], "")) for t in b["taskList"]], q))


def tasks(q, need=None):
    d = dev(arg(q, "deviceId"), need)
    return S["tasks"].setdefault(str(d["id"]), {"total": 10, "tasks": []})


R[("GET", "device/task/time")] = lambda q: dict(tasks(q), used=len(tasks(q)["tasks"]))


@route("PATCH", "device/task/time")
def set_task(q):
    t = next((t for t in tasks(q, "conf")["tasks"] if str(t["taskId"]) == str(arg(q, "taskId"))), None)
    if t is None:
        raise Fail(400)
    t["enable"] = flag(arg(q, "enable"))


R[("GET", "device/share/group")] = lambda q: {"groupId": str(group(arg(q, "groupId"))["id"]),
                                               "token": jwt("group_%s" % q["groupId"], "share", 86400)}
R[("GET", "device/share/device")] = lambda q: {"deviceId": str(dev(arg(q, "deviceId"), "dev")["id"]),
                                                "token": jwt("device_%s" % q["deviceId"], "share", 86400)}


def shares(q):
    return S["shares"].setdefault(str(dev(arg(q, "deviceId"), "dev")["id"]), [])


def share(q):
    u = next((u for u in shares(q) if str(u["userId"]) == str(arg(q, "userId"))), None)
    if u is None:
        raise Fail(400)
    return u


PERMS = ("run", "conf", "dev", "sms", "tel", "warn")
R[("GET", "device/share/user")] = lambda q: [{"userId": u["userId"], "username": u["username"]} for u in shares(q)]
R[("DELETE", "device/share/user")] = lambda q: shares(q).remove(share(q))
R[("GET", "device/share/permission")] = lambda q: {k: share(q)[k] for k in PERMS}


@route("PATCH", "device/share/permission")
def set_perm(q):
    u = share(q)
    u.update({k: flag(q[k]) for k in PERMS if q.get(k) is not None})
    mqtt("message/permission/user_%s" % u["userId"], {"deviceId": int(q["deviceId"]), **{k: u[k] for k in PERMS[:3]}})
    return {k: u[k] for k in PERMS}


@route("GET", "device/linkage")
def linkage(q):
    d = dev(arg(q, "deviceId"))

    def binds(mine, other):
        out = {}
        for ln in S["links"]:
            if ln[mine] == d["id"]:
                try:
                    o = dev(ln[other])
                    b = out.setdefault(ln[mine + 1], {"regAddr": ln[mine + 1], "regName": reg(d, ln[mine + 1])["name"],
                                                      "remotes": []})
                    b["remotes"].append({"remoteDeviceid": o["id"], "remoteRegAddr": ln[other + 1],
                                         "remoteRegName": reg(o, ln[other + 1])["name"]})
                except Fail:
                    pass
        return list(out.values())
    return {"bind": binds(0, 2), "receive": binds(2, 0)}


@route("DELETE", "device/linkage")
def del_link(q):
    d = dev(arg(q, "deviceId"), "conf")
    ln = [d["id"]] + [int(arg(q, k)) for k in ("regAddr", "remoteDeviceid", "remoteRegAddr")]
    if ln not in S["links"]:
        raise Fail(400)
    S["links"].remove(ln)


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        u = urlparse(self.path)
        path = u.path.strip("/").removeprefix("portal/rest/1.0/")
        fn, status, code, data = R.get((self.command, path)), 200, 200, None
        try:
            if fn is None:
                status = code = 404
                raise Fail(404)
            q = dict(parse_qsl(u.query))
            n = int(self.headers.get("Content-Length") or 0)
            if n and self.command not in ("GET", "DELETE"):
                body = json.loads(self.rfile.read(n) or b"null")
                q.update(body if isinstance(body, dict) else {"_list": body})
            q["_path"] = path
            with LOCK:
                if path not in ("_reset",) and (self.command, path) != ("POST", "auth"):
                    check(self.headers.get("token"), "refresh" if (self.command, path) == ("PUT", "auth") else "access")
                data = fn(q)
        except Fail as e:
            code = e.args[0]
        except (ValueError, KeyError, TypeError, AttributeError):
            code = 400
        out = json.dumps({"code": code, "msg": "ok" if code == 200 else "error %s" % code, "data": data},
                         ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = answer


if __name__ == "__main__":
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=8080)
    p.add_argument("--seed", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"))
    p.add_argument("--ttl", type=int, default=int(os.environ.get("STUB_TOKEN_TTL", 3600)), help="access token seconds")
    p.add_argument("--refresh-ttl", type=int, default=int(os.environ.get("STUB_REFRESH_TTL", 30 * 86400)))
    p.add_argument("--mqtt", default=os.environ.get("STUB_MQTT", "127.0.0.1:1883"), help="broker host:port, '' = off")
    OPT = p.parse_args()
    load()
    ThreadingHTTPServer(("127.0.0.1", OPT.port), Handler).serve_forever()
