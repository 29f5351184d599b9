#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, makes R
# for the app and its libraries with Debian's aapt, and tells Robolectric where the resources are.
# Usage: android-resources.sh <folder of copied AARs> <target folder>
set -euo pipefail
aars=$1
target=$(readlink -f "$2")
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"

resources=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    # The AndroidX resources clash with the support library's attributes of the same names, and
    # the support library's resources serve their R as well.
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resources+=(-S "$dir/res")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^at\.ralrolin\.herbert$' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$(readlink -f src/main/AndroidManifest.xml)
android_resource_apk=$target/resources.ap_
android_custom_package=at.ralrolin.herbert
PROPERTIES
