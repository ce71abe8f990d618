#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs copied to target/aar, puts their classes on the
# class path (test-scope ones on the test class path), and runs aapt for R and the resource apk
# that Robolectric finds through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
pkgs=()
for aar in $T/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  x=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$x"
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
  if [ "$scope" != test ] && [ -d "$x/res" ]; then
    res+=(-S "$x/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/resources.apk $PWD/src/main/AndroidManifest.xml \
  > $T/test-classes/com/android/tools/test_config.properties
