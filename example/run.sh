#!/usr/bin/env bash
# Starts the example service from a clean checkout: PostgreSQL, the config-service stand-in on
# 127.0.0.1:8888, the library installed, then the example; arguments go on to the example.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/postgres.sh
python3 -m http.server --bind 127.0.0.1 8888 --directory stubs/config-server >/dev/null 2>&1 &
trap 'kill $!' EXIT
mvn -B -q -ntp install -DskipTests
mvn -B -q -ntp -f example/pom.xml clean package
java -Dspring.configuration.uri=http://127.0.0.1:8888/example -jar example/target/example-0.0.1-SNAPSHOT.jar "$@"
