#!/bin/bash
# Unzips each AAR copied into $1/aar: its classes (classes.jar, libs/*.jar) into $1/classes, and its
# manifest, R.txt and res/ into $1/aar-res/<name>, with the two things Debian's aapt does not read mended.
set -e
t=$1
mkdir -p "$t/classes" "$t/aar-res"
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar); x="$t/aar-x/$n"
  rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'; done
  if [ -s "$x/R.txt" ] || [ -d "$x/res" ]; then
    rm -rf "$t/aar-res/$n"; mkdir -p "$t/aar-res/$n"
    cp "$x/AndroidManifest.xml" "$t/aar-res/$n/"; [ -f "$x/R.txt" ] && cp "$x/R.txt" "$t/aar-res/$n/"
    if [ -d "$x/res" ]; then
      cp -r "$x/res" "$t/aar-res/$n/res"
      # the framework aapt links against is Android 10's: qualifiers above v29 name attributes it lacks
      for q in "$t/aar-res/$n/res"/*-v*; do v=${q##*-v}; [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt 29 ] && rm -rf "$q"; done
      find "$t/aar-res/$n/res" -name '*.xml' -exec sed -i 's/android:lStar="[^"]*"//g; /<attr name="android:lStar"/d; /<item name="android:lStar"/d; s/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
  fi
done
rm -rf "$t/aar-x"
