#!/usr/bin/env bash
# Android build steps for Maven without the Android SDK (run by exec-maven-plugin in generate-sources):
# unpack the AARs in $OUT/aars and their classes into $OUT/classes, run Debian's aapt for R.java
# (the app's and every AAR's package) and a resource APK, and point Robolectric at that APK.
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2 FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXPLODED=$OUT/aar-exploded GEN=$OUT/generated-sources/r APK=$OUT/resources.ap_
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
res=() packages=()
for aar in "$OUT"/aars/*.aar; do
  dir=$EXPLODED/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d "$OUT/classes"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
# The first -S wins on conflicts, so the app's own res comes first.
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" \
  -A "$BASE/src/main/assets" -I "$FRAMEWORK" -J "$GEN" -F "$APK" --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$APK" > "$OUT/test-classes/com/android/tools/test_config.properties"
