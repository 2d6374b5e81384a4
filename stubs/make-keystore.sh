#!/usr/bin/env bash
# Makes the gateway server replacement's certificate (SANs localhost and 127.0.0.1) once per build
# folder; the tests and the example trust the same file.
set -e
out=$1
[ -f "$out" ] && exit 0
mkdir -p "$(dirname "$out")"
keytool -genkeypair -alias gateway -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$out" -storepass changeit -keypass changeit
