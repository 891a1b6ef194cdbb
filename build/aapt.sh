#!/bin/bash
# Unpacks the AARs (their classes into target/classes), then makes R.java (for the app and every AAR package) and the resource apk that Robolectric loads,
# with Debian's aapt from src/main/res and the res of each unpacked AAR under target/aar.
set -e
cd "$(dirname "$0")/.."
T=target
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d" $T/classes && (cd "$d" && jar xf "$OLDPWD/$f")
  # aapt v1 knows no <id> tag (newer AARs use it): the same as <item type="id">.
  # Android 10's framework-res has no android:lStar (core >= 1.7 asks for it); R gets it as an alias of lStar below.
  [ -f "$d/res/values/values.xml" ] && sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' "$d/res/values/values.xml"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j"); done
done
FW=/usr/share/android-framework-res/framework-res.apk
RES=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -so 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
for r in $(grep -rl "ColorStateListItem_lStar = " $T/generated-sources/r); do
  sed -i "s/public static final int ColorStateListItem_lStar = \\([0-9]*\\);/&\\n        public static final int ColorStateListItem_android_lStar = \\1;/" "$r"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=me.solrodor.kippi
P
