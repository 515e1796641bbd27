#!/usr/bin/env bash
# Starts or stops the stub server (stubs/server) for tests and the example, and makes the settings
# that point the SDK at it: target/hosts (for -Djdk.net.hosts.file) and
# target/stub-server/truststore.jks (for -Djavax.net.ssl.trustStore). The pom passes both to the
# tests when they exist.
# Usage: build-tools/stub-server.sh start|stop
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
data="$root/target/stub-server"
pidfile="$data/server.pid"

stop() {
    if [[ -f "$pidfile" ]]; then
        kill "$(cat "$pidfile")" 2>/dev/null || true
        rm -f "$pidfile"
    fi
}

case "${1:-}" in
start)
    stop
    mkdir -p "$data"
    rm -f "$data/outbox.log" "$data/truststore.jks" "$data/served-cert.pem"
    (cd "$root/stubs/server" && npm ci --no-audit --no-fund --silent)
    STUB_SERVER_DATA="$data" nohup node "$root/stubs/server/server.js" >"$data/server.log" 2>&1 &
    echo $! >"$pidfile"
    for _ in $(seq 1 100); do
        grep -q "listening" "$data/server.log" 2>/dev/null && break
        kill -0 "$(cat "$pidfile")" 2>/dev/null || break
        sleep 0.2
    done
    if ! grep -q "listening" "$data/server.log"; then
        stop
        # Another checkout's stub server holds the ports: use that one.
        grep -q EADDRINUSE "$data/server.log" || { cat "$data/server.log"; exit 1; }
        echo "ports 443/843 in use: using the stub server already running there"
    fi
    { echo "127.0.0.1 localhost"; sed 's/^/127.0.0.1 /' "$root/stubs/server/hosts.txt"; } >"$root/target/hosts"
    # The certificate that the server on port 443 presents, whichever checkout started it
    openssl s_client -connect 127.0.0.1:443 -servername "$(head -1 "$root/stubs/server/hosts.txt")" </dev/null 2>/dev/null \
        | openssl x509 >"$data/served-cert.pem"
    keytool -importcert -noprompt -alias stub-server -file "$data/served-cert.pem" \
        -keystore "$data/truststore.jks" -storepass changeit >/dev/null 2>&1
    echo "stub server started (log: $data/server.log, outbox: $data/outbox.log)"
    ;;
stop)
    stop
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
