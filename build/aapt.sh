#!/usr/bin/env bash
# Build step: unpacks the AARs that Maven copied to target/aar/{main,test}, puts their classes on
# the main and the test class path, then lets Debian's aapt compile the app's and the main AARs'
# res/ into R (for the app and each library package) and the resource APK Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
pkgs=()
for file in "$target"/aar/*/*.aar; do
    aar=${file%.aar}
    classes=$target/classes
    case $file in */aar/test/*) classes=$target/test-classes ;; esac
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes"; fi
    done
    if [ "$classes" = "$target/classes" ] && [ -n "$(find "$aar/res" -type f 2>/dev/null | head -1)" ]; then
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
