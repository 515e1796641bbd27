#!/usr/bin/env bash
# Android resource step for the Maven build (run at generate-sources):
# puts each AAR's classes.jar on the class path (unpacked into target/classes), links the
# project's and the AARs' res/ with Debian's aapt into R classes and a resource apk, and writes
# the test_config.properties through which Robolectric finds that apk. It also links the source
# files that build-tools/sources.txt lists into target/sources, the build's source folder.
set -euo pipefail
base=$1
target=$2

rm -rf "$target/sources"
while read -r path; do
    case "$path" in ''|'#'*) continue ;; esac
    rel=${path#src/main/java/}
    rel=${rel#stubs/*/}
    mkdir -p "$target/sources/$(dirname "$rel")"
    ln -s "$base/$path" "$target/sources/$rel"
done < "$base/build-tools/sources.txt"
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar" && unzip -qo "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$aar" || true
        # API 29's aapt has no android:lStar (core 1.7+ declares it for its colour state lists)
        [ -f "$aar/res/values/values.xml" ] && sed -i '/<attr name="android:lStar"\/>/d' "$aar/res/values/values.xml"
    fi
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"
    if [ -d "$aar/res" ]; then
        # ids in the <id name=".."/> form stand in src/main/res/values/library_ids.xml
        grep -rqs '<id name=' "$aar/res" || res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -J "$gen" \
    -F "$target/resources.ap_"

assets=$base/src/main/assets
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.bravirex.metamap_sdk
PROPS
