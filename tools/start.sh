#!/usr/bin/env bash
# The start command: runs the panel stand-in (stubs/PanelServer.java) on a free local port with a
# copy of the sample data, launches the app's MainActivity under Robolectric pointed at it
# (src/test/kotlin/com/lantarix/recom/AppLauncher.kt), prints the screen shown, and stops both.
set -euo pipefail
cd "$(dirname "$0")/.."
data=$(mktemp -d)
cp -r stubs/panel-data/. "$data"
java stubs/PanelServer.java 0 "$data" > "$data/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; rm -rf "$data"' EXIT
until grep -q "listening on" "$data/server.log"; do
  kill -0 $server 2>/dev/null || { cat "$data/server.log"; exit 1; }
  sleep 0.2
done
url=$(sed -n 's/.*listening on //p' "$data/server.log")
mvn -B -Dstyle.color=never test -Dtest=AppLauncher -Drecom.apiBaseUrl="$url" 2>&1 |
  grep -E "^(Screen:|  [^ ]|\[INFO\] BUILD|\[ERROR\])"
