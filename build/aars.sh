#!/usr/bin/env bash
# Run by Maven at generate-sources, from the project root, after the AARs are copied to
# target/aars (main) and target/aars/test (test only). Everything is made afresh (about 3 s):
#  - each AAR's classes.jar and libs/*.jar go into target/classes (test AARs: target/test-classes),
#    which also clears classes of sources that have left the build;
#  - its res/ is copied, with the aapt 1 fixes, to target/aar-res/<name>/res, its assets are
#    merged into target/merged-assets, its package noted when its R.txt is not empty;
#  - one aapt call writes target/resources.ap_ and the R classes into target/generated-sources/r.
set -euo pipefail
shopt -s nullglob

# Own packages that get an R class besides the manifest's package (aapt --extra-packages).
OWN_PACKAGES="com.ralbenex.accountservices:com.ralbenex.accountservices.logic:com.ralbenex.commonbase:com.belroro.ads:com.belroro.ads.hmads:com.belroro.ads.ttads:com.ralbenex.permissions:com.ralbenex.analytics"

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
T=target
X=$T/aar-x   # the extracted AARs

[ -f "$MANIFEST" ] || { echo "aars.sh: $MANIFEST is missing" >&2; exit 1; }
rm -rf "$X" "$T/aar-res" "$T/aar-ids" "$T/merged-assets" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
mkdir -p "$X" "$T/aar-res" "$T/aar-ids/res/values" "$T/merged-assets" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

packages=""
for aar in "$T"/aars/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  d=$X/$name
  unzip -qq "$aar" -d "$d"
  case "$aar" in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$out"; fi
  done
  if [ "$out" = "$T/test-classes" ]; then continue; fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/merged-assets/"; fi
  if [ -s "$d/R.txt" ]; then
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$T/aar-res/$name"
    cp -r "$d/res" "$T/aar-res/$name/res"
    # aapt 1 reads neither <id name="x"/> nor a format on an android: attr in a declare-styleable.
    find "$T/aar-res/$name/res" -path '*/values*/*.xml' -exec perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
      s{(<attr\s[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
      s{(<attr\s[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;' {} +
  fi
done
# Jar manifests and module descriptors are no classes of the app.
rm -rf "$T"/{classes,test-classes}/{module-info.class,META-INF/MANIFEST.MF,META-INF/versions}

# Every AAR id declared up front (material refers to some by @id/ before any @+id/ declares them).
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  cat "$X"/*/R.txt | awk '$2 == "id" { print $3 }' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$T/aar-ids/res/values/aar-ids.xml"

# The app's assets over the AARs'.
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/merged-assets/"; fi

res=()
if [ -d src/main/res ]; then res+=(-S src/main/res); fi   # first: the app's resources win
for r in "$T"/aar-res/*/res; do res+=(-S "$r"); done
res+=(-S "$T/aar-ids/res")
packages=$(echo "$packages" | tr ':' '\n' | sort -u | tr '\n' ':')$OWN_PACKAGES

aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "${packages#:}" -F "$T/resources.ap_" -A "$T/merged-assets"
