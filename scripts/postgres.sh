#!/usr/bin/env bash
# Run as root on Debian: installs PostgreSQL if absent, starts the local cluster on
# 127.0.0.1:5432, sets the password that the test and example settings use and creates the
# tests' database. Safe to run twice.
set -euo pipefail
if ! command -v pg_ctlcluster >/dev/null || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /usr/lib/postgresql/*/bin/postgres | sort -V | tail -n 1 | cut -d / -f 5)
pg_lsclusters -h | grep -q "^$version main" || pg_createcluster "$version" main
if ! pg_isready -q -h 127.0.0.1 -p 5432; then
	# A server left shutting down or half-stopped by an earlier run is stopped first.
	pg_ctlcluster "$version" main stop -m fast >/dev/null 2>&1 || true
	pg_ctlcluster "$version" main start
fi
pg_isready -h 127.0.0.1 -p 5432
su postgres -c "psql -q -c \"ALTER USER postgres PASSWORD 'postgres'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname = 'common_config_test'\"" | grep -q 1 \
	|| su postgres -c "createdb common_config_test"
