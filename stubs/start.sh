#!/usr/bin/env bash
# Starts or stops stubs/server.py, the stand-in for the app's four https servers (customer API,
# token server, Neshan map search, ACRA crash endpoint), on 127.0.0.1:443.
#   stubs/start.sh start   make (once) a self-signed certificate for the four names, a hosts file and
#                          a Java trust store under target/stubs/, start the server, wait until it answers
#   stubs/start.sh stop    stop it
# The JVM reaches it with -Djdk.net.hosts.file=target/stubs/hosts
#   -Djavax.net.ssl.trustStore=target/stubs/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
# Settings: STUB_TOKEN_TTL (access token lifetime, seconds, default 3600), STUB_PORT (default 443),
# STUB_DIR (output folder, default <repo>/target/stubs). Needs python3, openssl and keytool.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${STUB_DIR:-$here/../target/stubs}"
port="${STUB_PORT:-443}"
names=(api.cargo-app.example hawkeye.cargo-app.example api.neshan.org crash.cargo-app.example)
pidfile="$out/stub.pid"

running() { [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; }

# Succeeds once the server answers https for api.cargo-app.example with the stub's certificate.
answers='
import socket, ssl, sys
tls = ssl.create_default_context(cafile=sys.argv[1])
with tls.wrap_socket(socket.create_connection(("127.0.0.1", int(sys.argv[2])), timeout=2),
                     server_hostname="api.cargo-app.example") as s:
    s.sendall(b"GET / HTTP/1.1\r\nHost: api.cargo-app.example\r\nConnection: close\r\n\r\n")
    assert s.recv(12).startswith(b"HTTP/1.1")
'

make_files() {
  mkdir -p "$out"
  out="$(cd "$out" && pwd)"
  pidfile="$out/stub.pid"
  if [ ! -f "$out/cert.pem" ] || [ ! -f "$out/truststore.jks" ]; then
    local san
    san="subjectAltName=$(printf 'DNS:%s,' "${names[@]}")"
    openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 825 -subj "/CN=cargo-app stubs" \
      -addext "${san%,}" -addext "basicConstraints=critical,CA:FALSE" \
      -addext "extendedKeyUsage=serverAuth" -keyout "$out/key.pem" -out "$out/cert.pem" 2>/dev/null
    rm -f "$out/truststore.jks"
    keytool -importcert -noprompt -alias cargo-app-stubs -file "$out/cert.pem" \
      -keystore "$out/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1
  fi
  { echo "127.0.0.1 localhost"; for n in "${names[@]}"; do echo "127.0.0.1 $n"; done; } > "$out/hosts"
}

case "${1:-}" in
  start)
    make_files
    if running; then
      echo "stub already running (pid $(cat "$pidfile"))"
    else
      nohup python3 "$here/server.py" --port "$port" --cert "$out/cert.pem" --key "$out/key.pem" \
        --data "$here/data.json" >> "$out/stub.log" 2>&1 < /dev/null &
      echo $! > "$pidfile"
      for _ in $(seq 1 50); do
        if python3 -c "$answers" "$out/cert.pem" "$port" 2>/dev/null; then break; fi
        if ! running; then
          echo "stub failed to start, see $out/stub.log" >&2; tail -n 3 "$out/stub.log" >&2; rm -f "$pidfile"; exit 1
        fi
        sleep 0.2
      done
      running || { echo "stub failed to start, see $out/stub.log" >&2; exit 1; }
      echo "stub running (pid $(cat "$pidfile")) on 127.0.0.1:$port"
    fi
    echo "hosts file:  $out/hosts"
    echo "trust store: $out/truststore.jks (password changeit)"
    echo "certificate: $out/cert.pem"
    echo "log:         $out/stub.log"
    ;;
  stop)
    if running; then
      pid="$(cat "$pidfile")"
      kill "$pid"
      for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
      echo "stub stopped (pid $pid)"
    else
      echo "stub not running"
    fi
    rm -f "$pidfile"
    ;;
  *)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
