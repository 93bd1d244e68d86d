#!/usr/bin/env bash
# Makes the AARs that Maven copied into target/aar (and target/aar-test) usable on the JVM:
# their classes go into target/classes (test-classes), their res are linked with the app's by
# Debian's aapt into R classes and target/garleria.ap_, the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=()
for kind in aar aar-test; do
  out=target/classes; [ $kind = aar-test ] && out=target/test-classes
  mkdir -p $out
  for aar in target/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $out; done
    if [ -d "$dir/res" ] && [ $kind = aar ]; then
      # aapt v1 reads neither <id name=""/> nor attrs that name android: ones newer than it.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e '/<attr name="android:/s# format="[^"]*"##' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/garleria.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/garleria.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garleria
PROPS
