#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied under target/aar, puts their classes on the
# class paths (target/classes, target/test-classes) and runs Debian's aapt over the app's res and
# theirs: R classes in target/generated-sources/aapt, the resource package in target/resources.ap_,
# and Robolectric's test_config.properties pointing at both.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

unpack() { # $1 = folder of AARs, $2 = class folder; prints "res-dir package" per AAR with res
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    # test scope repeats the compile-scope AARs: those go to target/classes only
    [ "$1" != "$target/aar/test" ] || [ ! -e "$target/aar/main/$(basename "$aar")" ] || continue
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
      done
      if [ -d "$dir/res" ]; then
        # aapt v1 reads none of these aapt2-era forms.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
          's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
           s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
           s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "$dir/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
}

res_args=()
packages=()
while read -r res pkg; do
  res_args+=(-S "$res")
  packages+=("$pkg")
done < <(unpack "$target/aar/main" "$target/classes")
unpack "$target/aar/test" "$target/test-classes" > /dev/null

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixrerix.heicconverter
PROPS
