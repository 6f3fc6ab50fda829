#!/usr/bin/env bash
# Resource step of the Maven build (pom.xml, generate-sources):
# unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes, or target/test-classes for test AARs), and runs Debian's aapt over the app's
# res and the AARs' res: R in package `res` (plus each library's own R), and the resource APK
# that Robolectric loads (target/test_config.properties names it).
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
x=$target/aar/x
# target/classes starts empty each build: the code inlines R's ids, which move as resources change
rm -rf "$x" "$target/generated-sources/r" "$target/classes"
mkdir -p "$x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()
for scope in main test; do
  [ "$scope" = main ] && out=$target/classes || out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 with the API 29 framework refuses <id name=..> (lifecycle 2.8.7, savedstate 1.2.1)
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --custom-package res \
  ${extra:+--extra-packages "$extra"} -F "$target/res.apk"
javac -nowarn -d "$target/classes" $(find "$target/generated-sources/r" -name '*.java')

# The on-demand module "common" as a split APK (split="common"): the file that the split-install
# library's local-testing mode installs from (README, Start).
mkdir -p "$target/local_testing"
aapt package -f -M "$base/build/common/AndroidManifest.xml" -I "$framework" -F "$target/local_testing/common.apk"
