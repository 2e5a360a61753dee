#!/bin/sh
# Unpacks each AAR that Maven copied into AARS_DIR into a folder of its own, then links src/main/res with the resources of every unpacked AAR through Debian's aapt, writing R.java for
# the app and for each library package, and the resources .ap_ that Robolectric loads.
# Usage: link-resources.sh AARS_DIR GENERATED_DIR AP_FILE FRAMEWORK_RES
set -e
aars=$1; gen=$2; ap=$3; framework=$4
for f in "$aars"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d"; unzip -q -o "$f" -d "$d"
done
# This aapt does not know the <id name="..."/> tag found in some AARs' values.
sed -i 's/<id name=/<item type="id" name=/g' "$aars"/*/res/values*/*.xml
res=; pkgs=; sep=
for a in "$aars"/*/; do
  [ -d "$a/res" ] || continue
  res="$res -S $a/res"
  pkgs="$pkgs$sep$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)"
  sep=:
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$framework" --extra-packages "$pkgs" -J "$gen" -F "$ap"
