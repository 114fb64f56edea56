#!/bin/bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied the AARs to target/aar/{main,test}/*.aar.
# 1) AAR classes.jar -> target/classes (main) / target/test-classes (test), so they are on Maven's class paths;
# 2) aapt: one resource table (app + all AAR res) -> target/resources.ap_ and R.java for every AAR package
#    (the app's own R is the committed src/main/java/com/zalberix/R.java; public.xml pins its ids);
# 3) com/android/tools/test_config.properties so Robolectric finds manifest + resources.
set -euo pipefail
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res
T=target
command -v aapt >/dev/null && [ -f $FRAMEWORK_RES ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/test-classes $T/r-gen
stamp=$T/aar/.done
if [ ! -f $stamp ]; then
  for a in $T/aar/*/*.aar; do unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "${a%.aar}" 2>/dev/null || [ $? -eq 11 ]; done
  for kind in main test; do
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    for d in $T/aar/$kind/*/; do
      for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    done
  done
fi
# resources: aapt (v1) does not know aapt2's <id name=".."/> shorthand, and Debian's framework-res (API 29) has no android:lStar (API 31)
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
resargs=(); pkgs=()
[ -d src/main/res ] && resargs+=(-S src/main/res)
for d in $T/aar/main/*/ $T/aar/test/*/; do
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && resargs+=(-S "$d"res)
  [ -f "$d"AndroidManifest.xml ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $T/r-gen && mkdir -p $T/r-gen
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" -I $FRAMEWORK_RES \
  -F $T/resources.ap_ -J $T/r-gen --extra-packages "$extra"
find $T/r-gen -name R.java ! -path '*/com/zalberix/R.java' > $T/r-gen/files.txt   # the app keeps its committed R.java
javac -nowarn -d $T/classes @$T/r-gen/files.txt
touch $stamp
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
