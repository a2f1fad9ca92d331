#!/usr/bin/env bash
# Builds the stand-in native library target/native/libbigger_as.so from stubs/jni/bigger_as.c,
# if that file exists (run by Maven at process-classes; surefire's java.library.path points here).
set -euo pipefail
src=stubs/jni/bigger_as.c
lib=target/native/libbigger_as.so
[ -f "$src" ] || exit 0
[ "$lib" -nt "$src" ] && exit 0
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$lib" "$src"
