#!/bin/bash
# After kapt: brings back the checked-in processor output set aside by sources.sh and drops what kapt
# generated again for those classes, so that the checked-in copy is the one compiled.
gen=$1; src=$2
[ -d "$src-kept" ] && cp -r "$src-kept"/. "$src"/
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*.java' | while read -r f; do
  b=${f%.java}
  if [ -f "$src/$b.java" ] || [ -f "$src/$b.kt" ]; then rm -f "$f"; fi
done
