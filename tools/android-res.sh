#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in target/classes, and has aapt package their resources with the
# app's into target/droidkitapp.apk (read by Robolectric) and write each library's R.java.
set -euo pipefail
rm -rf target/aar/unpacked target/generated-sources/r
mkdir -p target/classes target/generated-sources/r target/aar/unpacked
res=()
packages=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/unpacked/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$dir/classes"
    # androidx core and the dialogs' core both ship META-INF/core_release.kotlin_module.
    for module in "$dir"/classes/META-INF/*.kotlin_module; do
      [ -e "$module" ] && mv "$module" "$dir/classes/META-INF/$name-$(basename "$module")"
    done
    cp -r "$dir/classes/." target/classes/
  fi
  if [ -d "$dir/res" ]; then
    # aapt 1 reads no <id name=…/>, and Debian's framework (API 29) has no android:lStar.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"/d' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
packages=($(printf '%s\n' "${packages[@]}" | sort -u))
extra=$(IFS=:; echo "${packages[*]:1}")
# The custom package keeps aapt from writing a second com.evneren.droidkitapp.R.
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -F target/droidkitapp.apk -m -J target/generated-sources/r \
  --custom-package "${packages[0]}" --extra-packages "$extra"
