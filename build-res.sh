#!/bin/sh
# Run by the pom's antrun step with every AAR dependency: puts each AAR's classes.jar on the class
# path and compiles the app's resources and assets, with the AARs' own, by Debian's aapt.
set -e
t=target
mkdir -p $t/classes $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res=""
pkgs=""
for a in "$@"; do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d"
  unzip -q -o "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d $t/classes
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -J $t/generated-sources/r -F $t/res.apk
# aapt writes a Manifest class per package; the app's own is src/main/java's Manifest.java.
find $t/generated-sources/r -name Manifest.java -delete
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/res.apk
android_custom_package=com.garremex.deeabakhk
END
