#!/usr/bin/env python3
"""Stand-in for the four https servers the app calls, in one process (standard library only):
  - the customer API   https://api.cargo-app.example/api/customer/panel/v3/  (BaseInterface)
  - the token server   https://hawkeye.cargo-app.example/api/user/v1/token    (HawkeyeInterface)
  - the map search     https://api.neshan.org/v1/search                       (NeshanInterface)
  - ACRA's crash sink  https://crash.cargo-app.example/api/crashReport        (MyApplication)
Requests are routed by Host header (by path when the host is none of these). State lives in
memory, seeded from data.json. stubs/start.sh makes the certificate, hosts file and trust store.
Every request, verification code and crash report is written to stdout (start.sh: the log)."""
import argparse
import json
import math
import os
import random
import re
import secrets
import ssl
import sys
import threading
import time
import traceback
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

FMT = "%Y-%m-%d %H:%M:%S"
NO_DATE = "0000-00-00 00:00:00"
# status -> (text, colour): searching, dispatched, finished, cancelled (as HistoryFragment names them)
STATUS = {0: ("در جستجوی راننده", "#fb8c00"), 1: ("اعزام شده", "#1e88e5"),
          2: ("پایان یافته", "#43a047"), 3: ("لغو شده", "#e53935")}
HOSTS = {"api.cargo-app.example": "api", "hawkeye.cargo-app.example": "hawkeye",
         "api.neshan.org": "neshan", "crash.cargo-app.example": "crash"}
BASES = {"api": "/api/customer/panel/v3/", "hawkeye": "/api/user/v1/", "neshan": "/v1/", "crash": "/api/crashReport"}


def log(text):
    print(datetime.now().strftime(FMT), text, flush=True)


class HttpError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def fmt(t):
    return t.strftime(FMT) if t else NO_DATE


def km(a, b):
    """Great-circle distance between two (lat, long) points."""
    la1, lo1, la2, lo2 = map(math.radians, (a[0], a[1], b[0], b[1]))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(h))


def inside(lat, lng, polygon):
    """Ray casting over a polygon of [lat, long] points."""
    hit = False
    for (y1, x1), (y2, x2) in zip(polygon, polygon[1:] + polygon[:1]):
        if (y1 > lat) != (y2 > lat) and lng < x1 + (lat - y1) * (x2 - x1) / (y2 - y1):
            hit = not hit
    return hit


def field(body, key, kind, default=None):
    """A body field of the given type; a wrong type is a malformed request (422)."""
    value = body.get(key, default)
    if kind is float and isinstance(value, int) and not isinstance(value, bool):
        value = float(value)
    if value is None or not isinstance(value, kind) or isinstance(value, bool) != (kind is bool):
        raise HttpError(422, f"field {key} must be {kind.__name__}")
    return value


def blank(text):
    return text.strip() in ("", "0")


class State:
    def __init__(self, data, ttl):
        self.d, self.ttl, self.now0 = data, ttl, datetime.now()
        self.lock = threading.Lock()
        self.customers = {c["id"]: dict(c) for c in data["customers"]}
        self.cities = {c["id"]: c for c in data["cities"]}
        self.drivers = {d["id"]: d for d in data["drivers"]}
        self.lists = {k: {x["id"]: x for x in data[k]} for k in
                      ("carClasses", "carTypes", "cargoTypes", "cargoCosts", "cargoWeights", "checkouts",
                       "complaintReasons", "cancelReasons")}
        self.sessions = {}    # id_token -> session {customer, id_token, access_token, refresh_token, expires}
        self.refresh = {}     # refresh_token -> session
        self.codes = {}       # mobile -> (code, expiry)
        self.addresses = {}   # (text, lat, long) -> address id
        self.complaints, self.crashes = [], []
        self.services = {}
        for s in data["services"]:
            self.seed_service(dict(s))

    # ---- seed and lookups ----
    def seed_service(self, s):
        base = self.now0 - timedelta(days=s.pop("daysAgo"))
        saved = base - timedelta(minutes=s.pop("minutesAgo"))
        if saved.date() != base.date():   # keep "today / yesterday / two days ago" on their day
            saved = base.replace(hour=0, minute=0, second=1)
        later = lambda key: min(saved + timedelta(minutes=s.pop(key)), self.now0) if key in s else None
        s.update(saved=saved, accepted=later("acceptAfter"), finished=later("finishAfter"),
                 cancelled=later("cancelAfter"), reasonCancelId=s.get("reasonCancelId", 0),
                 cancelledBy=s["customerId"] if "reasonCancelId" in s else 0, discountCode="", serviceTypeId=1,
                 serviceTypeName="عادی", voipId=0)
        s["source"] = self.place_address(s["cityId"], s["source"])
        s["destinations"] = [self.place_address(s["cityId"], d) for d in s["destinations"]]
        s["price"] = self.price(s)
        self.services[s["id"]] = s

    def place_address(self, city_id, a, address_id=0, station=0):
        """An address of a request: text, point, its station (from the areas when not given) and an id."""
        key, used = (a["address"].strip(), a["lat"], a["long"]), set(self.addresses.values())
        if key not in self.addresses:
            self.addresses[key] = address_id if address_id and address_id not in used else max(used | {300}) + 1
        station = station or self.station_at(city_id, a["lat"], a["long"])
        return {"id": self.addresses[key], "address": key[0], "lat": key[1], "long": key[2], "station": station}

    def station_at(self, city_id, lat, lng):
        for area in self.cities.get(city_id, {}).get("areas", []):
            if inside(lat, lng, area["polygon"]):
                return area["station"]
        return 0

    def station_name(self, city_id, code):
        return next((st["name"] for st in self.cities.get(city_id, {}).get("stations", []) if st["code"] == code), "")

    def price(self, s):
        tariff = self.lists["carClasses"][s["carClass"]]
        points = [s["source"]] + s["destinations"] + ([s["source"]] if s["returnBack"] else [])
        dist = sum(km((a["lat"], a["long"]), (b["lat"], b["long"])) for a, b in zip(points, points[1:]))
        return str(int(round((tariff["base"] + tariff["perKm"] * dist) * max(s["count"], 1), -3)))

    def name(self, key, item_id, attr="name"):
        return self.lists[key].get(item_id, {}).get(attr, "")

    # ---- tokens ----
    def issue(self, customer):
        ttl = customer.get("tokenTtl", self.ttl)
        sess = {"customer": customer["id"], "id_token": secrets.token_hex(16), "access_token": secrets.token_hex(24),
                "refresh_token": secrets.token_hex(24), "expires": time.time() + ttl, "ttl": ttl}
        self.sessions[sess["id_token"]] = self.refresh[sess["refresh_token"]] = sess
        return {"customerExist": True, "access_token": sess["access_token"], "refresh_token": sess["refresh_token"],
                "id_token": sess["id_token"]}

    def customer_of(self, headers):
        sess = self.sessions.get(headers.get("id_token", ""))
        access = headers.get("Authorization", "")
        access = access[7:] if access.startswith("Bearer ") else access
        if not sess or sess["access_token"] != access or time.time() >= sess["expires"]:
            raise HttpError(401, "توکن نامعتبر یا منقضی است")
        return self.customers[sess["customer"]]

    def by_mobile(self, mobile):
        return next((c for c in self.customers.values() if c["mobile"] == mobile), None)


def refused(message, exist=True):
    return {"success": False, "message": message,
            "data": {"customerExist": exist, "access_token": "", "refresh_token": "", "id_token": ""}}


# ---------------------------------------------------------------- customer API
def api_login(st, body, cust):
    user, password = field(body, "username", str, ""), field(body, "password", str, "")
    c = next((c for c in st.customers.values() if c["username"] == user.strip()), None)
    if not c or c["password"] != password:
        return refused("نام کاربری یا رمز عبور اشتباه است")
    return {"success": True, "message": "ورود با موفقیت انجام شد", "data": st.issue(c)}


def api_send_code(st, body, cust):
    mobile = field(body, "mobile", str, "").strip()
    if not re.fullmatch(r"09\d{9}", mobile):
        return refused("شماره موبایل نامعتبر است", st.by_mobile(mobile) is not None)
    code = f"{random.randint(0, 99999):05d}"
    st.codes[mobile] = (code, time.time() + 120)
    log(f"verification code for {mobile}: {code}")
    return {**refused("", st.by_mobile(mobile) is not None), "success": True, "message": "کد تایید ارسال شد"}


def check_code(st, body):
    mobile, code = field(body, "mobile", str, "").strip(), field(body, "code", str, "").strip()
    sent = st.codes.get(mobile)
    if not sent or sent[1] < time.time():
        return mobile, "کد تایید منقضی شده است، دوباره درخواست کنید"
    if sent[0] != code:
        return mobile, "کد تایید اشتباه است"
    return mobile, None


def api_check_code(st, body, cust):
    mobile, error = check_code(st, body)
    if error:
        return refused(error, st.by_mobile(mobile) is not None)
    c = st.by_mobile(mobile)
    if not c:   # the code stays valid for register
        return refused("حسابی با این شماره وجود ندارد، ثبت نام کنید", False)
    del st.codes[mobile]
    return {"success": True, "message": "ورود با موفقیت انجام شد", "data": st.issue(c)}


def api_register(st, body, cust):
    mobile, error = check_code(st, body)
    name, password = field(body, "name", str, "").strip(), field(body, "password", str, "")
    if error:
        return refused(error, st.by_mobile(mobile) is not None)
    if st.by_mobile(mobile):
        return refused("این شماره قبلا ثبت نام کرده است")
    if not name or not password.strip():
        return refused("نام و رمز عبور لازم است", False)
    cid = max(st.customers) + 1
    c = st.customers[cid] = {"id": cid, "userId": 500 + cid, "username": mobile, "password": password, "mobile": mobile,
                             "phoneNumber": "", "name": name, "cityIds": list(st.d["defaultCityIds"]), "isBlock": 0,
                             "changePassword": 0, "pushId": f"push-{500 + cid}", "fixedMessage": st.d["fixedMessage"]}
    del st.codes[mobile]
    log(f"registered customer {cid} {mobile} {name}")
    return {"success": True, "message": "ثبت نام با موفقیت انجام شد", "data": st.issue(c)}


def api_app_info(st, body, cust):
    version, v, d = field(body, "versionCode", int), st.d["versions"], st.d
    text = lambda key, attrs: json.dumps([{a: x[a] for a in attrs} for x in d[key]], ensure_ascii=False)
    cities = [{"id": c["id"], "name": c["name"], "lat": c["lat"], "long": c["long"]}
              for c in d["cities"] if c["id"] in cust["cityIds"]]
    return {"success": True, "message": "", "data": {
        "isBlock": cust["isBlock"], "updateAvialable": int(version < v["latest"]),
        "forceUpdate": int(version < v["minimum"]), "updateUrl": v["updateUrl"], "name": cust["name"],
        "customerId": cust["id"], "neshanApiKey": d["neshanApiKey"], "pushId": cust["pushId"],
        "userId": cust["userId"], "changePassword": cust["changePassword"], "pricingTaxi": d["pricing"]["taxi"],
        "pricingDelivery": d["pricing"]["delivery"], "pricingDriver": d["pricing"]["driver"],
        "city": json.dumps(cities, ensure_ascii=False), "voipLineNumber": d["voipLineNumber"],
        "refreshHistoryInterval": d["refreshHistoryInterval"], "customerUnitNumber": d["customerUnitNumber"],
        "carType": text("carTypes", ("id", "name", "carClassId")),
        "carClass": json.dumps([{"id": c["id"], "name": c["name"], "isActive": 0, "alwaysActive": False}
                                for c in d["carClasses"]], ensure_ascii=False),
        "cargo": text("cargoTypes", ("id", "name")), "cargoCost": text("cargoCosts", ("id", "cost", "carClassId")),
        "cargoWeight": text("cargoWeights", ("id", "weight")), "checkoutCargoCustomer": text("checkouts", ("id", "name")),
        "complaintTypeCustomer": text("complaintReasons", ("id", "description")),
        "serviceCancelReason": d["cancelReasons"], "customerPhoneNumber": cust["phoneNumber"],
        "customerMobile": cust["mobile"], "serviceCancelationTime": d["serviceCancelationTime"]}}


def own_services(st, cust):
    return sorted((s for s in st.services.values() if s["customerId"] == cust["id"]),
                  key=lambda s: (s["saved"], s["id"]), reverse=True)


def api_get_service(st, body, cust):
    origins, dests = {}, {}
    for s in own_services(st, cust):
        for a, seen in [(s["source"], origins)] + [(x, dests) for x in s["destinations"]]:
            seen.setdefault(a["id"], {"addressId": a["id"], "address": a["address"], "stationCode": a["station"],
                                      "stationName": st.station_name(s["cityId"], a["station"]),
                                      "lat": a["lat"], "long": a["long"]})
    last = next(iter(origins.values()), {"addressId": 0, "address": "", "stationName": "", "lat": 0.0,
                                          "long": 0.0, "stationCode": 0})
    return {"success": True, "message": "", "data": {
        "sourceAddressId": last["addressId"], "sourceAddress": last["address"], "sourceName": last["stationName"],
        "sourceLat": last["lat"], "sourceLong": last["long"], "sourceCode": last["stationCode"],
        "fixedMessage": cust["fixedMessage"], "origin": list(origins.values()), "destination": list(dests.values())}}


def api_register_service(st, body, cust):
    lists = st.lists
    car_class, car_type = field(body, "carClass", int, 0), field(body, "carTypeId", int, 0)
    cargo, cost, city = field(body, "cargoId", int, 0), field(body, "costId", int, 0), field(body, "cityId", int, 0)
    weight, checkout = field(body, "weight", int, 0), field(body, "checkoutId", int, 0)
    source, dests = field(body, "sourceAddress", str, "").strip(), field(body, "destinations", list, [])
    lat, lng = field(body, "sourceLat", float, 0.0), field(body, "sourceLong", float, 0.0)
    station, count = field(body, "sourceStation", int, 0), field(body, "count", int, 1)
    error = None
    if city not in cust["cityIds"]:
        error = "شهر انتخاب نشده یا نامعتبر است"
    elif car_class not in lists["carClasses"]:
        error = "نوع خودرو را انتخاب کنید"
    elif lists["carTypes"].get(car_type, {}).get("carClassId") != car_class:
        error = "نوع ماشین را انتخاب کنید"
    elif car_class != 1 and cargo not in lists["cargoTypes"]:
        error = "نوع بار را انتخاب کنید"
    elif car_class != 1 and lists["cargoCosts"].get(cost, {}).get("carClassId") != car_class:
        error = "ارزش بار را انتخاب کنید"
    elif weight and weight not in lists["cargoWeights"] or checkout and checkout not in lists["checkouts"]:
        error = "وزن یا نوع تسویه نامعتبر است"
    elif not source or (lat == 0 and station == 0):
        error = "آدرس مبدا را انتخاب کنید"
    elif not 1 <= len(dests) <= 3 or any(not isinstance(x, dict) or not str(x.get("address", "")).strip()
                                         or (not x.get("long") and not x.get("station")) for x in dests):
        error = "آدرس مقصد را انتخاب کنید"
    elif count < 1:
        error = "تعداد نامعتبر است"
    if error:
        return {"success": False, "message": error}
    s = {"id": max(st.services) + 1, "customerId": cust["id"], "status": 0, "saved": datetime.now(), "cityId": city,
         "carClass": car_class, "carTypeId": car_type, "cargoId": cargo if car_class != 1 else 0, "checkoutId": checkout,
         "costId": cost if car_class != 1 else 0, "weight": weight, "count": count,
         "stopTime": field(body, "stopTime", int, 0), "driverHelp": field(body, "driverHelp", int, 0),
         "returnBack": field(body, "returnBack", int, 0), "paymentSide": field(body, "paymentSide", int, 0),
         "description": field(body, "description", str, ""), "fixedMessage": field(body, "fixedMessage", str, ""),
         "discountCode": field(body, "discountCode", str, ""), "serviceTypeId": field(body, "serviceTypeId", int, 1),
         "serviceTypeName": field(body, "serviceTypeName", str, "عادی"), "voipId": field(body, "voipId", int, 0),
         "driverId": 0, "accepted": None, "finished": None, "cancelled": None, "reasonCancelId": 0, "cancelledBy": 0,
         "source": st.place_address(city, {"address": source, "lat": lat, "long": lng},
                                    field(body, "sourceAddressId", int, 0), station),
         "destinations": [st.place_address(city, {"address": str(x["address"]), "lat": float(x.get("lat") or 0),
                                                  "long": float(x.get("long") or 0)}, int(x.get("id") or 0),
                                           int(x.get("station") or 0)) for x in dests]}
    s["price"] = st.price(s)
    st.services[s["id"]] = s
    cust["fixedMessage"] = s["fixedMessage"]
    log(f"service {s['id']} registered for customer {cust['id']}, price {s['price']}")
    return {"success": True, "message": "درخواست شما با موفقیت ثبت شد"}


def api_area(st, body, cust):
    city_id, text = field(body, "cityId", int, 0), field(body, "address", str, "").strip()
    city = st.cities.get(city_id)
    if not city:
        return {"success": False, "message": "شهر نامعتبر است", "data": None}
    known = [(p["address"], p["title"], p["lat"], p["lng"]) for p in st.d["places"]] + \
            [(a, a, la, lo) for (a, la, lo) in st.addresses if la or lo]
    point = next(((la, lo) for a, _, la, lo in known if text and a == text), None)
    if not point and text:   # the longest known address or place name that the text holds
        hits = [(len(n), la, lo) for a, t, la, lo in known for n in (a, t) if n and n in text]
        point = max(hits)[1:] if hits else None
    if point:
        code = st.station_at(city_id, *point)
    else:
        code = next((a["station"] for a in city["areas"] if text and a["name"] in text), 0)
    return {"success": True, "message": "", "data": {"stationCode": code, "forceToDetermineStation": code == 0}}


def driver_of(st, s):
    return st.drivers.get(s["driverId"]) or {"id": 0, "firstName": "", "lastName": "", "mobile": "", "phoneNumber": "",
                                             "carKindName": "", "carColor": "", "plate": ["", "", "", ""],
                                             "guarantee": "", "location": {"lat": 0, "lng": 0, "speed": 0}}


def api_report(st, body, cust):
    driver_name, address = field(body, "driverName", str, "0").strip(), field(body, "address", str, "0").strip()
    driver_code, days = field(body, "driverCode", int, 0), field(body, "fewDays", int, 0)
    since = datetime.combine(datetime.now().date() - timedelta(days=max(days, 0)), datetime.min.time())
    rows = []
    for s in own_services(st, cust):
        drv = driver_of(st, s)
        full = f"{drv['firstName']} {drv['lastName']}"
        if s["saved"] < since or (driver_code and s["driverId"] != driver_code) \
                or (not blank(driver_name) and (not s["driverId"] or driver_name not in full)) \
                or (not blank(address) and not any(address in d["address"] for d in s["destinations"])):
            continue
        p = drv["plate"]
        rows.append({"id": s["id"], "driverId": s["driverId"], "status": s["status"], "saveDate": fmt(s["saved"]),
                     "price": s["price"], "mobile": drv["mobile"], "statusColor": STATUS[s["status"]][1],
                     "statusStr": STATUS[s["status"]][0], "carClassName": st.name("carClasses", s["carClass"]),
                     "address": s["destinations"][0]["address"], "origin": s["source"]["address"],
                     "destination": s["destinations"][0]["address"], "driverName": full.strip(),
                     "driverCode": s["driverId"], "driverPlaque": " ".join(x for x in p if x) or "0"})
    return {"success": True, "message": "", "data": rows}


def api_details(st, cust, service_id, driver_id):
    s = st.services.get(service_id)
    if not s or s["customerId"] != cust["id"] or s["driverId"] != driver_id:
        raise HttpError(404, "درخواست پیدا نشد")
    drv, city = driver_of(st, s), st.cities[s["cityId"]]
    loc = drv["location"]
    canceller = st.customers.get(s["cancelledBy"], {})
    return {"success": True, "message": "", "data": {
        "carClassId": s["carClass"], "carClassName": st.name("carClasses", s["carClass"]),
        "carTypeId": s["carTypeId"], "carTypeName": st.name("carTypes", s["carTypeId"]),
        "cargoId": s["cargoId"], "cargoName": st.name("cargoTypes", s["cargoId"]),
        "cargoCheckoutId": s["checkoutId"], "cargoCheckoutName": st.name("checkouts", s["checkoutId"]),
        "cargoCostId": s["costId"], "cargoCostPackageValue": st.name("cargoCosts", s["costId"], "cost"),
        "cargoCostName": st.name("cargoCosts", s["costId"], "cost"), "customerComment": s["fixedMessage"],
        "driverId": s["driverId"], "driverFirstName": drv["firstName"], "driverLastName": drv["lastName"],
        "driverPhoneNumber": drv["phoneNumber"], "driverMobile": drv["mobile"], "serviceId": s["id"],
        "serviceCount": s["count"], "serviceDescription": s["description"], "serviceCarType": s["carTypeId"],
        "serviceStopTime": s["stopTime"], "serviceDriverHelp": s["driverHelp"], "serviceSaveDate": fmt(s["saved"]),
        "servicePaymentSide": s["paymentSide"], "serviceInputServiceType": 3,
        "serviceInputServiceTypeString": "اپلیکیشن", "serviceStatus": s["status"],
        "serviceFinishDate": fmt(s["finished"]), "serviceVoipId": str(s["voipId"]),
        "serviceAcceptDate": fmt(s["accepted"]), "servicePrice": s["price"], "serviceCancelDate": fmt(s["cancelled"]),
        "serviceCountDescription": f"{s['count']} سرویس", "serviceReturnBack": s["returnBack"], "serviceDiscount": "0",
        "servicePackageValue": s["costId"], "serviceDiscountCode": s["discountCode"],
        "serviceCancelPersonTypeString": "مشتری" if canceller else "", "serviceCancelPersonName": canceller.get("name", ""),
        "serviceIdCancelPerson": canceller.get("id", 0), "serviceFinalPrice": s["price"],
        "serviceTypeName": s["serviceTypeName"],
        "reasonCancelServiceDescription": st.name("cancelReasons", s["reasonCancelId"], "description"),
        "sourceAddress": s["source"]["address"], "cityId": city["id"], "cityName": city["name"],
        "carPlatePart1": drv["plate"][0], "carPlateAlfabet": drv["plate"][1], "carPlatePart3": drv["plate"][2],
        "carPlateState": drv["plate"][3], "carColor": drv["carColor"], "guarantee": drv["guarantee"],
        "carKindName": drv["carKindName"], "countServiceCustomer": len(own_services(st, cust)),
        "serviceStatusString": STATUS[s["status"]][0], "statusColor": STATUS[s["status"]][1],
        "cargoWeightName": st.name("cargoWeights", s["weight"], "weight"),
        "destinations": [{"destinationAddressId": d["id"], "address": d["address"], "lat": d["lat"], "long": d["long"],
                          "stationCode": d["station"], "stationName": st.station_name(city["id"], d["station"])}
                         for d in s["destinations"]],
        "driverLocation": {"date": fmt(st.now0 - timedelta(minutes=loc["minutesAgo"])) if drv["id"] else "",
                           "driver": drv["id"], "location": {"lat": loc["lat"], "lng": loc["lng"],
                                                             "speed": loc["speed"]}}}}


def api_cancel(st, body, cust):
    s = st.services.get(field(body, "serviceId", int, 0))
    reason = field(body, "reasonCancelId", int, 0)
    if not s or s["customerId"] != cust["id"]:
        return {"success": False, "message": "درخواست پیدا نشد", "data": {}}
    if s["status"] not in (0, 1):
        return {"success": False, "message": "این درخواست قابل لغو نیست", "data": {"serviceId": s["id"]}}
    if reason not in st.lists["cancelReasons"]:
        return {"success": False, "message": "علت لغو را انتخاب کنید", "data": {"serviceId": s["id"]}}
    s.update(status=3, cancelled=datetime.now(), reasonCancelId=reason, cancelledBy=cust["id"])
    log(f"service {s['id']} cancelled by customer {cust['id']}, reason {reason}")
    return {"success": True, "message": "درخواست لغو شد", "data": {"serviceId": s["id"]}}


def api_complaint(st, body, cust):
    s = st.services.get(field(body, "serviceId", int, 0))
    reason, driver = field(body, "typeId", int, 0), field(body, "driverCode", int, 0)
    if reason not in st.lists["complaintReasons"]:
        return {"success": False, "message": "نوع شکایت را انتخاب کنید", "data": {}}
    if not s or s["customerId"] != cust["id"] or not driver or s["driverId"] != driver:
        return {"success": False, "message": "این راننده برای این درخواست اعزام نشده است", "data": {}}
    st.complaints.append({"serviceId": s["id"], "typeId": reason, "driverCode": driver, "customerId": cust["id"],
                          "customerMobile": field(body, "customerMobile", str, ""), "date": fmt(datetime.now())})
    log(f"complaint {len(st.complaints)} on service {s['id']} driver {driver}, reason {reason}")
    return {"success": True, "message": "شکایت شما ثبت شد", "data": {"complaintId": len(st.complaints)}}


OPEN = {("POST", "login"): api_login, ("POST", "register"): api_register,
        ("POST", "verification/code"): api_send_code, ("POST", "verification/check"): api_check_code}
GUARDED = {("POST", "appInfo"): api_app_info, ("POST", "service"): api_register_service,
           ("GET", "service"): api_get_service, ("POST", "service/area"): api_area,
           ("POST", "service/report"): api_report, ("POST", "service/cancel"): api_cancel,
           ("POST", "service/complaint"): api_complaint}


def customer_api(st, method, rest, headers, body):
    if (method, rest) in OPEN:
        return 200, OPEN[(method, rest)](st, body, None)
    details = re.fullmatch(r"service/details/(-?\d+)/(-?\d+)", rest)
    if (method, rest) not in GUARDED and not (method == "GET" and details):
        raise HttpError(404, "not found")
    cust = st.customer_of(headers)
    if details:
        return 200, api_details(st, cust, int(details.group(1)), int(details.group(2)))
    return 200, GUARDED[(method, rest)](st, body, cust)


# ---------------------------------------------------------------- token server, map search, crash sink
def hawkeye(st, method, rest, headers, body):
    if (method, rest) != ("POST", "token"):
        raise HttpError(404, "not found")
    sess = st.refresh.get(field(body, "token", str, ""))
    if not sess:
        return 401, {"success": False, "message": "refresh token نامعتبر است", "data": None}
    del st.sessions[sess["id_token"]]
    sess.update(id_token=secrets.token_hex(16), access_token=secrets.token_hex(24), expires=time.time() + sess["ttl"])
    st.sessions[sess["id_token"]] = sess
    return 200, {"success": True, "message": "", "data": {"access_token": sess["access_token"],
                                                          "id_token": sess["id_token"]}}


def neshan(st, method, rest, headers, query):
    if (method, rest) != ("GET", "search"):
        raise HttpError(404, "not found")
    if headers.get("Api-Key", "") != st.d["neshanApiKey"]:
        return 480, {"status": "ERROR", "code": 480, "message": "Key not found"}
    term = query.get("term", [""])[0].strip()
    try:
        here = (float(query["lat"][0]), float(query["lng"][0]))
    except (KeyError, ValueError):
        return 400, {"status": "ERROR", "code": 400, "message": "lat and lng are required"}
    hits = [p for p in st.d["places"] if term and any(term in (p[k] or "") for k in ("title", "address", "neighbourhood"))]
    hits.sort(key=lambda p: km(here, (p["lat"], p["lng"])))
    items = [{"title": p["title"], "address": p["address"], "neighbourhood": p["neighbourhood"], "region": p["region"],
              "type": p["type"], "category": p["category"], "location": {"x": p["lng"], "y": p["lat"]}} for p in hits]
    return 200, {"count": len(items), "items": items}


def crash(st, method, rest, headers, raw):
    if method in ("POST", "PUT"):
        text = raw.decode("utf-8", "replace")
        try:
            report = json.loads(text)
        except ValueError:
            report = {k: v[0] for k, v in parse_qs(text).items()} or text
        st.crashes.append(report)
        log(f"crash report {len(st.crashes)}: {text}")
        return 200, {"success": True, "message": "report kept", "data": {"count": len(st.crashes)}}
    if method == "GET":   # what was kept, for a test to read back
        return 200, {"success": True, "message": "", "data": {"count": len(st.crashes), "reports": st.crashes}}
    raise HttpError(404, "not found")


# ---------------------------------------------------------------- HTTP plumbing
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 120

    def log_message(self, *args):
        pass

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            chunks = []
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():   # trailer lines up to the blank one
                        pass
                    return b"".join(chunks)
                chunks.append(self.rfile.read(size + 2)[:size])
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def handle_any(self):
        st, url = self.server.state, urlsplit(self.path)
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        raw = self.read_body()
        target = HOSTS.get(host) or next((k for k, base in BASES.items() if url.path.startswith(base)), None)
        try:
            base = BASES.get(target, "")
            if not target or not url.path.startswith(base):
                raise HttpError(404, "not found")
            rest = url.path[len(base):].strip("/")
            with st.lock:
                if target == "crash":
                    status, reply = crash(st, self.command, rest, self.headers, raw)
                elif target == "neshan":
                    status, reply = neshan(st, self.command, rest, self.headers, parse_qs(url.query))
                else:
                    try:
                        body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
                    except ValueError:
                        raise HttpError(422, "body is not JSON")
                    if not isinstance(body, dict):
                        raise HttpError(422, "body is not a JSON object")
                    handler = customer_api if target == "api" else hawkeye
                    status, reply = handler(st, self.command, rest, self.headers, body)
        except HttpError as e:
            status, reply = e.status, {"success": False, "message": e.message}
        except Exception:
            traceback.print_exc()
            status, reply = 500, {"success": False, "message": "server error"}
        shown = raw.decode("utf-8", "replace") if target != "crash" else f"<{len(raw)} bytes>"
        log(f"{self.command} {host or '-'}{self.path} -> {status} {shown}")
        data = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(status, {480: "Key not found"}.get(status))
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def finish_request(self, request, client_address):
        """The TLS handshake runs in the connection's own thread, not in the accepting one."""
        try:
            request.settimeout(30)
            tls = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            log(f"TLS handshake from {client_address[0]} failed: {e}")
            return
        try:
            self.RequestHandlerClass(tls, client_address, self)
        finally:
            tls.close()

    def handle_error(self, request, client_address):
        log(f"connection from {client_address[0]} ended: {sys.exc_info()[1]!r}")


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=443)
    ap.add_argument("--cert", required=True, help="PEM certificate for the four host names")
    ap.add_argument("--key", required=True, help="PEM private key of --cert")
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    ap.add_argument("--token-ttl", type=float, default=None,
                    help="access token lifetime in seconds (default: env STUB_TOKEN_TTL, else 3600)")
    args = ap.parse_args()
    ttl = args.token_ttl if args.token_ttl is not None else float(os.environ.get("STUB_TOKEN_TTL", "3600"))
    with open(args.data, encoding="utf-8") as f:
        state = State(json.load(f), ttl)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    context.set_alpn_protocols(["http/1.1"])
    server = Server((args.host, args.port), Handler)
    server.context, server.state = context, state
    log(f"stub listening on https://{args.host}:{args.port} (token ttl {ttl:g}s, data {args.data})")
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
