#!/usr/bin/env bash
# Makes, for this run, the TLS key and self-signed certificate of the local API stand-in (stubs/server), valid for
# 127.0.0.1 and every host name of the run's hosts file; the test JVM trusts it (surefire argLine
# javax.net.ssl.trustStore) and the stand-in serves it.
# usage: standin-cert.sh <hosts file> <keystore.p12>
set -euo pipefail
san=$(awk '!/^#/ { for (i = 2; i <= NF; i++) printf ",dns:%s", $i }' "$1")
mkdir -p "$(dirname "$2")"
rm -f "$2"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 2 -dname CN=standin \
  -ext "SAN=ip:127.0.0.1$san" -storetype PKCS12 -keystore "$2" -storepass changeit -keypass changeit 2>/dev/null
