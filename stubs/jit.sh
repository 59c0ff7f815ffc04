#!/bin/sh
# Builds the stand-in for the JIT host, stubs/jit.c, into out/jit and runs it with this script's arguments.
set -e
cd "$(dirname "$0")/.."
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -o out/jit stubs/jit.c -Iinclude -I"$JDK/include" -I"$JDK/include/linux" -L"$JDK/lib/server" -ljvm -Wl,-rpath,"$JDK/lib/server"
exec out/jit "$@"
