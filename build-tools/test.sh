#!/usr/bin/env bash
# The README's test command: builds the project and runs every test.
set -euo pipefail
cd "$(dirname "$0")/.."
# The stub server stands in for the verification service (stubs/server)
bash build-tools/stub-server.sh start
trap 'bash build-tools/stub-server.sh stop' EXIT
mvn -B test
