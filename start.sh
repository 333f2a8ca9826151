#!/usr/bin/env bash
# Starts the app under its host (Robolectric) against the stand-in server and carries out a script.
# usage: ./start.sh SCRIPT [land|port]    land = TV layout (default), port = phone layout
# Screenshots go to target/screenshots/. Run tools/android.sh aars once on a new machine first.
set -euo pipefail
cd "$(dirname "$0")"
script=$(realpath "$1")
exec mvn -B -q test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Dhost.script="$script" -Dhost.orientation="${2:-land}"
