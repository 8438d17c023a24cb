#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
# (androidx.test:monitor's to target/test-classes), and Debian's aapt links their resources with the app's,
# writing every R class and the resource package that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  out=$t/classes; [[ $f == */test-monitor.aar ]] && out=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# aapt v1 reads neither an android: attr given a format in a declare-styleable, nor <id>, nor the API 31
# attr android:lStar (kept as a plain attr so that core's R keeps its field), nor material's forward @id/.
sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' "$t"/aar/*/res/values/values.xml
grep -rl '@id/' "$t"/aar/material-*/res/layout* | xargs sed -i 's#@id/#@+id/#g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.altenex.football.studio
END
