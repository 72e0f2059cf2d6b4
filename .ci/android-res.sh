#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <build dir>/aar, puts their classes on the
# class path (target/classes) and runs aapt over the app's and the AARs' resources: it writes R
# to target/generated-sources/r and the resource table to target/resources.ap_, and tells
# Robolectric where they are (com/android/tools/test_config.properties).
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=${2:-$PWD/target}
rm -rf "$T/aar-x" "$T/r-new"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/r-new" "$T/generated-sources"
RES=()
PKGS=(com.elranor uk.co.senab.photoview.sample)
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-x/$name"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/r-new" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
# The first commit holds the Manifest class that aapt writes for the declared permissions.
find "$T/r-new" -name Manifest.java -delete
rm -rf "$T/generated-sources/r" && mv "$T/r-new" "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
