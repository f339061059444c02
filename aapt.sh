#!/bin/sh
# Called by Maven (generate-sources) from the project dir, after dependency:copy-dependencies
# has copied every AAR to target/aar/<groupId>.<artifactId>.aar. Unzips each AAR, puts its
# classes.jar and libs/*.jar into target/classes, and runs aapt over the app's res and every
# AAR's res: R for the app and for each AAR package with resources, and target/resources.ap_.
# The app's res comes first and wins.
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT=target
mkdir -p "$OUT/classes" "$OUT/generated-sources/r"
res="-S src/main/res"
pkgs=""
for aar in "$OUT"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $res \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$pkgs" \
  -F "$OUT/resources.ap_"
