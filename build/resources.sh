#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (the
# androidx.test ones to target/test-classes). Then runs Debian's aapt over the app's res/ and every
# AAR's res/: it writes R for the app's package and for each library package, and the resource file
# (.ap_) that Robolectric reads, named in test_config.properties.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/assets" "$target/classes"
rm -rf "$target/aar"
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar)
  mkdir -p "$target/aar/$name"
  (cd "$target/aar/$name" && jar xf "$OLDPWD/$file")
  case "$name" in
    monitor|espresso-idling-resource) classes="$target/test-classes" ;;
    *) classes="$target/classes" ;;
  esac
  if [ -f "$target/aar/$name/classes.jar" ]; then
    (cd "$classes" && jar xf "$OLDPWD/$target/aar/$name/classes.jar")
  fi
done
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
  manifest="$aar/AndroidManifest.xml"
  [ -f "$manifest" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  if [ -d "$aar/res" ]; then
    # aapt here does not know the short <id name="x"/> form.
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$aar/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$target/assets
android_custom_package=com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper
PROPS
