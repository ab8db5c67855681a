#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path, then has aapt make
# R for the app, com.module.ad_api and every AAR with resources, plus the resource package that
# Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

unpack() { # $1 aar, $2 classes folder
  local d=$T/aar/$(basename "$1" .aar)
  [ -d "$d" ] && return 0
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2"/module-info.class "$2"/META-INF/versions/*/module-info.class "$2"/META-INF/MANIFEST.MF
  # aapt v1 reads no aapt2-only syntax: rewrite the unpacked copies of the values and layouts.
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9] "$d"/res/*-v[4-9][0-9]
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' \
      -e 's#<attr name="android:([A-Za-z]+)" format="[^"]*"#<attr name="android:\1"#g' \
      -e 's#<attr format="[^"]*" name="android:([A-Za-z]+)"#<attr name="android:\1"#g' \
      -e '/android:lStar/d' {} +
    find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
}
for a in $T/aars/compile/*.aar $T/aars/runtime/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

res=(-S src/main/res) pkgs=com.module.ad_api
[ -d src/main/assets ] && res+=(-A src/main/assets)
for d in $T/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs=$pkgs:$p
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res[@]}" -I $FRAMEWORK --custom-package com.app.newziyou \
  --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.app.newziyou
EOF
