#!/usr/bin/env bash
# The README's test command: builds the project and runs every test.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B test
