#!/bin/sh
# Builds the native stand-ins under stubs/native into $2 (called by the pom: java.home, out dir).
set -e
JH="$1"; OUT="$2"; SRC="$(dirname "$0")"
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -Wno-deprecated-declarations -I"$JH/include" -I"$JH/include/linux" \
    -o "$OUT/libACExternalCore.so" "$SRC/ACExternalCore.c" -lcrypto
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" \
    -o "$OUT/libnative-lib.so" "$SRC/native-lib.c"
