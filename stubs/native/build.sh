#!/bin/bash
# Builds the native replacement into target/native, the tests' java.library.path: libaveditor from
# aveditor.c, and the other libraries AVEditorLibLoader loads, empty. $1 is the JDK's home.
set -e
O=target/native; mkdir -p $O
gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" -o $O/libaveditor.so stubs/native/aveditor.c -lm
for l in c++_shared yuv sndtouch yzffmpeg; do gcc -shared -fPIC -o $O/lib$l.so -x c /dev/null; done
