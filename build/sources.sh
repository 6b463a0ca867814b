#!/bin/bash
# Copies src/main/java ($1) to $2. The processor output checked in under src (Room and Hilt
# classes) waits in $2-kept while kapt generates those classes again; drop-duplicates.sh brings it back.
set -e
src=$1; out=$2
# kapt reads what it generated before as sources: start it clean
rm -rf "$out" "$out-kept" "$(dirname "$out")/generated-sources/kapt"; mkdir -p "$out" "$out-kept"; cp -r "$src"/. "$out"/
cd "$out"
find . \( -name '*_Impl*.java' -o -name '*_Impl.kt' -o -name 'Hilt_*.java' -o -name '*_GeneratedInjector.java' \
  -o -name "*_AssistedFactory.java" \) -exec cp --parents {} "$out-kept" \; -delete
