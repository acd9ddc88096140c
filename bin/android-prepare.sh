#!/usr/bin/env bash
# Build step run by Maven at "initialize": puts the classes of the AAR libraries on the class path
# and runs Debian's aapt to make R (for the app, com.example.core, com.example.inventory_module and
# every library package) and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
base=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p src/main/assets "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../aars/$name.aar")
    fi
    out="$T/classes"
    case "$name" in androidx.test.*) out="$T/test-classes" ;; esac
    if [ ! -f "$out/.aar-$name" ]; then
        for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$j" ]; then (cd "$out" && jar xf "$base/$j"); fi
        done
        rm -rf "$out/META-INF"
        touch "$out/.aar-$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
packages+=(com.example.core com.example.inventory_module)
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/res.apk" \
    --extra-packages "$extra"
# The app's Manifest class (the permission constants aapt writes) is already in src/main/java.
rm -f "$T/generated-sources/r/org/caldalio/android/norad/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/res.apk
android_merged_assets=$base/src/main/assets
android_custom_package=org.caldalio.android.norad
PROPS
