#!/usr/bin/env bash
# The README's start command: builds the project and runs the example (src/test/java/example)
# under Robolectric, printing each screen it reaches.
set -euo pipefail
cd "$(dirname "$0")/.."
# The stub server stands in for the verification service (stubs/server)
bash build-tools/stub-server.sh start
trap 'bash build-tools/stub-server.sh stop' EXIT
mvn -B -q test -Dtest=example.Example -Dsurefire.failIfNoSpecifiedTests=false
