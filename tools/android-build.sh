#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied
# (target/aar/main for the app, target/aar/test for all) into the class folders, and makes R for
# the app and each library package, and the resources apk that Robolectric loads, with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/aar/x $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/test-classes
  if [ -f $t/aar/main/$name.aar ]; then
    out=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.apk
