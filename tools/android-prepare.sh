#!/usr/bin/env bash
# Runs in generate-sources: unpacks every AAR's classes onto the class paths (main AARs into
# target/classes, test-only AARs into target/test-classes) and runs Debian's aapt once, which writes
# R.java for the app and every AAR package (target/generated-sources/r) and the resource apk
# (target/resources.ap_) that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r" "$T/assets"

stamp="$T/aar-x/.stamp"
res_args=()
pkgs=()
for scope in main test; do
    dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        x="$T/aar-x/$name"
        if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
            rm -rf "$x"; mkdir -p "$x"
            unzip -q -o "$aar" -d "$x"
            for j in "$x"/classes.jar "$x"/libs/*.jar; do
                # unzip exits 11 when a jar has no META-INF to leave out
                [ -e "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
            done
        fi
        if [ "$scope" = main ]; then
            [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res_args+=(-S "$x/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && pkgs+=("$pkg")
        fi
    done
done

# assets: the app's own, plus the AMap navi jar's (AMapNaviView reads them)
if [ ! -f "$T/assets/.navi" ]; then
    unzip -q -o "$T/aars/jars/navi-3dmap.jar" 'assets/*' -d "$T/aar-x/navi" || true
    [ -d "$T/aar-x/navi/assets" ] && cp -r "$T/aar-x/navi/assets/." "$T/assets/"
    touch "$T/assets/.navi"
fi
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" -A "$T/assets" \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
