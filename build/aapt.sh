#!/bin/bash
# Unpacks the AARs (their classes into target/classes and target/aar-classes.jar), then makes R.java (for the app and every AAR package) and the resource apk that Robolectric loads,
# with Debian's aapt from src/main/res and the res of each unpacked AAR under target/aar.
set -e
cd "$(dirname "$0")/.."
T=target
NEW=
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  NEW=1
  mkdir -p "$d" $T/aar-classes && (cd "$d" && jar xf "$OLDPWD/$f")
  # aapt v1 knows no <id> tag (newer AARs use it): the same as <item type="id">.
  # Android 10's framework-res has no android:lStar (core >= 1.7 asks for it); R gets it as an alias of lStar below.
  [ -f "$d/res/values/values.xml" ] && sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' "$d/res/values/values.xml"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/aar-classes && jar xf "$OLDPWD/$j"); done
done
# Kotlin resolves no nested classes from loose classes in its own output directory: it reads them from a jar
# (pom.xml passes it); javac and the tests read them from target/classes.
[ -n "$NEW" -o ! -f $T/aar-classes.jar ] && jar cf $T/aar-classes.jar -C $T/aar-classes .
mkdir -p $T/classes && cp -ru $T/aar-classes/. $T/classes/
FW=/usr/share/android-framework-res/framework-res.apk
# aapt v1 knows no res/navigation: the graphs go in as xml resources, and R.navigation names their ids (below).
rm -rf $T/res-app && mkdir -p $T/res-app && cp -r src/main/res/. $T/res-app/
if [ -d $T/res-app/navigation ]; then mkdir -p $T/res-app/xml && mv $T/res-app/navigation/* $T/res-app/xml/ && rmdir $T/res-app/navigation
  # and aapt v1 resolves no forward @id in xml: their ids are declared first.
  { echo '<resources>'; for n in $(grep -oh '@+id/[A-Za-z0-9_]*' $T/res-app/xml/*.xml | cut -d/ -f2 | sort -u); do
      grep -rqs "name=\"$n\"" src/main/res/values* || echo "<item type=\"id\" name=\"$n\"/>"; done; echo '</resources>'; } > $T/res-app/values/navigation_ids.xml
fi
RES=(-S $T/res-app)
# assets: the app's and the AARs' (threetenabp's time-zone data)
rm -rf $T/assets && mkdir -p $T/assets && cp -r src/main/assets/. $T/aar/*/assets/. $T/assets/ 2>/dev/null || true
PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -so 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
for r in $(grep -rl "ColorStateListItem_lStar = " $T/generated-sources/r); do
  sed -i "s/public static final int ColorStateListItem_lStar = \\([0-9]*\\);/&\\n        public static final int ColorStateListItem_android_lStar = \\1;/" "$r"
done
NAV=$(for f in src/main/res/navigation/*.xml; do [ -f "$f" ] && n=$(basename "$f" .xml) &&
  echo "        public static final int $n = me.solrodor.kippi.R.xml.$n;"; done || true)
[ -n "$NAV" ] && for r in $(find $T/generated-sources/r -name R.java); do
  printf '%s\n' "$(sed '$d' "$r")" "    public static final class navigation {" "$NAV" "    }" "}" > "$r"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=me.solrodor.kippi
P
