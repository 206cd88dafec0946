#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs' classes, builds R and the resource apk with
# Debian's aapt, and tells Robolectric where the app's resources are.
set -euo pipefail
T=target
rm -rf $T/aar-x $T/r && mkdir -p $T/aar-x $T/r $T/classes $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # aapt (v1) reads neither <id name/> nor format= on android: attributes, which aapt2 accepts.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#(<attr)\s+format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name '*.java')
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solnozo.dmvpermitpracticetest
P
