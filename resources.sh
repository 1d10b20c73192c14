#!/usr/bin/env bash
# Run by Maven before compiling (pom.xml). Maven puts no AAR on a class path: this unpacks the AARs
# that dependency:copy-dependencies left in target/aar, puts their classes into target/classes
# (test-only ones into target/test-classes), and links their resources and the app's with
# Debian's aapt2 into the R classes and the resource apk that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
out=$root/target/android
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out"
mkdir -p "$out/r" "$root/target/classes" "$root/target/test-classes/com/android/tools"
libraries=() packages=()
for aar in "$root"/target/aar/main/*.aar "$root"/target/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  classes=$root/target/classes
  case $aar in */test/*)
    [ -e "$root/target/aar/main/$name.aar" ] && continue
    classes=$root/target/test-classes ;;
  esac
  mkdir -p "$out/$name"
  (cd "$out/$name" && jar xf "$aar")
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
  # Only the app's own AARs bring resources into its apk.
  case $aar in */test/*) continue ;; esac
  if [ -d "$out/$name/res" ]; then
    aapt2 compile --dir "$out/$name/res" -o "$out/$name.zip"
    libraries+=(-R "$out/$name.zip")
  fi
  if [ -s "$out/$name/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml")")
  fi
done
aapt2 compile --dir "$root/src/main/res" -o "$out/app.zip"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" \
  --auto-add-overlay "${libraries[@]}" -R "$out/app.zip" --java "$out/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$out/resources.apk"
cat > "$root/target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$out/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.fenratra.tamagopoueggsurprise
PROPERTIES
