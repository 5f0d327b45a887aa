#!/bin/sh
# Starts the machine's PostgreSQL 15 on localhost:5432 (data in /var/tmp/backend-pgdata) unless a
# server already answers there, then creates the database brari and the T_WORKCASE table when
# missing. Running it again is harmless.
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
BIN=/usr/lib/postgresql/15/bin
DATA=/var/tmp/backend-pgdata
cd /tmp
if ! $BIN/pg_isready -q -h localhost -p 5432; then
	if [ ! -s "$DATA/PG_VERSION" ]; then
		mkdir -p "$DATA" && chown postgres "$DATA"
		runuser -u postgres -- $BIN/initdb -A trust -U postgres -D "$DATA" >/dev/null
	fi
	runuser -u postgres -- $BIN/pg_ctl -w -s -D "$DATA" -l "$DATA/server.log" -o "-h localhost -p 5432 -k /tmp" start
fi
export PGOPTIONS="-c client_min_messages=warning"
PSQL="psql -q -v ON_ERROR_STOP=1 -h localhost -U postgres"
$PSQL -tAc "SELECT 1 FROM pg_database WHERE datname = 'brari'" | grep -q 1 || $PSQL -c "CREATE DATABASE brari"
$PSQL -d brari -f "$ROOT/001_brariTor/T_WORKCASE.sql"
