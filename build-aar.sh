#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied into $1/aar: its classes.jar goes into the
# build's classes, its res/ into one aapt run that writes R for the app and for every AAR package.
set -euo pipefail
out="$1"
base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-unpacked"
res_args=()
packages=()
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ])
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
