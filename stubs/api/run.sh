#!/bin/bash
# Runs CMD... with the server stand-in up: makes the self-signed certificate for every host in
# stubs/hosts and its trust store when missing or older than stubs/hosts, starts
# stubs/api/server.js on STUB_IP (default 127.0.0.1) ports 80 and 443, runs CMD, stops the server
# and exits with CMD's status.
set -u
cd "$(dirname "$0")/../.."
api=stubs/api
certs=$api/.certs
ip=${STUB_IP:-127.0.0.1}
if [ ! -f $certs/truststore.p12 ] || [ stubs/hosts -nt $certs/truststore.p12 ]; then
  mkdir -p $certs
  rm -f $certs/truststore.p12
  san=$(awk 'NF>1 {printf "%sDNS:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=stand-in" \
    -keyout $certs/key.pem -out $certs/cert.pem -addext "subjectAltName=$san" 2>/dev/null || exit 1
  keytool -importcert -noprompt -alias stand-in -file $certs/cert.pem -keystore $certs/truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null || exit 1
fi
if [ "$ip" != 127.0.0.1 ]; then
  sed "s/^127\.0\.0\.1 /$ip /" stubs/hosts > $certs/hosts-$ip
  export STUB_HOSTS=$PWD/$certs/hosts-$ip
fi
STUB_IP=$ip node $api/server.js > $certs/server-$ip.log 2>&1 &
pid=$!
for i in $(seq 1 100); do
  (echo > /dev/tcp/$ip/80) 2>/dev/null && (echo > /dev/tcp/$ip/443) 2>/dev/null && break
  kill -0 $pid 2>/dev/null || { cat $certs/server-$ip.log; exit 1; }
  sleep 0.2
done
"$@"
status=$?
kill $pid 2>/dev/null
wait $pid 2>/dev/null
exit $status
