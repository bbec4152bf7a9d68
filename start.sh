#!/usr/bin/env bash
# The start command: the MQTT broker and the stand-in server on loopback, then the app from SplashActivity under
# Robolectric pointed at them; it signs in with the seeded account and prints the screen reached, then stops all.
set -euo pipefail
cd "$(dirname "$0")"
pids=()
trap 'kill ${pids[@]+"${pids[@]}"} 2>/dev/null || true' EXIT
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then mosquitto -c stubs/server/mosquitto.conf & pids+=($!); fi
python3 stubs/server/server.py --port 8080 & pids+=($!)
sleep 1
mvn -B -q test -Dtest=AppStart -Ddvceicd.host.url=http://127.0.0.1:8080/ -Ddvceicd.auth.url=http://127.0.0.1:8080/auth \
  -Ddvceicd.broker.url=tcp://127.0.0.1:1883 -Dstart.account=demo -Dstart.password=demo123
