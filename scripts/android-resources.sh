#!/usr/bin/env bash
# Called by Maven in generate-sources. Unpacks the AAR dependencies that Maven listed in
# target/aars-*.txt (their classes into target/classes, test-only ones into target/test-classes),
# packages the app's and the AARs' resources with Debian's aapt, which writes R for the app and
# for each library package, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# Maven writes one classpath line without a trailing newline.
entries() { tr ':' '\n' < "$1"; echo; }

unpack() { # aar, classes dir
  local dir=$aars/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  return 0
}

resdirs=()
packages=()
while read -r aar; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # aapt 1 rejects three things that aapt2 accepts: the <id name=""/> shorthand, format on
  # re-declared android: attributes, and forward @id references (declared first here from R.txt).
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  if [ -f "$dir/R.txt" ] && grep -q '^int id ' "$dir/R.txt"; then
    mkdir -p "$dir/res/values"
    { echo '<resources>'; awk '$1 == "int" && $2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$dir/R.txt"; echo '</resources>'; } > "$dir/res/values/aar_ids.xml"
  fi
  resdirs+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < <(entries "$target/aars-runtime.txt")

while read -r aar; do
  [ -n "$aar" ] && ! grep -qF "$aar" "$target/aars-runtime.txt" && unpack "$aar" "$target/test-classes"
done < <(entries "$target/aars-test.txt")

extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.zalrador.merokhel.android' | awk '!seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-crunch -0 arsc \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalrador.merokhel.android
PROPS
