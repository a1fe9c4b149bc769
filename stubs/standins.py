#!/usr/bin/env python3
"""Stand-ins for the two servers the Artibo Manager app talks to through Retrofit.

A plain stand-in for the maker's cloud API (sign-up, sign-in, e-mail check, linked
Artibo sets) and for the Wi-Fi access point a head or body unit opens while it is
set up (POST / with the Wi-Fi credentials). Used for runs and tests. Everything is
kept in memory only: what is sent is kept, and answers are built from it.

    python3 stubs/standins.py [--cloud-port 18080] [--device-port 18081]

Port 0 picks free ports; the real ones are printed on the first stdout line:
    standins cloud=http://127.0.0.1:<port> device=http://127.0.0.1:<port>
"""
import argparse
import json
import secrets
import signal
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

AREAS = {"1": "Asia", "2": "Europe", "3": "America"}  # RegionFragmentUI's buttons
lock = threading.Lock()
users = {}    # email -> {name, email, password, verified, country_code}
tokens = {}   # bearer token -> email
keys = {}     # e-mail auth key -> email
sets = {}     # artibo_set_id -> {owner, nickname, head_token, body_token, region}
next_set_id = [1]


def say(line):
    print(line, flush=True)


def basic(status, token=None, code="", msg=""):
    return {"status": status, "successCode": code if status else "",
            "successMsg": msg if status else "", "errorCode": "" if status else code,
            "errorMsg": "" if status else msg, "data": {"token": token}}


def artibo_entry(set_id, s, country_code):
    info = {"artibo_head_info": s["head_token"], "artibo_head_key": "",
            "artibo_body_info": s["body_token"], "artibo_body_key": "",
            "mqtt_username": "", "mqtt_password": "",
            "country_code": country_code, "service_area": AREAS.get(s["region"], "")}
    return {"nickname": s["nickname"], "artibo_set_id": set_id,
            "artibo_head_info": dict(info), "artibo_body_info": dict(info)}


def my_sets(email):
    cc = users[email]["country_code"]
    return [artibo_entry(i, s, cc) for i, s in sets.items() if s["owner"] == email]


def new_token(email):
    token = secrets.token_urlsafe(24)
    tokens[token] = email
    return token


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, code, body, ctype="application/json; charset=utf-8"):
        data = body.encode() if isinstance(body, str) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n).decode("utf-8", "replace") if n else ""


class Cloud(Handler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/verify_email/":
            key = parse_qs(url.query).get("key", [""])[0]
            with lock:
                email = keys.pop(key, None)
                if email:
                    users[email]["verified"] = True
            if email:
                return self.reply(200, "verified\n", "text/plain; charset=utf-8")
        self.reply(404, {"status": False, "errorCode": "E0404", "errorMsg": "not found"})

    def do_POST(self):
        form = {k: v[0] for k, v in parse_qs(self.body(), keep_blank_values=True).items()}
        auth = self.headers.get("Authorization", "")
        bearer = auth[7:].strip() if auth.startswith("Bearer ") else ""
        path = urlsplit(self.path).path
        with lock:
            email = tokens.get(bearer)
            if path == "/signup/":
                answer = self.signup(form)
            elif path == "/signin/":
                u = users.get(form.get("email", ""))
                if u and u["password"] == form.get("password"):
                    answer = basic(True, new_token(u["email"]), "S0101", "signed in")
                else:
                    answer = basic(False, None, "E0103", "e-mail or password does not match")
            elif path == "/user/ready_reset_password/":
                ok = form.get("email", "") in users
                answer = basic(ok, None, "S0105" if ok else "E0105",
                               "reset mail sent" if ok else "unknown e-mail")
            elif path not in ("/user_validation_check/", "/user/get_my_info_v2/",
                              "/user/send_email_auth_key/", "/artibo/link_artibo_v2/",
                              "/artibo/get_my_artibo_v2/", "/artibo/unlink_artibo_v2/"):
                answer = None
            elif email is None:
                return self.reply(401, basic(False, None, "E0401", "invalid token"))
            else:
                answer = self.authed(path, email, form)
        if answer is None:
            return self.reply(404, {"status": False, "errorCode": "E0404", "errorMsg": "not found"})
        self.reply(200, answer)

    def signup(self, form):
        email, password = form.get("email", ""), form.get("password", "")
        if not email or not password:
            return basic(False, None, "E0101", "e-mail and password are required")
        if email in users:
            return basic(False, None, "E0102", "e-mail already in use")
        users[email] = {"name": form.get("user_name", ""), "email": email,
                        "password": password, "verified": False, "country_code": ""}
        return basic(True, new_token(email), "S0102", "signed up")

    def authed(self, path, email, form):
        if path == "/user_validation_check/":
            return basic(True, None, "S0100", "valid token")
        if path == "/user/get_my_info_v2/":
            return {"status": True, "data": {"is_active": True, "artibo": my_sets(email),
                    "email_authentication": users[email]["verified"]}}
        if path == "/user/send_email_auth_key/":
            key = secrets.token_urlsafe(16)
            keys[key] = email
            users[email]["country_code"] = form.get("country_code", "")
            say(f"verify {email}: http://127.0.0.1:{self.server.server_address[1]}"
                f"/verify_email/?key={key}")
            return basic(True, None, "S0103", "auth mail sent")
        if path == "/artibo/link_artibo_v2/":
            head, body = form.get("head_token", ""), form.get("body_token", "")
            if not head or not body:
                return basic(False, None, "E0615", "head_token and body_token are required")
            if any({head, body} & {s["head_token"], s["body_token"]} for s in sets.values()):
                return basic(False, None, "E0616", "artibo already linked")
            set_id = str(next_set_id[0])
            next_set_id[0] += 1
            sets[set_id] = {"owner": email, "nickname": form.get("nickname", ""),
                            "head_token": head, "body_token": body,
                            "region": form.get("mqtt_server_info_id", "")}
            return basic(True, None, "S0601", "artibo linked")
        if path == "/artibo/get_my_artibo_v2/":
            answer = basic(True, None, "S0602", "artibo list")
            answer["data"] = {"artibo_list": my_sets(email)}
            return answer
        set_id = form.get("artibo_set_id", "")  # /artibo/unlink_artibo_v2/
        if sets.get(set_id, {}).get("owner") != email:
            return basic(False, None, "E0617", "no such artibo set")
        del sets[set_id]
        return basic(True, None, "S0603", "artibo unlinked")


class Device(Handler):
    unit = {k: "" for k in ("wifi_ssid", "wifi_pass", "cub3_id", "cub3_idTarget", "secret_key",
                            "mqtt_server", "token", "spk_name", "con_code", "regional_code")}
    unit["volume"] = 5

    def do_GET(self):
        if urlsplit(self.path).path != "/":
            return self.reply(404, {"error": "not found"})
        with lock:
            self.reply(200, dict(Device.unit))

    def do_POST(self):
        if urlsplit(self.path).path != "/":
            return self.reply(404, {"error": "not found"})
        try:
            sent = json.loads(self.body() or "{}")
            assert isinstance(sent, dict)
        except (ValueError, AssertionError):
            return self.reply(400, {"error": "body must be a JSON object"})
        with lock:
            u = Device.unit = dict(Device.unit)
            for field, limit in (("wifi_ssid", 32), ("wifi_pass", 63)):  # bytes, as a unit keeps
                u[field] = str(sent.get(field, "")).encode()[:limit].decode("utf-8", "ignore")
            u["token"] = secrets.token_hex(16)
            u["cub3_id"] = "ATB-" + secrets.token_hex(4).upper()
            u["secret_key"] = secrets.token_hex(4)
            answer = dict(u)
        say(f"device set up {answer['cub3_id']} for ssid {answer['wifi_ssid']}")
        self.reply(200, answer)


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--cloud-port", type=int, default=18080)
    ap.add_argument("--device-port", type=int, default=18081)
    args = ap.parse_args()
    servers = [ThreadingHTTPServer(("127.0.0.1", args.cloud_port), Cloud),
               ThreadingHTTPServer(("127.0.0.1", args.device_port), Device)]
    for s in servers:
        s.daemon_threads = True
        threading.Thread(target=s.serve_forever, daemon=True).start()
    stop = threading.Event()
    for sig in (signal.SIGTERM, signal.SIGINT):  # Ctrl-C and SIGTERM both end it cleanly
        signal.signal(sig, lambda *_: stop.set())
    say("standins cloud=http://127.0.0.1:%d device=http://127.0.0.1:%d"
        % (servers[0].server_address[1], servers[1].server_address[1]))
    stop.wait()
    for s in servers:
        s.shutdown()
        s.server_close()


if __name__ == "__main__":
    main()
