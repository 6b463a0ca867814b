#!/bin/bash
# Compiles the app's resources with those of its AARs into R classes and a resource APK (Debian's aapt),
# and tells Robolectric where they are.
set -e
app=$1; libs=$2; t=$app/target
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
args=(); pkgs=()
for d in "$libs"/target/aar-res/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$app/../src/main/AndroidManifest.xml" \
  -S "$app/../src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra" 2> >(grep -v "nothing matches overlay" >&2)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$(cd "$app/../src/main" && pwd)/AndroidManifest.xml
android_custom_package=com.evbedex.lasratitas
P
