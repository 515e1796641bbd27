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
    rm -f "$data/outbox.log" "$data/vpn.txt" "$data/truststore.jks" "$data/cert.pem"
    (cd "$root/stubs/server" && npm ci --no-audit --no-fund --silent)
    # The first loopback address whose port 443 is free, so that several checkouts can each run one
    listening=$(ss -Hltn | awk '{print $4}')
    for n in $(seq 1 99); do
        addr="127.0.0.$n"
        grep -qx -e "$addr:443" -e "$addr:843" <<<"$listening" || break
    done
    STUB_SERVER_DATA="$data" STUB_SERVER_HOST="$addr" nohup node "$root/stubs/server/server.js" >"$data/server.log" 2>&1 &
    echo $! >"$pidfile"
    for _ in $(seq 1 100); do
        grep -q "listening" "$data/server.log" 2>/dev/null && break
        kill -0 "$(cat "$pidfile")" 2>/dev/null || break
        sleep 0.2
    done
    grep -q "listening" "$data/server.log" || { cat "$data/server.log"; stop; exit 1; }
    { echo "127.0.0.1 localhost"; sed "s/^/$addr /" "$root/stubs/server/hosts.txt"; } >"$root/target/hosts"
    keytool -importcert -noprompt -alias stub-server -file "$data/cert.pem" \
        -keystore "$data/truststore.jks" -storepass changeit >/dev/null 2>&1
    echo "stub server started on $addr (log: $data/server.log, outbox: $data/outbox.log)"
    ;;
stop)
    stop
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
